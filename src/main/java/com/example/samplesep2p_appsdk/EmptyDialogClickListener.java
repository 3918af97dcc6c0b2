/*
 * Handles dialog button clicks by doing nothing, for dialogs whose buttons need no action of their
 * own. The stored activity reference is never read.
 */
package com.example.samplesep2p_appsdk;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final BatteryTouchedViewActivity activity;

    EmptyDialogClickListener(BatteryTouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
