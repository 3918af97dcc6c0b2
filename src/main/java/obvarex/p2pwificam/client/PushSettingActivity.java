/*
 * Screen for a camera's alarm and push switches. It finds the camera from the camobj_index extra
 * in the shared camera list, then sets the alarm switch from the share_baojing preferences and the
 * push switch from the push preferences, both keyed by the camera ID. The push row is shown only
 * when the camera reports push function 1. While the screen is alive it is registered for IMN
 * messages and forwards types 0x35 and 0x33 to its handler as 0x11 and 0x12.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.example.samplesep2p_appsdk.CamObj;
import com.imn.IMNmsg;

import homeguard.p2pwificam.client.R;

public class PushSettingActivity extends BaseActivity implements IMNmsg {
	private Button okButton = null;
	public int cameraIndex=-1;
	public CamObj camObj=null;
	public ToggleButton baojingToggle = null;
	public ToggleButton pushToggle = null;
	public RelativeLayout pushRelativeLayout=null;
	public RelativeLayout baojingCheckedLayout=null;
	public String devId = "";					//记录当前摄像头的ID号
	public static boolean baojingEnabled = true;
	public static String baojingPrefName = "share_baojing";
	private Button cancelButton;
	
	Handler handler = new PushSettingHandler(this);
	
	/**
	 * camObj is resolved only when the index is non-negative and the list is not empty; otherwise
	 * camObj stays null and devId stays empty, so the preference keys are just their bare
	 * suffixes.
	 */
	private void loadCameraFromIntent() {
		Intent intent = getIntent();
		cameraIndex = intent.getIntExtra("camobj_index", -1);
		if (cameraIndex>=0&&IpcamClientActivity.cameraList.size() > 0)
		{
			camObj = IpcamClientActivity.cameraList.get(cameraIndex);	
		}
		if(camObj!=null){
			devId = camObj.getDid();
		}
		System.out.println("PushSettingActivity devIdstr=" + devId);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_setting);
		loadCameraFromIntent();
		// This registration is paired with unregAPI_IMNMsg in onDestroy, so callbacks stop once
		// the screen is gone.
		CamObj.imn_api.regAPI_IMNMsg(this);
		
		cancelButton = (Button)findViewById(R.id.push_cancel);
		okButton = (Button)findViewById(R.id.push_ok);
		cancelButton.setOnClickListener(new PushSettingCloseListener(this));
		okButton.setOnClickListener(new PushSettingOkListener(this));
		baojingCheckedLayout = (RelativeLayout)findViewById(R.id.baojingcheckedLine);
		pushToggle = (ToggleButton)findViewById(R.id.device_push_togglebtn);
		pushRelativeLayout = (RelativeLayout)findViewById(R.id.device_push_relativelayout);
		baojingToggle = (ToggleButton)findViewById(R.id.cbx_baojing);
		baojingToggle.setText("");
		SharedPreferences prefs = getSharedPreferences(baojingPrefName, Context.MODE_APPEND);
		// A missing key defaults to true, so a camera that was never configured shows the alarm
		// switch on.
		boolean isBaojing = prefs.getBoolean(devId+"ischecked",true); 
		System.out.println("jdoe isBaojing get="+isBaojing);
		if(isBaojing){
			baojingToggle.setChecked(true);
			baojingToggle.setButtonDrawable(R.drawable.switch_on);
			baojingToggle.setText("");
		}else{
			baojingToggle.setChecked(false);
			baojingToggle.setButtonDrawable(R.drawable.switch_off);
			baojingToggle.setText("");
		}
		
		SharedPreferences sharePush = getSharedPreferences(IpcamClientActivity.sharePushInfoKey, Context.MODE_APPEND);
		int pushEnable = sharePush.getInt(devId+"ipush", 1);

		if(camObj!=null) System.out.println("pushsetting pushnRet="+camObj.getImnPushFuction()+pushEnable);
		// A null camera, or a push function value other than 1, hides the whole push row.
		if(camObj!=null&&camObj.getImnPushFuction()==1){
			pushRelativeLayout.setVisibility(View.VISIBLE);
			if(pushEnable==1){
				pushToggle.setChecked(true);
				pushToggle.setText("");
				pushToggle.setButtonDrawable(R.drawable.switch_on);
			}else{
				pushToggle.setChecked(false);
				pushToggle.setText("");
				pushToggle.setButtonDrawable(R.drawable.switch_off);
			}
		}else{
			pushRelativeLayout.setVisibility(View.GONE);
		}
		
		
		pushToggle.setText("");
		// The listeners are attached after the initial setChecked calls, so restoring the saved
		// state does not fire them.
		pushToggle.setOnCheckedChangeListener(new PushSwitchCheckedListener(this));
		baojingToggle.setOnCheckedChangeListener(new PushCheckedChangedListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// Back acts like the cancel button, so both ways out share one close path.
			cancelButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		CamObj.imn_api.unregAPI_IMNMsg(this);

		super.onDestroy();
	}
	@Override
	public int onIMNMsgCallback(int msgType, byte[] data, int dataLen, int extra) {
		Message msg;
		if (msgType == 0x35)
		{
			msg = new Message();
			msg.what = 0x11;
			handler.sendEmptyMessage(msg.what);
		}
		else if (msgType == 0x33)
		{
			msg = new Message();
			msg.what = 0x12;
			handler.sendEmptyMessage(msg.what);
		}
		return 0;
	}
	
}
