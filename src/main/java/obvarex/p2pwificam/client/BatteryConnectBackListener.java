/*
 * Back button handler for the battery camera connection screen; a click only finishes the
 * activity.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/**
 * 返回键事件监听器
 */
class BatteryConnectBackListener implements View.OnClickListener {

    /** 对应的Activity */
    final BatteryCameraConnectBSActivity activity;

    BatteryConnectBackListener(BatteryCameraConnectBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
