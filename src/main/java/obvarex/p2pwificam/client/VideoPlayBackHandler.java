/*
 * Handles playback messages on the playback screen's looper. Code 1 with arg2 0 means the record
 * has ended: both progress callbacks are removed, the record is stopped and the loading view is
 * hidden. Code 2 reports a lost connection: the callbacks are removed, the loading view is shown
 * and a disconnect toast appears. Code 3 shows a result toast chosen by arg1.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import homeguard.p2pwificam.client.R;

import p2pipcam.utils.ToastUtil;

class VideoPlayBackHandler extends Handler {
    VideoPlayBackHandler(VideoPlayBackActivity a) {
        activity = a;
    }

    final VideoPlayBackActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            if (msg.arg2 == 0) {
                System.out.println("juju, mHandlerVideo] Playback is over");
                // Both runnables are removed before stopping, so neither keeps updating progress
                // after the record ends.
                activity.handler.removeCallbacks(activity.progressRunnable);
                activity.handler.removeCallbacks(activity.tickRunnable);
                // The channel passed here is fixed at 0, unlike the buttons, which pass
                // playChannel.
                activity.stopPlayback(activity.currentIndex, 0);
                activity.loadingView.setVisibility(View.GONE);
            }
        }
            break;
        case 2: {
            activity.handler.removeCallbacks(activity.progressRunnable);
            activity.handler.removeCallbacks(activity.tickRunnable);
            activity.loadingView.setVisibility(View.VISIBLE);
            ToastUtil.showToast(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.pppp_status_disconnect));
        }
            break;
        case 3: {
            // arg1 0 shows playback_ok. 11 stops progress updates, resets the play button and bar,
            // and shows already_playback. 12 shows failed_open and 13 shows playback_fail. Other
            // codes show nothing.
            if (msg.arg1 == 0) {
                ToastUtil.showToast(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.playback_ok));
            } else if (msg.arg1 == 1) {

            } else if (msg.arg1 == 11) {
                activity.handler.removeCallbacks(activity.progressRunnable);
                activity.playButton.setBackgroundResource(R.drawable.video_play_pause_selector);
                ToastUtil.showToast(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.already_playback));
                activity.progressBar.setProgress(0);
            } else if (msg.arg1 == 12) {
                ToastUtil.showToast(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.failed_open));
            } else if (msg.arg1 == 13) {
                ToastUtil.showToast(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.playback_fail));
            }
        }
            break;
        }
    }
}
