/*
 * Click handler on BatteryGuideAddCameraActivity's ConnectingDialog. It closes the dialog, then
 * opens Wired_Setting_WiFi_Info_Activity for the same camera.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class WiredWifiSetupClickListener
implements View.OnClickListener {
    final BatteryGuideAddCameraActivity.ConnectingDialog dialog;

    WiredWifiSetupClickListener(BatteryGuideAddCameraActivity.ConnectingDialog connectingDialog) {
        this.dialog = connectingDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent(this.dialog.activity, Wired_Setting_WiFi_Info_Activity.class);
        // The camera is passed as its position in IpcamClientActivity's list under camobj_index,
        // the same extra that UserListActivity reads to find its camera.
        intent.putExtra("camobj_index", IpcamClientActivity.indexOf(this.dialog.activity.camObj));
        this.dialog.activity.startActivity(intent);
    }
}
