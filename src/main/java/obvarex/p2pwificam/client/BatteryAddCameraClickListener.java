/*
 * Click handler on the pairing failure dialog that starts the AP screen for adding a battery
 * camera from the dialog's owning activity; the dialog itself is left open.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class BatteryAddCameraClickListener implements View.OnClickListener {
    final BatteryGuideBeginConfigActivity.FailDialog dialog;

    BatteryAddCameraClickListener(BatteryGuideBeginConfigActivity.FailDialog failDialog) {
        this.dialog = failDialog;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.dialog.activity, APAddBatteryCameraActivity.class);
        this.dialog.activity.startActivity(intent);
    }


}
