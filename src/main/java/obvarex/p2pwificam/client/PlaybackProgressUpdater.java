/*
 * Runnable that copies the activity's current second into the progress bar and time label, then
 * reposts itself every 300 ms until the bar reaches its maximum.
 */
package obvarex.p2pwificam.client;

class PlaybackProgressUpdater implements Runnable {

	final ShowLocalVideoActivity activity;

	PlaybackProgressUpdater(ShowLocalVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.progressBar.getProgress() != activity.progressBar.getMax()) {
			activity.progressBar.setProgress(activity.currentSecond);
			activity.currentTimeText.setText(activity.formatTime(activity.currentSecond));
			activity.uiHandler.postDelayed(
					activity.progressUpdater, 300);
		}
	}
}
