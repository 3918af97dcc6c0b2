/*
 * Gives both mirror buttons of BatteryTouchedViewActivity the highlight value. It changes views,
 * so it must run on the UI thread.
 */
package com.example.samplesep2p_appsdk;

/**
 * Both mirrors: both buttons are highlighted.
 */
class HighlightBothTilesRunnable implements Runnable {

	final BatteryTouchedViewActivity activity;

	HighlightBothTilesRunnable(BatteryTouchedViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.horiMirrorButton.setBackgroundColor(-16759638);
		activity.vertMirrorButton.setBackgroundColor(-16759638);
	}
}
