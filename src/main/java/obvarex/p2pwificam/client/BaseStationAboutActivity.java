/*
 * Shows a base station's firmware, API and P2P version strings together with the Wi-Fi network it
 * is currently on. On creation the activity finds its camera object in the shared camera list
 * using the index passed in the intent, and asks it for the current Wi-Fi. It then fills the
 * version fields straight from that object. The Wi-Fi answer arrives later through the callback
 * service as command 305. onMsg extracts the SSID and posts it to the activity's handler as
 * message what = 1. The callback registration is removed in onDestroy.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_CURRENT_WIFI_RESP;

import homeguard.p2pwificam.client.R;

public class BaseStationAboutActivity extends BaseActivity implements
		CallbackService.IMsg {
	public int cameraIndex = 0;
	public TextView currentWifiText = null;
	public TextView firmVersionText = null;
	public TextView apiVersionText = null;
	public TextView p2pVersionText = null;
	public TextView p2pBuildTimeText = null;
	
	
	public CamObj camObj = null;
	public String currentWifi = "";
	public Button cancelButton = null;

	/**
	 * Reads "camobj_index", which defaults to -1 when the extra is missing; in that case, or when
	 * the shared list is empty, camObj stays null and no Wi-Fi request is sent.
	 */
	private void loadCamObj() {
		Intent intent = getIntent();
		cameraIndex = intent.getIntExtra(
				"camobj_index", -1);
		if (cameraIndex >= 0) {					
			if (IpcamClientActivity.cameraList.size() > 0) {
				camObj = IpcamClientActivity.cameraList
						.get(cameraIndex);
				camObj.getCurrentwifi();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Registered before the Wi-Fi request is sent, so the 305 reply cannot arrive before this
		// activity is listening.
		CallbackService.regIMsg(this);
		loadCamObj();
		
		setContentView(R.layout.basestation_about);
		currentWifiText = (TextView) findViewById(R.id.bs_currentwifi);
		firmVersionText = (TextView) findViewById(R.id.bs_firmTextVer);
		apiVersionText = (TextView) findViewById(R.id.bs_apiTextVer);
		p2pVersionText = (TextView) findViewById(R.id.bs_p2pTextVer);
		p2pBuildTimeText = (TextView) findViewById(R.id.bs_p2pvertime);

		cancelButton = (Button) findViewById(R.id.bs_about_cancel);		
		cancelButton.setOnClickListener(new BaseStationAboutCloseClickListener(this));
		// The version strings are read synchronously from the camera object, unlike the Wi-Fi
		// name, which only arrives through onMsg.
		firmVersionText.setText(camObj.getFWDdnsAppVer());
		apiVersionText.setText(camObj.getP2pAPIVer());
		p2pVersionText.setText(camObj.getP2pAppVer());
		p2pBuildTimeText.setText(camObj.getP2pAppBuildTime());
		
	
		
		
	}

	/**
	 * Unregistering here stops the callback service from delivering replies to a destroyed
	 * activity.
	 */
	protected void onDestroy() {
		CallbackService.unregIMsg(this);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through the cancel button, so the hardware key and the on-screen button
		// close the screen the same way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created during activity construction, so it is bound to the thread that builds the activity;
	 * onMsg hands its results to it rather than touching the views itself.
	 */
	Handler handler = new BaseStationAboutHandler(this);

	@Override
	public void onMsg(String did, int cmd, byte[] param, int num, int size) {
		// response carrying the current Wi-Fi SSID
		if (cmd == 305) {
			MSG_GET_CURRENT_WIFI_RESP msg = new MSG_GET_CURRENT_WIFI_RESP(param);
			currentWifi = msg.getChSSID();
			// The SSID is kept in currentWifi and is also sent as the message object, so the
			// handler receives the same string.
			Message temp = new Message();
			temp.what = 1;
			temp.obj = currentWifi;
			handler.sendMessage(temp);			
			return;
		}
		
	}
 
	
}
