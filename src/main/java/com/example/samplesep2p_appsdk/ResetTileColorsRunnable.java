/*
 * Clears the highlight from both mirror buttons of BatteryTouchedViewActivity by giving each a
 * fully transparent background. It must run on the UI thread.
 */
package com.example.samplesep2p_appsdk;

/**
 * Neither mirror: both buttons unhighlighted (0x00FFFFFF has zero alpha).
 */
class ResetTileColorsRunnable implements Runnable {

	final BatteryTouchedViewActivity activity;

	ResetTileColorsRunnable(BatteryTouchedViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.horiMirrorButton.setBackgroundColor(16777215);
		activity.vertMirrorButton.setBackgroundColor(16777215);
	}
}
