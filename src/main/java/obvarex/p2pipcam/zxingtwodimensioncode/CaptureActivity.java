/*
 * Runs the phone camera preview on a SurfaceView and sends each preview frame to a background
 * decode, then turns the first decoded text into navigation. onResume registers the surface
 * callback and opens the camera, and preview starts once a surface exists, through surfaceCreated
 * or straight away if the surface is already there. onPreviewFrame starts at most one
 * CaptureDecodeTask at a time, guarded by decoding. A success reaches handleDecode and a failure
 * reaches decodeFailed, which re-arms decoding. handled makes the first result final: it stops
 * further frames and decodes, and the camera is released before the next screen opens.
 */
package obvarex.p2pipcam.zxingtwodimensioncode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;
import obvarex.p2pwificam.client.BatteryGuideAddCameraActivity;
import obvarex.p2pwificam.client.GuideAddCameraActivity;
import obvarex.p2pwificam.client.GuideAddCameraOldActivity;
import obvarex.p2pwificam.client.GuideConnectCameraActivity;

/**
 * QR scanner: decodes the phone camera's preview frames with zxing core.
 * The code on a camera's label holds its DID, optionally followed by comma-separated fields:
 * "DID,audiohz,wificonfig,devtype,versiontype" (missing fields take the defaults of the screens
 * that read them: "0", "0", "", "").
 * camera_option 7: returns the DID as "cameraid" (RESULT_OK). camera_option 9: the old guide,
 * GuideAddCameraOldActivity with the DID as "result". Otherwise by add_camera_type:
 * turn_wireless_camera_activity opens GuideConnectCameraActivity, turn_battery_camera_activity
 * opens BatteryGuideAddCameraActivity, any other (the wired and manual ones) opens
 * GuideAddCameraActivity; turn_activity and add_camera_type are passed on.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * 65535 is the default when no camera_option extra is given; it matches neither 7 nor 9, so
	 * the scanner goes to a guide screen.
	 */
	public int cameraOption = 65535;
	public String addCameraType;
	public String turnActivity;

	public Camera camera = null;
	public SurfaceView previewView = null;
	/**
	 * Records whether the preview surface exists, so onResume can start the preview itself when
	 * surfaceCreated will not fire again.
	 */
	public boolean hasSurface = false;
	/**
	 * True while a decode thread runs. Only decodeFailed clears it, because a success sets handled
	 * and ends scanning.
	 */
	public boolean decoding = false;
	/**
	 * Once true, later frames and late decode results are ignored, so only one scan result starts
	 * navigation.
	 */
	public boolean handled = false;
	public Handler resultHandler = new CaptureResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, which is the point by which Android requires window
		// features to be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		cameraOption = intent.getIntExtra("camera_option", 65535);
		addCameraType = intent.getStringExtra("add_camera_type");
		turnActivity = intent.getStringExtra("turn_activity");
		setContentView(R.layout.capture);
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		Button backButton = (Button) findViewById(R.id.capture_back);
		backButton.setOnClickListener(new CaptureBackClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = previewView.getHolder();
		// Registered again on every resume because onPause removes it.
		holder.addCallback(this);
		openCamera();
		if (hasSurface) {
			// If the surface survived the pause, surfaceCreated will not be called again, so the
			// preview is started here.
			startPreview(holder);
		}
	}

	@Override
	protected void onPause() {
		// The callback is removed first so no surface event starts a preview on a camera that
		// closeCamera is about to release.
		previewView.getHolder().removeCallback(this);
		closeCamera();
		super.onPause();
	}

	public void openCamera() {
		// Already open: a second Camera.open would fail while this instance holds the camera.
		if (camera != null) {
			return;
		}
		try {
			// Camera.open throws when the camera is in use or cannot be opened, and returns null
			// when there is no back-facing camera. Both cases end in the toast and finish below.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			Toast.makeText(this, getResources().getString(R.string.capture_camera_fail), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Makes every preview frame arrive in onPreviewFrame.
		camera.setPreviewCallback(this);
	}

	public void startPreview(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
		} catch (java.io.IOException e) {
			// A failure to attach the display is only logged, and the preview is still started.
			e.printStackTrace();
		}
		camera.startPreview();
	}

	public void closeCamera() {
		if (camera != null) {
			// The callback is cleared before stopping so that no frame reaches a released camera.
			// Setting the field to null lets openCamera reopen it on the next resume.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a repeated surfaceCreated from restarting a running preview.
		if (!hasSurface) {
			hasSurface = true;
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared here; onPause is the one that releases the camera.
		hasSurface = false;
	}

	/** Each preview frame (NV21) is decoded off the UI thread, one at a time. */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// Frames arriving while a decode runs, after a result, or with no data are dropped rather
		// than queued.
		if (decoding || handled || data == null) {
			return;
		}
		// The frame's width and height are needed to read the NV21 buffer.
		Camera.Size size = cam.getParameters().getPreviewSize();
		// Set before the thread starts so that the next frame already sees a decode in progress.
		decoding = true;
		new Thread(new CaptureDecodeTask(this, data, size.width, size.height)).start();
	}

	/** Called on the UI thread with the text of a decoded QR code. */
	public void handleDecode(String text) {
		if (handled) {
			return;
		}
		handled = true;
		// The camera is released before the next screen opens, which that screen may need.
		closeCamera();
		// For example "DID1,1,1" gives audioHz "1", wifiConfig "1" and empty devType and version
		// type. split drops trailing empty fields, so "DID1,,," falls back to all the defaults,
		// but "DID1,,1" yields an audioHz of "" rather than "0".
		String[] fields = text.trim().split(",");
		String did = fields[0].trim();
		String audioHz = fields.length > 1 ? fields[1].trim() : "0";
		String wifiConfig = fields.length > 2 ? fields[2].trim() : "0";
		String devType = fields.length > 3 ? fields[3].trim() : "";
		String deviceVersionType = fields.length > 4 ? fields[4].trim() : "";

		// Option 7 hands only the DID back to the screen that started this one.
		if (cameraOption == 7) {
			Intent data = new Intent();
			data.putExtra("cameraid", did);
			setResult(RESULT_OK, data);
			finish();
			return;
		}
		Intent intent;
		if (cameraOption == 9) {
			intent = new Intent(this, GuideAddCameraOldActivity.class);
			// The old guide gets only the DID, under "result"; none of the other fields are
			// passed.
			intent.putExtra("result", did);
		} else {
			if ("turn_wireless_camera_activity".equals(addCameraType)) {
				intent = new Intent(this, GuideConnectCameraActivity.class);
			} else if ("turn_battery_camera_activity".equals(addCameraType)) {
				intent = new Intent(this, BatteryGuideAddCameraActivity.class);
			} else {
				intent = new Intent(this, GuideAddCameraActivity.class);
			}
			// The new guides get the DID under "cameraid" plus every parsed field, using the
			// defaults when a field was absent.
			intent.putExtra("cameraid", did);
			intent.putExtra("turn_activity", turnActivity);
			intent.putExtra("add_camera_type", addCameraType);
			intent.putExtra("device_version_type", deviceVersionType);
			intent.putExtra("obtain_audiohz", audioHz);
			intent.putExtra("obtain_wificonfig", wifiConfig);
			intent.putExtra("obtain_devtype", devType);
		}
		startActivity(intent);
		// Finishing means Back from the guide does not return to the scanner.
		finish();
	}

	/** Called on the UI thread when a frame held no readable code: the next frame is tried. */
	public void decodeFailed() {
		// Clearing the flag lets the next preview frame start a new decode.
		decoding = false;
	}

	@Override
	protected void onDestroy() {
		// Does nothing when onPause has already released the camera, because closeCamera checks
		// for null.
		closeCamera();
		super.onDestroy();
	}
}
