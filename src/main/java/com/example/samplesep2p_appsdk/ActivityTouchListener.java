/*
 * Ends an ongoing talk session on the battery camera screen when a touch gesture on the attached
 * view lifts.
 */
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
        // Masking drops the pointer index bits, so an up of any finger matches.
        int action = MotionEvent.ACTION_MASK & motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                activity.finishTalk();
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own press and long-click
        // handling still sees the gesture.
        return false;
    }

}
