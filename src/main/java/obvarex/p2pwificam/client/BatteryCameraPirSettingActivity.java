/*
 * Settings screen for one battery camera paired to a base station. It covers PIR sensitivity,
 * chosen from a drop-down popup, a link to the mirror/flip screen, and removing the camera after a
 * confirmation dialog. The activity reads the camera index and battery channel from the intent,
 * shows or hides the sensitivity row based on the channel's status, and requests that channel's
 * parameters. onMsg turns four replies into messages for PirSettingHandler: 485 (save result), 483
 * (sensitivity and channel), 487 (delete result) and 481 (pair list report). Touches on the
 * surrounding layout dismiss the sensitivity popup.
 */
package obvarex.p2pwificam.client;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.CAM_PAIR_INFO;
import com.p2p.MSG_BATTERY_CAM_DEL_CHANNEL_RESP;
import com.p2p.MSG_BATTERY_CAM_GET_PARAM_RESP;
import com.p2p.MSG_BATTERY_CAM_PAIR_INFO_REPORT;
import com.p2p.MSG_BATTERY_CAM_SET_PARAM_RESP;

import homeguard.p2pwificam.client.R;

import java.io.File;

public class BatteryCameraPirSettingActivity extends BaseActivity implements CallbackService.IMsg,View.OnTouchListener {
	private Button backButton,doneButton=null;
	public int cameraIndex = 0;
	public CamObj camObj = null;
	public int batteryChannel = 0;
	/**
	 * Default sensitivity until a 483 reply supplies the camera's value.
	 */
	public int pirSensitivity = 50;
	public TextView triggerLevelText = null;
	public ImageView levelDropImage = null;
	/**
	 * Set by TriggerPopupListener each time the drop-down is opened; onTouch dismisses it.
	 */
	public PopupWindow triggerPopup = null;
	public LinearLayout sensitiveLine = null;
	public Button deleteCameraButton = null;
	public LinearLayout otherTouchLine = null;
	/**
	 * Holds the latest pair list from a 481 report, with pairNum as its count.
	 */
	CAM_PAIR_INFO[] pairInfos = null;
	
	private int fDetailFrom = 0;
	private String fcamName = "", fimgUrl = "";
	private int fpairnum = 0;
	
	int pairNum = 0;
	public int unusedCounter = 0;
	
	/**
	 * Returns true only when the path names an existing regular file and the delete succeeds. A
	 * directory or missing path returns false without trying. Each outcome is printed to standard
	 * output.
	 */
	public boolean deleteSingleFile(String sPath) {
		boolean flag = false;		
		File file = new File(sPath);
	
		if (file.isFile() && file.exists()) {
			if (file.delete()) {
				flag = true;
				System.out.println("删除单个文件" + sPath + "成功！");
			} else {
				System.out.println("删除单个文件" + sPath + "失败！");
			}
		} 
		else {
			System.out.println("删除单个文件失败：" + sPath + "不存在！");
		}		
		return flag;
	}
	
	public void loadIntentParams() {
		Intent intent = getIntent();		
		cameraIndex = intent.getIntExtra("camobj_index", -1);
		// Same bounds as the other battery screens: an index of 0 to 99 with a non-empty camera
		// list, otherwise camObj stays null.
		if (cameraIndex >= 0 && cameraIndex < 100) {
			if (IpcamClientActivity.cameraList.size() > 0) {
				camObj = IpcamClientActivity.cameraList
						.get(cameraIndex);
			}
		}		
		batteryChannel = intent.getIntExtra(
				"battery_channel", 0);

	}
	/**
	 * Before Honeycomb the plain constructor is used, because the themed Builder constructor only
	 * exists from that API level. Only the OK button acts, through PirDeleteConfirmListener;
	 * Cancel just closes the dialog.
	 */
	public void showDeleteDialog() {

		AlertDialog.Builder builder = null;
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(this);
		} else {
			builder = new AlertDialog.Builder(this,
					AlertDialog.THEME_TRADITIONAL);
		}
		builder.setMessage(R.string.del_alert);
		builder.setPositiveButton(R.string.str_ok,
				new PirDeleteConfirmListener(this));
		builder.setNegativeButton(R.string.str_cancel, null);

