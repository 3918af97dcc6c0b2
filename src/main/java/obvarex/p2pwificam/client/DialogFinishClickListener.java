/*
 * Finishes the given activity when any dialog button is pressed. The button index is ignored, so
 * every choice closes the screen.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class DialogFinishClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DialogFinishClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
