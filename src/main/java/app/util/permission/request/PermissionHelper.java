/*
 * Both methods are static and keep no state. The request side checks each permission with
 * ContextCompat and hands the ones still missing, with the caller's code, to ActivityCompat. The
 * result side reads only grantResults.
 */
package app.util.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Runtime permission requests. Codes used by the app: 100 all at start, 101 camera, 102 storage,
 * 103 audio, 104 location.
 */
public class PermissionHelper {

	/**
	 * Asks only for the permissions that are not granted yet; asks nothing when all are.
	 */
	public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
		ArrayList<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.size() > 0) {
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
		}
	}

	/**
	 * True when every permission of the answer was granted.
	 */
	public static boolean handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// An empty grantResults array returns true, because the loop finds no denial.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
