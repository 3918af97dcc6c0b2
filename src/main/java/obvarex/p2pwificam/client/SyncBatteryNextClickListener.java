/*
 * Click handler that opens BatteryCameraConnectBSActivity from SyncBatteryCameraActivity. The
 * current activity is not finished, so it stays on the back stack.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class SyncBatteryNextClickListener
implements View.OnClickListener {
    final SyncBatteryCameraActivity activity;

    SyncBatteryNextClickListener(SyncBatteryCameraActivity syncBatteryCameraActivity) {
        this.activity = syncBatteryCameraActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, BatteryCameraConnectBSActivity.class);
        this.activity.startActivity(intent);
    }
}
