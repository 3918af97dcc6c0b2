/*
 * Seek bar listener that writes the bar's progress as decimal text into tvText on every change;
 * the save handler later parses that text as tv.
 */
package obvarex.p2pwificam.client;

import android.widget.SeekBar;

class VolumeValueSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VolumeSettingActivity activity;

    VolumeValueSeekListener(VolumeSettingActivity activity) {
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

        activity.tvText.setText(1 * progress + "");
    }

}
