/*
 * Pushes currentProgress onto the progress bar and onto the time label, formatted by formatTime,
 * without changing the value itself.
 */
package obvarex.p2pwificam.client;

import android.widget.TextView;

class VideoProgressUpdater implements Runnable {
   final VideoPlayBackActivity activity;

   VideoProgressUpdater(VideoPlayBackActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.progressBar.setProgress(this.activity.currentProgress);
      TextView timeView = this.activity.timeText;
      VideoPlayBackActivity playback = this.activity;
      timeView.setText(playback.formatTime(playback.currentProgress));
   }
}
