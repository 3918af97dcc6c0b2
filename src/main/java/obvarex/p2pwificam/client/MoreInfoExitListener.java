/*
 * DialogCallback for MoreInformationActivity. Cancel only closes the dialog that DialogHelper
 * holds. Confirm sets the static AllVideoCheckActivity.isExiting flag, finishes the activity and
 * then closes the dialog.
 */
package obvarex.p2pwificam.client;

import obvarex.p2pwificam.client.other.AllVideoCheckActivity;

class MoreInfoExitListener
implements DialogCallback {
    final MoreInformationActivity activity;

    MoreInfoExitListener(MoreInformationActivity moreInformationActivity) {
        this.activity = moreInformationActivity;
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog();
    }

    @Override
    public void onConfirm() {
        // The flag is static, so it stays set after this activity is gone, for any code that reads
        // it later.
        AllVideoCheckActivity.isExiting = true;
        this.activity.finish();
        DialogHelper.dismissDialog();
    }
}
