/*
 * Shows on TouchedViewActivity that only horizontal mirroring is on, by colouring its two mirror
 * buttons. It changes views, so it must run on the UI thread.
 */
package com.example.samplesep2p_appsdk;

import homeguard.p2pwificam.client.R;

// Horizontal mirror only
class HoriFlipRunnable implements Runnable {

    final TouchedViewActivity activity;

    HoriFlipRunnable(TouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Vertical is cleared and horizontal highlighted with the pressed color.
        activity.vertMirrorButton.setBackgroundColor(16777215);
        // The highlight here comes from a colour resource, not from the fixed value the
        // battery-camera runnables use.
        activity.horiMirrorButton
                .setBackgroundColor(
                        activity.getResources().getColor(
                                R.color.home_guard_order_pressed));
    }
}
