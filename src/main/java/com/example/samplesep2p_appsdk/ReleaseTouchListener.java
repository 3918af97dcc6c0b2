package com.example.samplesep2p_appsdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * Push-to-talk release handler that pairs with TalkLongClickListener.
 */
class ReleaseTouchListener implements View.OnTouchListener {

    final TouchedViewActivity activity;

    ReleaseTouchListener( TouchedViewActivity activity) {
        super();
        this.activity = activity;

    }

    // Ends the talk when the finger is lifted
    @Override
    public boolean onTouch( View view, MotionEvent event) {
        // Masking removes the pointer index, so an up event from any finger counts, not only from
        // the first.
        if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            activity.endTalk();
        }

        // Returning false lets the long-click detection on the same view keep receiving events.
        return false;
    }
}
