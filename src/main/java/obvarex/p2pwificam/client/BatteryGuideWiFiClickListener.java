package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class BatteryGuideWiFiClickListener implements View.OnClickListener {
    final BatteryGuideBeginConfigActivity.FailDialog dialog;

    BatteryGuideWiFiClickListener(BatteryGuideBeginConfigActivity.FailDialog failDialog) {
        this.dialog = failDialog;
    }

    /**
     * Leaves the fail dialog for the Wi-Fi information screen.
     */
    public void onClick(View view) {
        Intent intent = new Intent(this.dialog.getContext(), BatteryGuideWiFiInformationActivity.class);
        // The camera's name, DID, user and password go back to the Wi-Fi step with the retry.
        intent.putExtras(this.dialog.activity.getIntent());
        this.dialog.activity.startActivity(intent);
        // Dismissed after the new screen is started.
        this.dialog.dismiss();
    }


}
