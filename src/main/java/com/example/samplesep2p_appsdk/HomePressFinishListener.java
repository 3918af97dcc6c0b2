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

    /**
     * Screen off runs the same teardown as Home, but ends talk data before the talk request and
     * writes no database status.
     */
    @Override
    public void onScreenOff() {
        if (activity.camObj != null) {
            activity.camObj.stopVideo(activity.channelIndex);
            activity.camObj.audioPlayStop();
            activity.camObj.reqStopAudio(activity.channelIndex);
            activity.camObj.endAudioThread();
            activity.camObj.endTalkData();
            activity.camObj.reqStopTalk(activity.channelIndex);
            activity.camObj.stopRecord();
        }
        MoreWindowActivity.returnFromTouched = false;
        activity.finish();
    }
}
