package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class SettingSDCardDismissListener implements DialogInterface.OnClickListener {
    final SettingSDCardActivity.FormatSdcardTask task;

    SettingSDCardDismissListener(SettingSDCardActivity.FormatSdcardTask task) {
        this.task = task;
    }

    /**
     * Dismisses the dialog that was clicked, not the stored task.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
