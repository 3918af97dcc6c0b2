/*
 * Saves the activity's last frame bitmap as a snapshot for its device on a separate thread, and
 * does nothing when no frame exists.
 */
package com.example.samplesep2p_appsdk;

class ConnectThread extends Thread {

    final BatteryTouchedViewActivity activity;

    ConnectThread(BatteryTouchedViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.frameBitmap != null) {
            activity.saveSnapshot(activity.did, activity.frameBitmap);
        }
    }

}
