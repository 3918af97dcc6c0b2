/*
 * Drives the battery camera screen through connection states posted as message codes, toggling the
 * progress bar and reconnect button and starting or stopping streams on the activity's battery
 * camera. Code 0, and an offline report under 481, both show the spinner, end any active talk and
 * stop recording. Code 1 swaps the spinner for the reconnect button. Code 2 hides both, then
 * either stops video when back was pressed or starts video and restarts audio. Code 3 reconnects.
 */
package com.example.samplesep2p_appsdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.p2p.CAM_PAIR_INFO;

import homeguard.p2pwificam.client.R;

class CameraStatusHandler extends Handler {

    final BatteryTouchedViewActivity activity;

    CameraStatusHandler(BatteryTouchedViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0: // '\0'
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.reconnectButton.setVisibility(View.GONE);
                // Talk is torn down only if it is active, and the flag is cleared and the button
                // icon reset with it so the UI shows talk as off.
                if (activity.talking) {
                    activity.talking = false;
                    activity.stopTalk();
                    activity.talkButton.setImageResource(R.drawable.ptz_microphone_off);
                    activity.talkButton.setBackgroundResource(R.drawable.ptz_takepic_selector);
                }
                activity.batteryCam.bs_stopRecord();
                return;

            case 1: // '\001'
                activity.progressBar.setVisibility(View.GONE);
                activity.reconnectButton.setVisibility(View.VISIBLE);
                activity.reconnectButton.setBackgroundColor(Color.TRANSPARENT);
                return;

            case 2: // '\002'
                activity.progressBar.setVisibility(View.GONE);
                activity.reconnectButton.setVisibility(View.GONE);
                if (activity.backPressed) {
                    activity.batteryCam.stopVideo(activity.channelIndex);
                } else {
                    activity.batteryCam.startVideo(activity.videoCodecId, BatteryTouchedViewActivity.streamMode, activity.channelIndex);
                    // Audio is stopped and its thread ended before it is requested and started
                    // again, so reconnecting starts audio from a stopped state rather than on top
                    // of an earlier session.
                    activity.batteryCam.reqStopAudio(activity.channelIndex);
                    activity.batteryCam.endAudioThread();
                    activity.batteryCam.reqStartAudio(activity.audioCodecId, activity.channelIndex);
                    activity.batteryCam.beginAudioThread();
                    activity.batteryCam.getCameraParam();
                }
                return;

            case 3: // '\003'
                activity.batteryCam.connectDev();
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.reconnectButton.setVisibility(View.GONE);
                break;
            case 481:
                // The payload is an array indexed by channel, so the channel index must be in
                // range. Only an offline status of 0 for this screen's channel triggers the
                // teardown, and online reports change nothing.
                CAM_PAIR_INFO[] cam_pair_info = (CAM_PAIR_INFO[]) message.obj;
                if (cam_pair_info[activity.channelIndex].getCamOnline() == 0) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.reconnectButton.setVisibility(View.GONE);
                    if (activity.talking) {
                        activity.talking = false;
                        activity.stopTalk();
                        activity.talkButton.setImageResource(R.drawable.ptz_microphone_off);
                        activity.talkButton.setBackgroundResource(R.drawable.ptz_takepic_selector);
                    }
                    activity.batteryCam.bs_stopRecord();
                }
                break;
        }
    }
}
