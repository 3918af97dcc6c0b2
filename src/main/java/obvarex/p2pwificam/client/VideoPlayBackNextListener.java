package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.other.AllVideoCheckActivity;

import p2pipcam.utils.ToastUtil;

/**
 * Next-record button. It stops the current record and steps currentIndex forward. If a record
 * exists there, it loads its length and starts it. Past the end, the index steps back and a toast
 * says this is the last record.
 */
class VideoPlayBackNextListener implements View.OnClickListener {
    VideoPlayBackNextListener(VideoPlayBackActivity a) {
        activity = a;
    }

    final VideoPlayBackActivity activity;

    @Override
    public void onClick(View v) {
        activity.stopPlayback(activity.currentIndex, activity.playChannel);

        // With three records and currentIndex 2, the index becomes 3, fails the size check,
        // returns to 2, and playback stays stopped.
        activity.currentIndex++;
        if (activity.currentIndex < activity.recordList.size()) {
            // The value from getHttpPort is used as the record length, setting both the progress
            // bar maximum and the time label.
            int recordTime = activity.recordList.get(activity.currentIndex).getHttpPort();
            activity.progressBar.setMax(recordTime);
            activity.timeText.setText(activity.formatTime(recordTime));
            activity.startPlayback(activity.currentIndex, activity.playChannel);
        } else {
            activity.currentIndex--;
            ToastUtil.showToast(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.already_end_one_record));
        }
        // The shared list's highlight follows currentIndex whether or not the step succeeded.
        AllVideoCheckActivity.adapter.setSelectedPosition(activity.currentIndex);
        AllVideoCheckActivity.adapter.notifyDataSetInvalidated();
    }
}
