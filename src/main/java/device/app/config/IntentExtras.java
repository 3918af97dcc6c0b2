/*
 * Names the intent-extra key that screens use to pass a mode to each other.
 */
package device.app.config;

/**
 * Keys of the extras that screens hand to each other.
 */
public class IntentExtras {

	public static final String EXTRA_MODE = "mode";
}
