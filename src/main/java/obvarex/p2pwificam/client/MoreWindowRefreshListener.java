/*
 * Screen-state callback for the multi-view screen. When the screen turns off it calls
 * stopAllVideos on the activity, and turning the screen back on does nothing.
 */
package obvarex.p2pwificam.client;

import app.camera.monitor.ChannelMonitor;

class MoreWindowRefreshListener implements ChannelMonitor.ScreenStateCallback {

    final MoreWindowActivity activity;

    MoreWindowRefreshListener(MoreWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOff() {
        activity.stopAllVideos();
    }

    @Override
    public void onScreenOn() {
    }
}
