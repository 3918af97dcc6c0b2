/*
 * Confirm and cancel callbacks for a dialog. Confirming releases the camera and then finishes the
 * activity with a slide transition, and both paths dismiss the shared dialog.
 */
package com.example.samplesep2p_appsdk;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.DialogCallback;
import obvarex.p2pwificam.client.DialogHelper;

class FinishAnimListener implements DialogCallback {

    final BatteryTouchedViewActivity activity;

    FinishAnimListener(BatteryTouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.releaseCamera();
        activity.finish();
        // The transition override comes right after finish() so that it applies to this exit.
        activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
        DialogHelper.dismissDialog();
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog();
    }
}
