/*
 * Carries one decoded frame; when run, it hides the loading view and shows the frame, unless
 * playback has stopped.
 */
package obvarex.p2pwificam.client;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows one frame of the recording being played back; the loading mark goes with the first.
 */
class PlaybackFrameRunnable implements Runnable {
	final VideoPlayBackActivity activity;
	final Bitmap frame;

	PlaybackFrameRunnable(VideoPlayBackActivity activity, Bitmap frame) {
		this.activity = activity;
		this.frame = frame;
	}

	@Override
	public void run() {
		// A frame that arrives after playing has been cleared is dropped rather than shown.
		if (!activity.playing) {
			return;
		}
		activity.loadingView.setVisibility(View.GONE);
		activity.playbackImage.setImageBitmap(frame);
	}
}
