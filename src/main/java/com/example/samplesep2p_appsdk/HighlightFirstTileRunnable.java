/*
 * Paints the horizontal mirror button with the highlight value and makes the vertical one
 * transparent. It changes views, so it must run on the UI thread.
 */
package com.example.samplesep2p_appsdk;

/**
 * Horizontal mirror only: the horizontal button is highlighted.
 */
class HighlightFirstTileRunnable implements Runnable {

	final BatteryTouchedViewActivity activity;

	HighlightFirstTileRunnable(BatteryTouchedViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.horiMirrorButton.setBackgroundColor(-16759638);
		activity.vertMirrorButton.setBackgroundColor(16777215);
	}
}
