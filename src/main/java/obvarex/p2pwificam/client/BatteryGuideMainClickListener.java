/*
 * On the pairing failure dialog, dismisses the dialog and returns to the main screen, building the
 * intent from the dialog's context and starting it from the owning activity.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class BatteryGuideMainClickListener implements View.OnClickListener {
    final BatteryGuideBeginConfigActivity.FailDialog dialog;

    BatteryGuideMainClickListener(BatteryGuideBeginConfigActivity.FailDialog failDialog) {
        this.dialog = failDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent(this.dialog.getContext(), MainActivity.class);
        this.dialog.activity.startActivity(intent);
    }


}
