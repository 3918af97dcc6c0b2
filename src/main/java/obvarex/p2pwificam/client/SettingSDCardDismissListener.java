package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class SettingSDCardDismissListener implements DialogInterface.OnClickListener {
    final SettingSDCardActivity.FormatSdcardTask dialog;

    SettingSDCardDismissListener(SettingSDCardActivity.FormatSdcardTask dialog) {
        this.dialog = dialog;
    }

    /**
     * The parameter hides the field, so this dismisses the dialog that was clicked, not the stored
     * task.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
