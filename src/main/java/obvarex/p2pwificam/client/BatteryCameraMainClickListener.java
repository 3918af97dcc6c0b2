/*
 * Click handler that opens MainActivity from the battery camera connection screen without
 * finishing that screen.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

/**
 * 跳转主界面监听器
 */
class BatteryCameraMainClickListener implements View.OnClickListener {

    /** 对应的Activity */
    final BatteryCameraConnectBSActivity activity;

    BatteryCameraMainClickListener(BatteryCameraConnectBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No extras or flags are set, so the main screen starts with no data from this screen.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);

    }
}
