/*
 * Takes the decode outcome from CaptureDecodeTask and calls CaptureActivity back with either the
 * text or a failure.
 */
package obvarex.p2pipcam.zxingtwodimensioncode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the decode result to the UI thread: what 1 a QR code's text, what 0 nothing read.
 */
class CaptureResultHandler extends Handler {
	final CaptureActivity activity;

	CaptureResultHandler(CaptureActivity activity) {
		// The main looper is chosen explicitly, so the activity's UI methods run on the UI thread
		// even when messages come from the decode worker.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.handleDecode((String) msg.obj);
		} else {
			activity.decodeFailed();
		}
	}
}
