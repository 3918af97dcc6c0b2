/*
 * Shows a camera's on-screen display switches for name, time stamp and temperature/humidity, along
 * with the name text. initViews registers for camera callbacks and asks the camera for its
 * parameters. The reply handled in onMsg stores the three flags and the name in fields, and
 * handler message 3 applies them to the checkboxes. A 291 reply closes the screen when its first
 * byte is 0 and shows a failure toast otherwise. The checkbox, OK and cancel listeners are
 * separate objects, and each is given the activity itself.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_CAMERA_PARAM_RESP;

import homeguard.p2pwificam.client.R;

/**
 * SettingOSDActivity controls and sends the OSD configuration. Only
 * configures OSD Name, OSD Time Stamp and OSD Temperature Humidity.
 * 
 */
public class SettingOSDActivity extends BaseActivity implements CallbackService.IMsg {
	public static String TEMP_HUM = "TEMP_HUM";
	public Button osdOkButton = null,osdCancelButton;
	public LinearLayout osdNameRow = null;
	public CheckBox osdNameCheck = null, osdTempHumiCheck = null,
			osdTimeCheck = null;
	public EditText osdNameEdit = null;
	/**
	 * These defaults apply until the reply arrives: time 0, name 1, temperature/humidity 2. The
	 * handler treats any non-zero flag as on.
	 */
	public int osdTimeFlag = 0, osdNameFlag = 1, osdTempHumiFlag = 2;
	public String osdName = "";
	private int cameraIndex = -1;
	CamObj cam = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, which sends the parameter request through cam.
		loadCamera();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingosd);
		initViews();

	}

	/**
	 * loads camera on the basis of camera index
	 */
	private void loadCamera() {
		Intent intent = getIntent();
		cameraIndex = intent.getIntExtra("camobj_index", -1);
		if (cameraIndex >= 0 && IpcamClientActivity.cameraList.size() > 0) {
			cam = IpcamClientActivity.cameraList.get(cameraIndex);
		}
	}

	public void initViews() {
		// Registering before getCameraParam means the reply is not missed; without a camera, no
		// request is sent.
		CallbackService.regIMsg(this);
		if (cam != null) {
			cam.getCameraParam();
		}
		osdCancelButton = (Button) findViewById(R.id.osd_cancel);
		osdOkButton = (Button) findViewById(R.id.osd_ok);
		osdNameRow = (LinearLayout) findViewById(R.id.osd_name_relativeline);
		osdNameEdit = (EditText) findViewById(R.id.osd_name_edit);
		osdNameCheck = (CheckBox) findViewById(R.id.osdname_checkbox);
		osdTempHumiCheck = (CheckBox) findViewById(R.id.osd_temp_humi_check);
		osdTimeCheck = (CheckBox) findViewById(R.id.overlaytime_check);
		osdCancelButton.setOnClickListener(new SettingOSDCloseClickListener(this));
		osdNameCheck.setOnCheckedChangeListener(new OsdVisibilityToggleListener(this));
		osdTempHumiCheck
				.setOnCheckedChangeListener(new OsdEnabledToggleListener(this));
		osdTimeCheck
				.setOnCheckedChangeListener(new OsdFlagCheckedListener(this));
		osdOkButton.setOnClickListener(new OsdTextClickListener(this));

	}

	protected void onDestroy() {
		super.onDestroy();
		CallbackService.unregIMsg(this);
	}

	// Handler class communicates between background thread and UI Thread
	// (main thread)
	Handler handler = new Handler() {
		// Message 0 closes the screen, 1 shows a failure toast, and 3 applies the loaded flags.
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				Toast.makeText(SettingOSDActivity.this,
						getResources().getString(R.string.Set_failed),
						Toast.LENGTH_LONG).show();
				break;
			case 0:
				SettingOSDActivity.this.finish();
				break;
			case 3:
				// A zero name flag also hides the name row; a non-zero flag fills the name box but
				// leaves the row's visibility as it is.
				if (osdNameFlag != 0) {
					osdNameCheck.setChecked(true);
					osdNameEdit.setText(osdName);
				} else {
					osdNameCheck.setChecked(false);
					osdNameRow.setVisibility(View.GONE);
				}
				if (osdTempHumiFlag != 0)
					osdTempHumiCheck.setChecked(true);
				else
					osdTempHumiCheck.setChecked(false);
				if (osdTimeFlag != 0)
					osdTimeCheck.setChecked(true);
				else
					osdTimeCheck.setChecked(false);
				break;
			}
		}
	};

	/**
	 * on messages received from CallbackService
	 */
	@Override
	public void onMsg(String did, int msgType, byte[] param, int len, int arg) {
		// Replies for other cameras, and every reply when no camera is loaded, are ignored.
		if (did != null && cam != null && cam.getDid().equals(did)) {
			if (msgType == 291) {
				// A first byte of 0 in the 291 reply means success.
				if (param[0] == 0x00) {
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}
			if (msgType == 289) {
				// The fields are written before the message is sent, so the handler reads the new
				// values.
				MSG_GET_CAMERA_PARAM_RESP resp = new MSG_GET_CAMERA_PARAM_RESP(param);
				osdNameFlag = resp.getbOSDName();
				osdTempHumiFlag = resp.getbOSDTempHumi();
					osdTimeFlag = resp.getbOSDTime();
					osdName = resp.getChOSDName();
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);

			}

		}
	}
}
