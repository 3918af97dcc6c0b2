/*
 * Confirm and cancel callbacks for the SD card format dialog.
 */
package obvarex.p2pwificam.client;

class SettingSDCardCallback implements DialogCallback {
    SettingSDCardCallback(SettingSDCardActivity a) {
        activity = a;
    }

    final SettingSDCardActivity activity;

    @Override
    public void onConfirm() {
        // Formatting starts before DialogHelper dismisses the dialog; cancel only dismisses it.
        activity.formatSdCard();
        DialogHelper.dismissDialog();
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog();
    }
}
