/*
 * Edits a battery camera's image flip setting, one of four modes shown as check boxes, with the
 * choice kept in flipMode. The activity reads the camera index and battery channel from the
 * intent, registers for callbacks, and requests that channel's parameters. The 483 reply carries
 * the flip value and channel, which reach BatteryCameraMirrorFlipHandler as what = 2 with arg1 and
 * arg2. The 485 reply to a save becomes what = 0 for success or 1 otherwise. The done button saves
 * through its own listener.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_BATTERY_CAM_GET_PARAM_RESP;
import com.p2p.MSG_BATTERY_CAM_SET_PARAM_RESP;

import homeguard.p2pwificam.client.R;

public class BatteryCameraMirrorFlipActivity extends BaseActivity implements
		CallbackService.IMsg {
	private ImageButton backButton, doneButton = null;
	public CheckBox normalFlipBox, horizontalFlipBox, verticalFlipBox = null;
	public int flipMode = 0;
	public CheckBox horVerFlipBox = null;
	public int cameraIndex, batteryChannel;
	public CamObj camObj = null;
	

	/**
	 * The camera index is accepted only in the range 0 to 99 and only when the shared list has
	 * entries. The battery channel defaults to 0 when the extra is absent.
	 */
	public void loadIntentParams() {
		Intent intent = getIntent();
		cameraIndex = intent.getIntExtra("camobj_index", -1);
		if (cameraIndex >= 0 && cameraIndex < 100) {
			if (IpcamClientActivity.cameraList.size() > 0) {
				camObj = IpcamClientActivity.cameraList
						.get(cameraIndex);
			}
		}
		batteryChannel = intent.getIntExtra("battery_channel", 0);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadIntentParams();
		setContentView(R.layout.battery_camera_mirror_flip);
		// Registered before getBatteryParam so the 483 reply is not missed.
		CallbackService.regIMsg(this);
		if (camObj != null) {
			System.out.println("Flip="+batteryChannel);
			// The channel is narrowed to a byte for the request, so only values 0 to 127 keep
			// their value.
			camObj.getBatteryParam((byte)batteryChannel);
		}
		backButton = (ImageButton) findViewById(R.id.back);
		doneButton = (ImageButton) findViewById(R.id.done);
		backButton.setBackgroundColor(Color.TRANSPARENT);
		doneButton.setBackgroundColor(Color.TRANSPARENT);
		normalFlipBox = (CheckBox) findViewById(R.id.normal_flip_cbx);
		horizontalFlipBox = (CheckBox) findViewById(R.id.hor_flip_cbx);
		verticalFlipBox = (CheckBox) findViewById(R.id.ver_flip_cbx);
		horVerFlipBox = (CheckBox) findViewById(R.id.hor_and_ver_flip_cbx);
		// Each mode box has its own listener class holding this activity; the listeners are what
		// keep the boxes and flipMode in step.
		normalFlipBox.setOnCheckedChangeListener(new MirrorFlipMode0Listener(
				this));
		
			horizontalFlipBox
			.setOnCheckedChangeListener(new MirrorFlipMode1Listener(this));
			verticalFlipBox
			.setOnCheckedChangeListener(new MirrorFlipMode2Listener(this));
        
		horVerFlipBox.setOnCheckedChangeListener( new MirrorFlipMode3Listener(this));		
		
		backButton.setOnClickListener(new BatteryMirrorFlipCloseClick(this));
		doneButton.setOnClickListener(new BatteryCameraMirrorFlipSaveListener(this));
		
	}

	
	protected void onDestroy() {
		CallbackService.unregIMsg(this);
		super.onDestroy();
	}

	Handler handler = new BatteryCameraMirrorFlipHandler(this);

	@Override
	public void onMsg(String did, int cmd, byte[] param, int num, int size) {
		if (did != null && camObj != null) {
				// Callbacks are ignored when no camera was loaded.
				String mSerial = camObj.getDid();
				// Replies for other devices are ignored; only the loaded camera's ID is matched.
				if (mSerial.equals(did)) {
					if (cmd == 485) {
						
						MSG_BATTERY_CAM_SET_PARAM_RESP msg = new MSG_BATTERY_CAM_SET_PARAM_RESP(
								param);
						int nResult = msg.getByt_nResult();
						// The reply result is 1 for success (MSG_BATTERY_CAM_SET_PARAM_RESP).
						if (nResult == 1) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(1);
						}
						
					}
					if (cmd == 483) {

						MSG_BATTERY_CAM_GET_PARAM_RESP msg = new MSG_BATTERY_CAM_GET_PARAM_RESP(
								param);							
						int nFlip = msg.getByt_Cam_Video_nFlip();
						int channel = msg.getByt_nChannelCam();
						// The reported channel travels with the flip value, so the handler sees
						// which battery camera the value belongs to.
						Message temp = new Message();
						temp.arg1 = nFlip;
						temp.arg2 = channel;
						temp.what = 2;
						handler.sendMessage(temp);
						return;
					}
					
				}
		}
	}

}
