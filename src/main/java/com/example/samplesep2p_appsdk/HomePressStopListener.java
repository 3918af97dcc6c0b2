/*
 * On a home press, tears down video, audio, talk and recording on the battery camera, records
 * status 4 for the device in the picture database, clears returnFromTouched and finishes the
 * activity. A long home press only logs.
 */
package com.example.samplesep2p_appsdk;

import app.camera.monitor.ChannelPoller;
import obvarex.p2pwificam.client.MoreWindowActivity;

class HomePressStopListener implements ChannelPoller.OnHomePressedListener {

    final BatteryTouchedViewActivity activity;

    HomePressStopListener(BatteryTouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeLongPressed() {
        System.out.println("stopVideo onHomeLongPressed");

    }

    @Override
    public void onHomePressed() {
        System.out.println("stopVideo onHomePressed");
        if (activity.batteryCam != null) {
            activity.batteryCam.stopVideo(activity.channelIndex);
            activity.batteryCam.audioPlayStop();
            activity.batteryCam.reqStopAudio(activity.channelIndex);
            activity.batteryCam.endAudioThread();
            // Here talk stop is requested before the talk data ends, which is the reverse of the
            // order in the screen-off path.
            activity.batteryCam.reqStopTalk(activity.channelIndex);
            activity.batteryCam.endTalkData();
            activity.batteryCam.stopRecord();
            // The status write sits inside the null check, so it is skipped when there is no
            // camera.
            activity.picDb.updateStatus(activity.did, 4);
        }
        MoreWindowActivity.returnFromTouched = false;
        activity.finish();
    }
}
