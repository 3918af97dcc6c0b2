/*
 * Reads the screen-size bits of the current configuration to tell callers whether the device
 * counts as small.
 */
package app.camera.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Facts about the device that the screens adapt to.
 */
public class DeviceUtil {

	/**
	 * True on a screen that Android counts as small; callers then shrink their text.
	 */
	public static boolean isSmallScreen(Context context) {
		// screenLayout packs several flags; the mask keeps only the size bits, so normal, large
		// and xlarge screens all return false.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}
}
