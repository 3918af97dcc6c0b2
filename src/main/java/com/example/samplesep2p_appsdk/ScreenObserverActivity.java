/*
 * Shows the main layout and watches screen state through a ChannelMonitor for the activity's whole
 * life: onCreate starts observing with a ScreenStateListener built on this activity, and onDestroy
 * stops it. onScreenOn and onScreenOff only print to standard output.
 */
package com.example.samplesep2p_appsdk;

import android.os.Bundle;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.BaseActivity;

import app.camera.monitor.ChannelMonitor;

public class ScreenObserverActivity extends BaseActivity {
    private ChannelMonitor screenObserver;
    private String tag = "ScreenObserverActivity";

    public ScreenObserverActivity() {
        super();
    }

    final void onScreenOff() {
        System.out.println("screen is off");
    }

    final void onScreenOn() {
        System.out.println("screen is on");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main);
        this.screenObserver = new ChannelMonitor(this);
        this.screenObserver.startObserving(new ScreenStateListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopObserving uses the monitor made in onCreate, so onDestroy relies on onCreate having
        // run.
        this.screenObserver.stopObserving();
    }
}
