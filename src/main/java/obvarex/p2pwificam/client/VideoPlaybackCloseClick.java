/*
 * Close button of the playback screen. It pauses an open playback at the current position, then
 * finishes the screen with the reverse slide.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class VideoPlaybackCloseClick implements View.OnClickListener {
   final VideoPlayBackActivity activity;

   VideoPlaybackCloseClick(VideoPlayBackActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      VideoPlayBackActivity playback = this.activity;
      // Without a session there is nothing to pause, so the screen just closes.
      if(playback.playbackSession != null) {
         playback.pausePlayback(playback.playbackHandle, playback.currentProgress);
      }

      this.activity.finish();
      this.activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
   }
}
