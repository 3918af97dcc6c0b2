/*
 * When the screen turns off, stops the battery camera's video, audio playback, audio, talk and
 * recording on the activity's channel, clears MoreWindowActivity's returnFromTouched flag and
 * finishes the activity. Turning the screen on does nothing.
 */
package com.example.samplesep2p_appsdk;

import app.camera.monitor.ChannelMonitor;
import obvarex.p2pwificam.client.MoreWindowActivity;

class HomePressFinishListener implements ChannelMonitor.ScreenStateCallback {

    final BatteryTouchedViewActivity activity;

    HomePressFinishListener(BatteryTouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        // If the camera is null, the stream teardown is skipped but the activity still finishes.
        if (activity.batteryCam != null) {
            activity.batteryCam.stopVideo(activity.channelIndex);
            activity.batteryCam.audioPlayStop();
            activity.batteryCam.reqStopAudio(activity.channelIndex);
            activity.batteryCam.endAudioThread();
            activity.batteryCam.endTalkData();
            activity.batteryCam.reqStopTalk(activity.channelIndex);
            activity.batteryCam.stopRecord();
        }
        MoreWindowActivity.returnFromTouched = false;
        activity.finish();
    }
}