		builder.show();

	}
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);	
		loadIntentParams();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.battery_camera_pir_setting);
		// Registration happens before the parameter request below so its reply reaches onMsg.
		CallbackService.regIMsg(this);
		backButton=(Button) findViewById(R.id.back);
	    doneButton=(Button) findViewById(R.id.done);
	    sensitiveLine=(LinearLayout) findViewById(R.id.pir_alarm_sensitive_line);
	    triggerLevelText=(TextView) findViewById(R.id.pir_alerm_tv_triggerlevel);
	    levelDropImage=(ImageView) findViewById(R.id.pir_alerm_img_leveldrop);	    
	    deleteCameraButton=(Button) findViewById(R.id.delpaircamera);
	    otherTouchLine=(LinearLayout) findViewById(R.id.touchedotherline);
	    otherTouchLine.setOnTouchListener(this);	    
	    // Reads the channel status only when camObj is set; an out-of-range channel still throws
	    // here. Status 0 hides the sensitivity row.
	    if(camObj!=null && camObj.m_batteryCameraObj[batteryChannel].getBatteryCameraStatus()==0) {
	    	sensitiveLine.setVisibility(View.GONE);
	    }	    
	    else {
	    	sensitiveLine.setVisibility(View.VISIBLE);
	    }    
		if(camObj!=null) {
		camObj.getBatteryParam((byte)batteryChannel);
		
		}
		
		deleteCameraButton.setOnClickListener(new BatteryCameraPirSettingClickListener(this));
		findViewById(R.id.mirror_flip_line).setOnClickListener(new PirMirrorFlipClickListener(this));
		levelDropImage.setOnClickListener(new TriggerPopupListener(this));		
	    backButton.setOnClickListener(new PirSettingCloseListener(this));	    	   
	    doneButton.setOnClickListener(new PirSettingSaveListener(this));	    
	}
	@Override
	protected void onDestroy() {
		CallbackService.unregIMsg(this);
		super.onDestroy();
	} 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is reported as handled, not only Back, so no key falls through to the default
		// handling; Back is forwarded to the back button.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			backButton.performClick();			
		}
		return true;
	}
	
	Handler handler=new PirSettingHandler(this);
	@Override
	public void onMsg(String did, int cmd, byte[] param, int num, int size) {
		if(did != null) {			
				// Replies are handled only when their device ID matches the loaded camera's.
				String mSerial = camObj.getDid();
				if(mSerial.equals(did)) {
					if(cmd == 485) {						
						MSG_BATTERY_CAM_SET_PARAM_RESP msg = new MSG_BATTERY_CAM_SET_PARAM_RESP(param);
						int nResult = msg.getByt_nResult();						
						// The reply result is 1 for success (MSG_BATTERY_CAM_SET_PARAM_RESP).
						if(nResult == 1)
				     	handler.sendEmptyMessage(0);
				     	else
					   handler.sendEmptyMessage(1);
						
						
					}
					
					// The sensitivity goes in arg1 and the channel in arg2, under what = 2.
					if(cmd == 483){						
						MSG_BATTERY_CAM_GET_PARAM_RESP msg = new MSG_BATTERY_CAM_GET_PARAM_RESP(param);
							int nPir = msg.getByt_Cam_Pir_nPirSensitivity();
							int channel=msg.getByt_nChannelCam();
							Message temp = new Message();
							temp.arg1=nPir;
							temp.arg2=channel;
							temp.what=2;	
							handler.sendMessage(temp);
		             
				}
				// Delete reply: what is the command number 487 itself, with arg1 as the result and
				// arg2 as the removed channel.
				if(cmd == 487){
					MSG_BATTERY_CAM_DEL_CHANNEL_RESP msg=new MSG_BATTERY_CAM_DEL_CHANNEL_RESP(param);
					int channel=msg.getByt_nChannelCam();
					int resault=msg.getByt_nResult();
					Message temp=new Message();
					temp.what=cmd;
					temp.arg1=resault;
					temp.arg2=channel;
					handler.sendMessage(temp);
				}
					// Pair report: what is 481, arg1 the pair count, and obj the same array now
					// stored in pairInfos.
					if (cmd == 481) {						
						MSG_BATTERY_CAM_PAIR_INFO_REPORT msg = new MSG_BATTERY_CAM_PAIR_INFO_REPORT(param);
						pairNum = msg.getnPairNum();
						pairInfos = msg.getStCameraPairInfo();
						Message temp = new Message();
						temp.what  = cmd;
						temp.arg1  = pairNum;			
						temp.obj  = pairInfos;
						handler.sendMessage(temp);
						
					}
				 
				}
		}	
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The popup is dismissed but the field keeps its reference. Returning false leaves the
		// touch unconsumed.
		if(triggerPopup!=null && triggerPopup.isShowing()) {
			triggerPopup.dismiss();
		}
		return false;
	}
	
	
	
	
}
