/*
 * Handles the home key for the live view in TouchedViewActivity. The playing channel's video,
 * audio, talk and recording are stopped on the activity's camObj, then the screen closes. A long
 * press does nothing.
 */
package com.example.samplesep2p_appsdk;

import app.camera.monitor.ChannelPoller;
import obvarex.p2pwificam.client.MoreWindowActivity;

/**
 * Home key on the live view: video, audio, talk and recording stop and the screen closes, as
 * HomePressStopListener does for the battery-camera view.
 */
class ChannelPollListener implements ChannelPoller.OnHomePressedListener {

    final TouchedViewActivity activity;

    ChannelPollListener(TouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomePressed() {
        // With no camera there is nothing to stop, but the flag is still cleared and the activity
        // still finishes.
        if (activity.camObj != null) {
            activity.camObj.stopVideo(activity.channelIndex);
            activity.camObj.audioPlayStop();
            activity.camObj.reqStopAudio(activity.channelIndex);
            activity.camObj.endAudioThread();
            activity.camObj.endTalkData();
            activity.camObj.reqStopTalk();
            activity.camObj.stopRecord();
        }
        MoreWindowActivity.returnFromTouched = false;
        activity.finish();
    }

    @Override
    public void onHomeLongPressed() {
    }
}
