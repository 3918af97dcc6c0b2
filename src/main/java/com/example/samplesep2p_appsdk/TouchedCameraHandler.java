/*
 * Drives the regular live view screen through connection states posted as message codes, toggling
 * the loading bar and reconnect button and controlling streams on the activity's camera. Code 4
 * passes arg1 to showConnectStatus. Code 0 shows the loading bar, ends any active talk and stops
 * recording. Code 1 shows the reconnect button. Code 2 hides both, then either stops video when
 * the activity is exiting or starts video and restarts audio. Code 3 reconnects.
 */
package com.example.samplesep2p_appsdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import homeguard.p2pwificam.client.R;

class TouchedCameraHandler extends Handler {

    final TouchedViewActivity activity;

    TouchedCameraHandler(TouchedViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 4: // '\004'
                activity.showConnectStatus(message.arg1);
                return;
            case 0: // '\0'
                activity.loadingBar.setVisibility(View.VISIBLE);
                activity.reconnectButton.setVisibility(View.GONE);
                // The flag is cleared and the icon reset together with the teardown, so the talk
                // button shows as off.
                if (activity.talkActive) {
                    activity.talkActive = false;
                    activity.stopTalk();
                    activity.talkButton.setImageResource(R.drawable.ptz_microphone_off);
                    activity.talkButton.setBackgroundResource(R.drawable.ptz_takepic_selector);
                }
                activity.camObj.stopRecord();
                return;
            case 1: // '\001'
                activity.loadingBar.setVisibility(View.GONE);
                activity.reconnectButton.setVisibility(View.VISIBLE);
                activity.reconnectButton.setBackgroundColor(Color.TRANSPARENT);
                return;
            case 2: // '\002'
                activity.loadingBar.setVisibility(View.GONE);
                activity.reconnectButton.setVisibility(View.GONE);
                if (activity.isExiting) {
                    activity.camObj.stopVideo(activity.channelIndex);
                } else {
                    // The second startVideo argument is the activity's resolution index, the same
                    // index ResolutionHandler maps to the button icon.
                    activity.camObj.startVideo(activity.videoCodecId, activity.resolutionIndex, activity.channelIndex);
                    // Audio is stopped and its thread ended before restarting, so reconnecting
                    // starts audio from a stopped state.
                    activity.camObj.reqStopAudio(activity.channelIndex);
                    activity.camObj.endAudioThread();
                    activity.camObj.reqStartAudio(activity.audioCodecId, activity.channelIndex);
                    activity.camObj.beginAudioThread();
                    activity.camObj.getCameraParam();
                }
                return;
            case 3: // '\003'
                activity.camObj.connectDev();
                activity.loadingBar.setVisibility(View.VISIBLE);
                activity.reconnectButton.setVisibility(View.GONE);
                return;
            default:
                break;
        }
    }

}
