/*
 * Clears the highlight from both mirror buttons by setting each background to 16777215, white with
 * zero alpha, which shows as transparent.
 */
package com.example.samplesep2p_appsdk;

//镜像取消水平垂直反转
class ResetBackgroundRunnable implements Runnable {

    final TouchedViewActivity activity;

    ResetBackgroundRunnable(TouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.vertMirrorButton
                .setBackgroundColor(16777215);
        activity.horiMirrorButton.setBackgroundColor(16777215);
    }
}
