/*
 * Dialog button listener that starts the activity's camera search on any button press.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class AddBSOkListener implements DialogInterface.OnClickListener {AddBSOkListener(AddBSActivity a) {
        activity = a;
    }
    final AddBSActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startSearch();
    }
}
