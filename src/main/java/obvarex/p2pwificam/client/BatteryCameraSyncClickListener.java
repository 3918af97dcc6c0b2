/*
 * Click handler that starts SyncBatteryCameraActivity from the battery camera connection screen.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

/**
 * 点击设置事件监听器
 */
class BatteryCameraSyncClickListener implements View.OnClickListener {

    /** 对应的Activity */
    final BatteryCameraConnectBSActivity activity;

    BatteryCameraSyncClickListener(BatteryCameraConnectBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // send to sync setting

        Intent intent = new Intent(activity, SyncBatteryCameraActivity.class);
        // No extras are attached, so the sync screen receives no camera details through this
        // intent, and the current screen is not finished.
        activity.startActivity(intent);

    }
}
