/*
 * Shows an animated reset guide for the battery camera and handles the camera permission result
 * that leads to the QR scanner. The turn_activity and add_camera_type extras are read in onCreate
 * and passed on to CaptureActivity when the result for request 101 finds camera permission
 * granted. If permission is still denied and the system will show no rationale, a dialog offers to
 * open settings or to cancel.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;

public class ResetBatteryCameraActivity extends BaseActivity {
	public Button backButton = null;
	public Button nextButton = null;
	String turnActivity;
	String addCameraType = "";
	public GifView resetGifView = null;
	
	public void readIntentExtras(){
		Intent intent = getIntent();
		turnActivity=intent.getStringExtra("turn_activity");
		addCameraType = intent.getStringExtra("add_camera_type");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			backButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		readIntentExtras();
		setContentView(R.layout.reset_battery_camera);
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new CloseClickListener(this));
		resetGifView = (GifView)findViewById(R.id.reset_battery_camera);
		resetGifView.setMovieResource(R.raw.reset_bs);
		nextButton = (Button)findViewById(R.id.next_btn);
		nextButton.setOnClickListener(new CaptureQrClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// Pausing the GIF view on destroy stops its animation once the screen closes.
		if(resetGifView!=null)
		resetGifView.setPaused(true);
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
			if (requestCode == 101) {
				// This checks the current permission state rather than reading grantResults.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)

				!= PackageManager.PERMISSION_GRANTED) {

				// 没有获取到授权

					if (!ActivityCompat.shouldShowRequestPermissionRationale(
								this, Manifest.permission.CAMERA)) {
							
					AlertDialog.Builder builder = new AlertDialog.Builder(
								this);

					builder.setMessage(getResources().getString(R.string.must_open_permission));

					builder.setPositiveButton(getResources().getText(R.string.str_ok),

					new PermissionSettingsClickListener(this));
				
					

					builder.setNegativeButton(getResources().getText(R.string.str_cancel),
							new EmptyDialogClickListener(this));

					builder.show();

					}

				}

				else {

					Intent intent = new Intent(this, CaptureActivity.class);
					intent.putExtra("add_camera_type", addCameraType);
					intent.putExtra("turn_activity", turnActivity);
					startActivity(intent);

				}
			}
	}

	}
