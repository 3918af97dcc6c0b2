/*
 * Dialog button handler with an empty body, so pressing its button starts no action on the
 * configure-Wi-Fi screen.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class DismissLocationDialogListener implements DialogInterface.OnClickListener {

    final ConfigureWifiActivity activity;

    DismissLocationDialogListener(ConfigureWifiActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
