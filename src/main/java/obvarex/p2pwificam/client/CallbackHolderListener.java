/*
 * Dialog callback for the SD card format prompt: confirming asks the activity held by the format
 * click listener to format the card, and both choices dismiss the shared dialog.
 */
package obvarex.p2pwificam.client;

class CallbackHolderListener
        implements DialogCallback {
    final SdCardFormatClickListener holder;


    CallbackHolderListener(SdCardFormatClickListener sdCardFormatClickListener) {
        this.holder = sdCardFormatClickListener;
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog();
    }

    @Override
    public void onConfirm() {
        this.holder.activity.formatSdCard();
        DialogHelper.dismissDialog();
    }
}
