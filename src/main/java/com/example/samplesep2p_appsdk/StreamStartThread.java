/*
 * Background thread that saves the activity's current frame as a snapshot for its deviceId, and
 * skips the save when no frame is held.
 */
package com.example.samplesep2p_appsdk;

class StreamStartThread extends Thread {

    StreamStartThread(TouchedViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.currentFrame != null) {
            activity.saveSnapshot(activity.deviceId, activity.currentFrame);

        }
    }

    final TouchedViewActivity activity;
}
