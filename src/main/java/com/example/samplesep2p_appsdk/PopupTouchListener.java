/*
 * Closes the activity's presetPopup when a touch lands outside the watched view, and returns false
 * so the event still goes on to normal handling.
 */
package com.example.samplesep2p_appsdk;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final TouchedViewActivity activity;

    PopupTouchListener( TouchedViewActivity activity) {
            super();
        this.activity = activity;
    }


    @Override
    public boolean onTouch( View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
            activity.presetPopup.dismiss();
        }
        return false;
    }
}
