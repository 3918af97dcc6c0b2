/*
 * Turns posted message codes into UI updates on the local-video screen. It reads the activity's
 * fields when each message is delivered, so a sender only sets currentSecond before posting code
 * 1.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

class ShowLocalVideoHandler extends Handler {

    final ShowLocalVideoActivity activity;

    ShowLocalVideoHandler(ShowLocalVideoActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1 refreshes the progress bar and time label from activity.currentSecond; 2 signals that
        // playback ended.
        switch(msg.what){
            case 1:
                // Progress is set in whole seconds, the same value that is formatted into the time
                // label.
                activity.progressBar.setProgress(activity.currentSecond);
                TextView timeText = activity.currentTimeText;
                timeText.setText(activity.formatTime(activity.currentSecond));
                break;
            case 2:
                activity.playButton.setBackgroundResource(R.drawable.video_play_pause_selector);
                activity.showToast(R.string.local_video_play_over);
                // finish is called before the transition override, so the exit animation applies
                // to this closing screen.
                activity.finish();
                activity.overridePendingTransition(R.anim.out_to_right,R.anim.in_from_left);
                break;
        }
    }
}
