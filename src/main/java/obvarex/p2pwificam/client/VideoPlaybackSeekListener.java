/*
 * Seek bar listener for playback. It keeps currentProgress in step with the bar, pauses when a
 * drag begins and seeks to the released position when the drag ends.
 */
package obvarex.p2pwificam.client;

import android.widget.SeekBar;

class VideoPlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
   final VideoPlayBackActivity activity;

   VideoPlaybackSeekListener(VideoPlayBackActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Runs both for user drags and for code that sets the bar, such as the tick task.
      this.activity.currentProgress = progress;
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      VideoPlayBackActivity playback = this.activity;
      playback.pausePlayback(playback.playbackHandle, seekBar.getProgress());
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      VideoPlayBackActivity playback = this.activity;
      playback.seekPlayback(playback.playbackHandle, seekBar.getProgress());
   }
}
