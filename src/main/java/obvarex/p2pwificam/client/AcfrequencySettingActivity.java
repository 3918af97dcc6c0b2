/*
 * Lets the user pick the camera's AC frequency through the SDK's callback channel. onCreate finds
 * the CamObj from the camobj_index extra, registers for callbacks and asks for the camera
 * parameters. onMsg only stores values and signals the handler, leaving all view changes to it.
 * The popup options and the OK and Cancel buttons are handled by separate listener classes that
 * share this activity's fields.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_CAMERA_PARAM_RESP;

import homeguard.p2pwificam.client.R;

/**
 * Mains (AC) frequency of the camera, which the image uses against flicker: option 0 is 50 Hz,
 * option 1 is 60 Hz. The current option comes from the camera parameters (reply 289); OK sends it
 * with setCameraParam (mask 64).
 */
public class AcfrequencySettingActivity extends BaseActivity implements CallbackService.IMsg {

	/**
	 * -1 means no camera was passed in; camObj then stays null and every callback is ignored.
	 */
	private int cameraIndex = -1;
	CamObj camObj = null;
	TextView frequencyText = null;
	String[] frequencyOptions = {"50Hz", "60Hz"};
	PopupWindow optionPopup = null;
	String acFrequency = "";
	/**
	 * Both are set to the camera's reported mode by each 289 reply, and they stay at 0 until one
	 * arrives.
	 */
	int frequencyIndex = 0;
	int selectedIndex = 0;
	private Button cancelButton = null;
	private Button okButton = null;
	Handler handler = new AcfrequencySettingHandler(this);

	private void loadCamera() {
		Intent intent = getIntent();
		cameraIndex = intent.getIntExtra("camobj_index", -1);
		// Only the sign of the index and a non-empty list are checked before get.
		if (cameraIndex >= 0 && IpcamClientActivity.cameraList.size() > 0) {
			camObj = IpcamClientActivity.cameraList.get(cameraIndex);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadCamera();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acfrequency_setting);
		cancelButton = (Button) findViewById(R.id.acfrequency_cancel);
		okButton = (Button) findViewById(R.id.acfrequency_ok);
		frequencyText = (TextView) findViewById(R.id.acfrequency_text);
		cancelButton.setOnClickListener(new AcfrequencyCancelClickListener(this));
		okButton.setOnClickListener(new AcfrequencySettingConfirmListener(this));
		frequencyText.setOnClickListener(new AcfrequencyTextClickListener(this));
		// Registered before getCameraParam, so the 289 reply cannot arrive before this screen is
		// listening.
		CallbackService.regIMsg(this);
		if (camObj != null) {
			camObj.getCameraParam();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing the popup here keeps its window from outliving the activity.
		if (optionPopup != null) {
			optionPopup.dismiss();
		}
		// Without this, CallbackService would keep calling onMsg on a destroyed screen.
		CallbackService.unregIMsg(this);
		super.onDestroy();
	}

	/**
	 * The two options under the frequency text; picking one puts it in the text.
	 */
	void showOptionPopup() {
		// A second tap while the list is open does nothing, so popups never stack.
		if (optionPopup != null && optionPopup.isShowing()) {
			return;
		}
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.acfrequency_popwindow, null);
		TextView optionZero = (TextView) layout.findViewById(R.id.acfrequency_option_zero);
		TextView optionOne = (TextView) layout.findViewById(R.id.acfrequency_option_one);
		optionZero.setText(frequencyOptions[0]);
		optionOne.setText(frequencyOptions[1]);
		optionZero.setOnClickListener(new AcfrequencyOptionZeroListener(this));
		optionOne.setOnClickListener(new AcfrequencyOptionOneListener(this));
		// WRAP_CONTENT sizes the popup to its two rows, and it drops down below frequencyText.
		optionPopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		optionPopup.showAsDropDown(frequencyText);
	}

	@Override
	public void onMsg(String did, int msgType, byte[] param, int len, int arg) {
		// Callbacks for every camera arrive here; only those for this screen's DID get through.
		if (did == null || camObj == null || !camObj.getDid().equals(did)) {
			return;
		}
		if (msgType == 289) {
			// getnMode is taken directly as the option index, 0 or 1.
			MSG_GET_CAMERA_PARAM_RESP resp = new MSG_GET_CAMERA_PARAM_RESP(param);
			frequencyIndex = resp.getnMode();
			selectedIndex = frequencyIndex;
			// The handler was created on the main thread, so message 9 moves the display of the
			// mode onto the UI thread.
			handler.sendEmptyMessage(9);
		}
		// For a 291 reply only the first byte is read: 0 sends handler message 7, and any other
		// value sends 8.
		if (msgType == 291 && param != null) {
			if (param[0] == 0) {
				handler.sendEmptyMessage(7);
			} else {
				handler.sendEmptyMessage(8);
			}
		}
	}
}
