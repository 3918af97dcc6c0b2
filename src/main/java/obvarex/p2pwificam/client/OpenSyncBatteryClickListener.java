/*
 * Click handler that opens SyncBatteryCameraActivity from the pair screen with an explicit Intent
 * and no extras; the pair screen is not finished.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

/*
 * 打开同步设备按钮监听
 */
class OpenSyncBatteryClickListener implements View.OnClickListener {
    final AddBSAfterPairActivity activity;

    OpenSyncBatteryClickListener(AddBSAfterPairActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        Intent intent = new Intent(activity,
                SyncBatteryCameraActivity.class);
        activity.startActivity(intent);
    }

}
