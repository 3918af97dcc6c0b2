/*
 * Click handler that starts the QR code capture screen from the old connect guide, tagging the
 * intent with a camera_option extra of 9.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;

class OpenScannerClickListener implements View.OnClickListener {
	final GuideConnectCameraOldActivity activity;
	OpenScannerClickListener(GuideConnectCameraOldActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
			Intent intent = new Intent(activity, CaptureActivity.class);
			intent.putExtra("camera_option", 9);
			activity.startActivity(intent);				
	}
}
