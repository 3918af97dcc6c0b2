/*
 * Reports whether the resource configuration's language is Chinese; a missing locale counts as not
 * Chinese.
 */
package camera.common.util;

import android.content.Context;

import java.util.Locale;

public class LocaleUtils {

	/**
	 * True when the app runs in Chinese.
	 */
	public static boolean isChinese(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return locale != null && "zh".equals(locale.getLanguage());
	}
}
