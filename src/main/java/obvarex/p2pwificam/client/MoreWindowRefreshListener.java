package obvarex.p2pwificam.client;

import common.app.monitor.ChannelMonitor;

/**
 * Stops every video stream when the channel monitor reports a stop.
 */
class MoreWindowRefreshListener implements ChannelMonitor.Listener {

    final MoreWindowActivity activity;

    MoreWindowRefreshListener(MoreWindowActivity morewindowactivity) {
        activity = morewindowactivity;
    }

    @Override
    public void onStop() {
        activity.stopAllVideos();
    }

    @Override
    public void onStart() {
    }
}
