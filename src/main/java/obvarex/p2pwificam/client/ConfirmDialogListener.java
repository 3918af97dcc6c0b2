/*
 * Confirm button listener for the user info dialog; it saves the user first, then dismisses the
 * dialog.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class ConfirmDialogListener
	implements android.view.View.OnClickListener
{

	ConfirmDialogListener(UserInfoDialog userinfodialog)
	{
		dialog = userinfodialog;
	}

	public void onClick(View view)
	{
		dialog.saveUser();
		dialog.dismiss();
	}

	final UserInfoDialog dialog;
}
