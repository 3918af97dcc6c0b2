/*
 * Does the reverse of HighlightFirstTileRunnable: the vertical button gets the highlight value and
 * the horizontal one the zero-alpha value. It must run on the UI thread.
 */
package com.example.samplesep2p_appsdk;

/**
 * Vertical mirror only: the vertical button is highlighted.
 */
class HighlightSecondTileRunnable implements Runnable {

	final BatteryTouchedViewActivity activity;

	HighlightSecondTileRunnable(BatteryTouchedViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.horiMirrorButton.setBackgroundColor(16777215);
		activity.vertMirrorButton.setBackgroundColor(-16759638);
	}
}
