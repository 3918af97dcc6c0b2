/*
 * Robolectric shadow that answers the platform's sandbox-activity check itself. Launches of the
 * embedded tab activities therefore never reach the package-manager lookup.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: MainActivity embeds its tabs with LocalActivityManager, whose launch asks the package manager for
 * the SDK sandbox's package, a call that Robolectric's package manager doesn't answer. No intent of this app is
 * a sandbox intent.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	/**
	 * Both arguments are ignored, and the answer is false for every context and intent.
	 */
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
