/*
 * Keeps the alarm toggle's icon in step with its checked state. It records that state in the
 * static autoSaveChecked flag of HomeguardEditCameraActivity, which is shared by every instance of
 * that activity.
 */
package obvarex.p2pwificam.client;

import android.widget.CompoundButton;

import homeguard.p2pwificam.client.R;

/**
 * 编辑camera切换图标选中情况
 */
class CheckedIconListener implements CompoundButton.OnCheckedChangeListener {
    /** 对应的Activity */
    final HomeguardEditCameraActivity activity;

    CheckedIconListener(HomeguardEditCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean check) {
        if (check) {
            HomeguardEditCameraActivity.autoSaveChecked = true;
            activity.alarmToggle.setButtonDrawable(R.drawable.icon_on);
            // Text is cleared in both branches so only the on or off icon is shown.
            activity.alarmToggle.setText("");
        } else {
            HomeguardEditCameraActivity.autoSaveChecked = false;
            activity.alarmToggle.setButtonDrawable(R.drawable.icon_off);
            activity.alarmToggle.setText("");
        }
    }
}
