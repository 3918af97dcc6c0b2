package com.example.samplesep2p_appsdk;

import android.view.View;

/**
 * Long press starts push-to-talk. The speaker is muted while talking, probably to avoid feedback.
 */
class TalkLongClickListener implements View.OnLongClickListener {
    final TouchedViewActivity activity;

    TalkLongClickListener(TouchedViewActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public boolean onLongClick(View view) {

        // stopTimer() runs even when talking is not allowed. Only start and the talk data are gated.
        this.activity.talkTimer.stopTimer();


        if(activity.talkAllowed) {
            this.activity.talkTimer.startTimer(500);
            this.activity.camObj.beginTalkData();
        }

        if(this.activity.audioPlaying) {
            this.activity.camObj.audioPlayStop();
        }

        // Returning true consumes the long press, so no click fires when the finger is released.
        return true;
    }
}
