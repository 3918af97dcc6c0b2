/*
 * onCreate finds the camera from the camobj_index extra, registers with CallbackService, then asks
 * for the camera parameters. onMsg keeps only messages for this camera's did and turns them into
 * handler messages. The handler then updates the views on its own thread.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_CAMERA_PARAM_RESP;

import homeguard.p2pwificam.client.R;

/**
 * Volume of the camera's microphone (mv) and speaker (tv), 1 to 100 each. The values shown come
 * from the camera parameters (reply 289); saving sends one setCameraParam per value (masks 1024
 * and 2048), each answered by 291.
 */
public class VolumeSettingActivity extends BaseActivity implements CallbackService.IMsg {

	/**
	 * Stays -1 when the extra is missing, which leaves camObj null.
	 */
	private int cameraIndex = -1;
	CamObj camObj = null;
	TextView mvText = null;
	TextView tvText = null;
	String mvValue = "";
	String tvValue = "";
	SeekBar micVolumeBar = null;
	SeekBar speakerVolumeBar = null;
	/**
	 * Last values from reply 289, held here for the handler's message 9.
	 */
	int micVolume = 0;
	int speakerVolume = 0;
	private Button cancelButton = null;
	private Button okButton = null;
	Handler handler = new VolumeSettingHandler(this);

	private void loadCamera() {
		Intent intent = getIntent();
		cameraIndex = intent.getIntExtra("camobj_index", -1);
		// An empty list or a missing index leaves camObj null, and onCreate then asks nothing of
		// the camera.
		if (cameraIndex >= 0 && IpcamClientActivity.cameraList.size() > 0) {
			camObj = IpcamClientActivity.cameraList.get(cameraIndex);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadCamera();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.volume_setting);
		cancelButton = (Button) findViewById(R.id.volume_cancel);
		okButton = (Button) findViewById(R.id.volume_ok);
		mvText = (TextView) findViewById(R.id.volume_mv_text);
		tvText = (TextView) findViewById(R.id.volume_tv_text);
		micVolumeBar = (SeekBar) findViewById(R.id.volume_mv_seekbar);
		speakerVolumeBar = (SeekBar) findViewById(R.id.volume_tv_seekbar);
		micVolumeBar.setOnSeekBarChangeListener(new VolumeLabelSeekListener(this));
		speakerVolumeBar.setOnSeekBarChangeListener(new VolumeValueSeekListener(this));
		cancelButton.setOnClickListener(new VolumeSettingCloseListener(this));
		okButton.setOnClickListener(new VolumeSaveClickListener(this));
		// Registered before getCameraParam, so reply 289 cannot arrive before anyone is listening.
		CallbackService.regIMsg(this);
		if (camObj != null) {
			camObj.getCameraParam();
		}
	}

	@Override
	protected void onDestroy() {
		CallbackService.unregIMsg(this);
		super.onDestroy();
	}

	@Override
	public void onMsg(String did, int msgType, byte[] param, int len, int arg) {
		// Messages for other cameras come through the same callback, hence the did match; with no
		// camera, every message is dropped.
		if (did == null || camObj == null || !camObj.getDid().equals(did)) {
			return;
		}
		if (msgType == 289) {
			MSG_GET_CAMERA_PARAM_RESP resp = new MSG_GET_CAMERA_PARAM_RESP(param);
			micVolume = resp.getnMicVolume();
			speakerVolume = resp.getnSpeakerVolume();
			handler.sendEmptyMessage(9);
		}
		// The first byte of a 291 reply is its result: 0 sends message 7 and anything else sends
		// 8; a null param is ignored.
		if (msgType == 291 && param != null) {
			if (param[0] == 0) {
				handler.sendEmptyMessage(7);
			} else {
				handler.sendEmptyMessage(8);
			}
		}
	}
}
