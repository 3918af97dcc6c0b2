/*
 * Paints both mirror buttons of the given TouchedViewActivity in the pressed color from resources;
 * it changes views, so it must run on the UI thread.
 */
package com.example.samplesep2p_appsdk;

import homeguard.p2pwificam.client.R;

// Horizontal and vertical mirror
class BothFlipRunnable implements Runnable {

    final TouchedViewActivity activity;

    BothFlipRunnable(TouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int pressed = activity.getResources().getColor(R.color.home_guard_order_pressed);
        activity.horiMirrorButton.setBackgroundColor(pressed);
        activity.vertMirrorButton.setBackgroundColor(pressed);
    }
}
