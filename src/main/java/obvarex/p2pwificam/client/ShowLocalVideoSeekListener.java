/*
 * Turns seek bar drags into the time label and, on release, into the activity's currentSecond and
 * seekSecond.
 */
package obvarex.p2pwificam.client;

import android.widget.SeekBar;

/**
 * Shows the time under the thumb while it is dragged; the clip goes on from there on release.
 */
class ShowLocalVideoSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ShowLocalVideoActivity activity;

	ShowLocalVideoSeekListener(ShowLocalVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set by playback itself is ignored here, so only a drag rewrites the label.
		if (fromUser) {
			activity.currentTimeText.setText(activity.formatTime(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.currentSecond = seekBar.getProgress();
		activity.seekSecond = seekBar.getProgress();
	}
}
