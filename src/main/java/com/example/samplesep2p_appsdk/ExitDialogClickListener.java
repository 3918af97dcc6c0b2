/*
 * Dialog button handler that releases the activity's camera first, then finishes the activity and
 * sets the out_to_right and in_from_left animations as its pending transition.
 */
package com.example.samplesep2p_appsdk;

import android.content.DialogInterface;

import homeguard.p2pwificam.client.R;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final TouchedViewActivity activity;

    ExitDialogClickListener(TouchedViewActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.releaseCamera();
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
    }
}
