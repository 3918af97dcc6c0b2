package obvarex.p2pwificam.client;

import android.view.View;

/**
 * 保存频率设置监听器
 */
class AcfrequencySaveClickListener implements View.OnClickListener {
    /** 对应的Activity */
    final AcfrequencySettingActivity activity;

    AcfrequencySaveClickListener(AcfrequencySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands the currently selected index to the camera (mask 64); the result arrives later through
        // the activity's handler.
        activity.camObj.setCameraParam(0, 0, 0, 0, 0, activity.selectedIndex, 0, 0, 0, 0, 64);
    }
}
