/*
 * Marks the vertical mirror button as active with the pressed color and clears the horizontal one.
 */
package com.example.samplesep2p_appsdk;

import homeguard.p2pwificam.client.R;

//镜像水平垂直反转
class HighlightRunnable implements Runnable {

    final TouchedViewActivity activity;

    HighlightRunnable(TouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 16777215 is 0x00FFFFFF, which is white with zero alpha, so the background is fully
        // transparent.
        activity.horiMirrorButton.setBackgroundColor(16777215);
        activity.vertMirrorButton
                .setBackgroundColor(
                        activity.getResources().getColor(
                                R.color.home_guard_order_pressed));
    }
}
