package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.other.AllVideoCheckActivity;

import p2pipcam.utils.ToastUtil;

/**
 * Previous-record button, mirroring the next one. It stops the current record and tries the index
 * before it. At index 0, the index stays at 0, playback stays stopped and a toast says this is the
 * first record.
 */
class VideoPlayBackPreviousListener implements View.OnClickListener {
    VideoPlayBackPreviousListener(VideoPlayBackActivity a) {
        activity = a;
    }

    final VideoPlayBackActivity activity;

    @Override
    public void onClick(View v) {
        activity.stopPlayback(activity.currentIndex, activity.playChannel);
        // The step is checked on a copy, so currentIndex only changes when the earlier record
        // exists. From 0 the copy becomes -1 and the else branch runs.
        int index = activity.currentIndex;
        index--;
        if (index>=0) {
            activity.currentIndex--;
            // The record's getHttpPort value sets the progress maximum and the time label, as in
            // the next listener.
            int recordTime = activity.recordList.get(activity.currentIndex).getHttpPort();
            activity.progressBar.setMax(recordTime);
            activity.timeText.setText(activity.formatTime(recordTime));
            activity.startPlayback(activity.currentIndex, activity.playChannel);
        } else {
            activity.currentIndex = 0;
            ToastUtil.showToast(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.already_first_one_record));
        }
        // The shared list adapter is reselected and invalidated so its highlight matches the
        // record now current.
        AllVideoCheckActivity.adapter.setSelectedPosition(activity.currentIndex);
        AllVideoCheckActivity.adapter.notifyDataSetInvalidated();
    }
}
