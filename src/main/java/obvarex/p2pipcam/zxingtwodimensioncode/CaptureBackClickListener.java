/*
 * Ends the QR scanner screen when its back control is clicked, so no decode result is handed on.
 */
package obvarex.p2pipcam.zxingtwodimensioncode;

import android.view.View;

/**
 * Leaves the scanner without a result.
 */
class CaptureBackClickListener implements View.OnClickListener {
	final CaptureActivity activity;

	CaptureBackClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
