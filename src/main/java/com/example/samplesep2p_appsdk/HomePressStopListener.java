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

    /**
     * Pressing Home tears down video, audio, talk and recording, then closes the screen instead of
     * leaving it running in the background.
     */
    @Override
    public void onHomePressed() {
        System.out.println("stopVideo onHomePressed");
        if (activity.camObj != null) {
            activity.camObj.stopVideo(activity.channelIndex);
            activity.camObj.audioPlayStop();
            activity.camObj.reqStopAudio(activity.channelIndex);
            activity.camObj.endAudioThread();
            activity.camObj.reqStopTalk(activity.channelIndex);
            activity.camObj.endTalkData();
            activity.camObj.stopRecord();
            // Status 4 is written to the picture database only when a camera object exists; the
            // null branch skips it.
            activity.picDb.updateStatus(activity.did, 4);
        }
        // Cleared before finishing so the other window does not treat this exit as a return from
        // the touched view.
        MoreWindowActivity.returnFromTouched = false;
        activity.finish();
    }
}
