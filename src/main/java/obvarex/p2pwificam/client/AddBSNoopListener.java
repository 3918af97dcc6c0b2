/*
 * Dialog button listener whose click does nothing beyond the dialog's own default handling.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class AddBSNoopListener implements DialogInterface.OnClickListener {AddBSNoopListener(AddBSActivity a) {
        activity = a;
    }
    
    final AddBSActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
