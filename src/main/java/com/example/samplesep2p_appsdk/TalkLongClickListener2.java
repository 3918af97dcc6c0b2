/*
 * Starts sending talk data on a long press when the talk channel is ready.
 */
package com.example.samplesep2p_appsdk;

import android.view.View;

class TalkLongClickListener2 implements View.OnLongClickListener {

    final BatteryTouchedViewActivity activity;

    TalkLongClickListener2(BatteryTouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Stopping the timer first and restarting it at 500 resets it on every long press.
        activity.talkTimer.stopTimer();
        System.out.println("ThreadSpeak m_bTalkRespOk=" + activity.talkReady);
        if (activity.talkReady) {
            activity.talkTimer.startTimer(500);
            activity.batteryCam.beginTalkData();
        }
        if (activity.audioOn)
            activity.batteryCam.audioPlayStop();
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
