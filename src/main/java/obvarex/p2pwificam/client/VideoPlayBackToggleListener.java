package obvarex.p2pwificam.client;

import android.view.View;

/**
 * Play/pause toggle. Without a playback session it does nothing; otherwise the playing flag
 * chooses stop or start for the current record on playChannel.
 */
class VideoPlayBackToggleListener implements View.OnClickListener {
    VideoPlayBackToggleListener(VideoPlayBackActivity a) {
        activity = a;
    }

    final VideoPlayBackActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.playbackSession == null) return;
        if (activity.playing) {
            activity.stopPlayback(activity.currentIndex, activity.playChannel);
        } else {
            activity.startPlayback(activity.currentIndex, activity.playChannel);
        }
    }
}
