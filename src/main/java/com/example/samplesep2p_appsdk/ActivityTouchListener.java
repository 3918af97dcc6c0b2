package com.example.samplesep2p_appsdk;

import android.view.MotionEvent;
import android.view.View;

/*
 * 事件处理
 */
class ActivityTouchListener implements View.OnTouchListener {

    final BatteryTouchedViewActivity activity;

    ActivityTouchListener(BatteryTouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking with 0xff drops the pointer index bits, so action 1 (ACTION_UP) matches for any
        // finger.
        int i = 0xff & motionEvent.getAction();
        switch (i) {
            case 1: // '\001'
                activity.finishTalk();
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still run.
        return false;
    }

}
