/*
 * Back button handler for the battery settings screen; a click finishes the activity with a custom
 * slide animation.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

/**
 * 设置界面返回键监听器
 */
class BatterySettingBackListener implements View.OnClickListener {
    /** 对应的Activity */
    final BatterySettingActivity activity;

    BatterySettingBackListener(BatterySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish so the out_to_right and in_from_left animations replace the
        // default transition.
        activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
    }
}
