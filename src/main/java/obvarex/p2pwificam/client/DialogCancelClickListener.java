/*
 * Cancel-button handler for the user info dialog. It dismisses the dialog and saves nothing.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class DialogCancelClickListener
    implements android.view.View.OnClickListener
{

    final UserInfoDialog dialog;

    DialogCancelClickListener(UserInfoDialog userinfodialog)
    {
        dialog = userinfodialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
