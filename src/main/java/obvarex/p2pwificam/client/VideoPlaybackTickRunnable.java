/*
 * Once-a-second tick that moves playback progress forward by one and refreshes the time label.
 */
package obvarex.p2pwificam.client;

import android.widget.TextView;

class VideoPlaybackTickRunnable implements Runnable {
   final VideoPlayBackActivity activity;

   VideoPlaybackTickRunnable(VideoPlayBackActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      VideoPlayBackActivity playback = this.activity;
      playback.currentProgress = 1 + playback.progressBar.getProgress();
      this.activity.progressBar.setProgress(this.activity.currentProgress);
      TextView timeView = this.activity.timeText;
      timeView.setText(playback.formatTime(playback.currentProgress));
      // Reposts itself after 1000 ms until the bar's maximum is reached. For example, from 9 with
      // a max of 10 it sets 10 and stops.
      if(this.activity.currentProgress < this.activity.progressBar.getMax()) {
         playback.handler.postDelayed(playback.tickRunnable, 1000L);
      }

   }
}
