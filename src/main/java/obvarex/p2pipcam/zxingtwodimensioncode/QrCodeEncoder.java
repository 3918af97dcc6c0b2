/*
 * Turns text into a QR code bitmap: zxing builds a BitMatrix of modules, and each module is copied
 * pixel by pixel into an ARGB bitmap.
 */
package obvarex.p2pipcam.zxingtwodimensioncode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * Makes the QR code that CameraScanQRActivity shows for the camera to read (zxing core).
 */
public class QrCodeEncoder {

	/** A square black-on-white QR code of text, sizePx pixels wide. */
	public static Bitmap createQrBitmap(String text, int sizePx) throws WriterException {
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// UTF-8 lets text beyond ASCII be encoded into the code.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, sizePx, sizePx, hints);
		// The matrix can come out larger than sizePx when the code needs more room, so the real
		// width and height are read back rather than assumed.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major index: in a 300-wide matrix, x 5 and y 2 land at 2*300+5 = 605, which
				// matches setPixels' stride of width.
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
