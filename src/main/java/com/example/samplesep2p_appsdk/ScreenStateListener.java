/*
 * Forwards screen-on and screen-off notifications from ChannelMonitor to the matching methods of
 * the ScreenObserverActivity it was built with, adding no logic of its own.
 */
package com.example.samplesep2p_appsdk;

import app.camera.monitor.ChannelMonitor;

//屏幕监听
class ScreenStateListener implements ChannelMonitor.ScreenStateCallback {

    final ScreenObserverActivity activity;

    ScreenStateListener(ScreenObserverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
        this.activity.onScreenOn();
    }

    @Override
    public void onScreenOff() {
        this.activity.onScreenOff();
    }
}
