/*
 * Runs off the UI thread to decode one camera preview frame with zxing's QRCodeReader, then posts
 * the outcome to CaptureActivity's resultHandler, which reacts to it on the main thread.
 */
package obvarex.p2pipcam.zxingtwodimensioncode;

import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

/**
 * Decodes one preview frame (NV21, its Y plane read as luminance) and hands the result to
 * CaptureActivity's handler: what 1 with the text, or what 0 when no QR code was read.
 */
class CaptureDecodeTask implements Runnable {
	final CaptureActivity activity;
	final byte[] data;
	final int width;
	final int height;

	CaptureDecodeTask(CaptureActivity activity, byte[] data, int width, int height) {
		this.activity = activity;
		this.data = data;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		// Obtained up front so that exactly one message is sent at the end, whichever path the
		// decode takes.
		Message msg = activity.resultHandler.obtainMessage(0);
		try {
			// The crop covers the whole frame from 0,0; zxing throws IllegalArgumentException when
			// width times height does not fit in data, and that is caught below.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height,
					false);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
			// TRY_HARDER trades speed for a more thorough search of the frame.
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			Result result = new QRCodeReader().decode(bitmap, hints);
			msg.what = 1;
			msg.obj = result.getText();
		} catch (ReaderException e) {
			msg.what = 0;
		} catch (IllegalArgumentException e) {
			msg.what = 0;
		}
		activity.resultHandler.sendMessage(msg);
	}
}
