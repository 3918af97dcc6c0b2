/*
 * Gives subclasses two pairs of identical toast helpers, taking either a resource id or literal
 * text, and a dialog that finishes the activity when OK is pressed.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

/**
 * Base of the app's screens: the toast helpers and the exit dialog of the menu key.
 */
public class BaseActivity extends Activity {

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Behaves exactly like showToast(int); showMessage(String) likewise matches showToast(String).
	 */
	public void showMessage(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Asks whether to leave; OK closes this screen.
	 */
	public void showExitDialog(Context context) {
		// The builder uses the context passed in, while the OK listener always finishes this
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.app);
		// The two strings are joined with no separator between them.
		builder.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.exit));
		builder.setPositiveButton(R.string.str_ok, new DialogFinishClickListener(this));
		// A null listener means Cancel only dismisses the dialog.
		builder.setNegativeButton(R.string.str_cancel, null);
		builder.show();
	}
}
