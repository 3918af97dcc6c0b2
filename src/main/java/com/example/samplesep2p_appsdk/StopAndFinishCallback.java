/*
 * Screen-state callback that stops the activity's camera work and finishes the activity when the
 * screen turns off; screen-on does nothing. Video is stopped only when focusType is not
 * camera_more_window or the static returnFromTouched flag is set. Otherwise audio, talk and
 * recording stop, but video keeps running.
 */
package com.example.samplesep2p_appsdk;

import obvarex.p2pwificam.client.MoreWindowActivity;

import app.camera.monitor.ChannelMonitor;

class StopAndFinishCallback implements ChannelMonitor.ScreenStateCallback {
    final TouchedViewActivity activity;

    StopAndFinishCallback(TouchedViewActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        // focusType must not be null here, since equals is called on it.
        if(!activity.focusType.equals("camera_more_window") || MoreWindowActivity.returnFromTouched == true) {
            if(activity.camObj != null) {
                activity.camObj.stopVideo(activity.channelIndex);
                activity.camObj.audioPlayStop();
                activity.camObj.reqStopAudio(activity.channelIndex);
                activity.camObj.endAudioThread();
                activity.camObj.endTalkData();
                activity.camObj.reqStopTalk();
                activity.camObj.stopRecord();
            }
        }
        else if(activity.camObj != null) {
            activity.camObj.audioPlayStop();
            activity.camObj.reqStopAudio(activity.channelIndex);
            activity.camObj.endAudioThread();
            activity.camObj.endTalkData();
            activity.camObj.reqStopTalk();
            activity.camObj.stopRecord();
        }

        // The shared static flag is cleared on every screen-off, so it applies to one screen-off
        // only.
        MoreWindowActivity.returnFromTouched = false;

        activity.finish();
    }
}
