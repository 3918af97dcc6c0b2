/*
 * Seek bar listener that writes the bar's progress as decimal text into mvText on every change,
 * whether from the user or from code; it ignores touch start and stop.
 */
package obvarex.p2pwificam.client;

import android.widget.SeekBar;

class VolumeLabelSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VolumeSettingActivity activity;

    VolumeLabelSeekListener(VolumeSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.mvText.setText(1 * progress + "");
    }

}
