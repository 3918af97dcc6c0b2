/*
 * Runs when playback ends. It shows the end message and moves both the progress bar and the time
 * label to the total duration.
 */
package obvarex.p2pwificam.client;

import android.widget.TextView;

import homeguard.p2pwificam.client.R;

class VideoPlaybackEndRunnable implements Runnable {
   final VideoPlayBackActivity activity;

   VideoPlaybackEndRunnable(VideoPlayBackActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.showMessage(R.string.playback_end);
      this.activity.progressBar.setProgress(this.activity.totalDuration);
      TextView timeView = this.activity.timeText;
      VideoPlayBackActivity playback = this.activity;
      timeView.setText(playback.formatTime(playback.totalDuration));
   }
}
