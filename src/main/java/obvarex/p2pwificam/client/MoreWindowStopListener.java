/*
 * Home-key listener for the multi-view screen. On a short press it checks each of the four camera
 * slots and, for every slot holding a camera, stops its video and hides it. Long presses are
 * ignored.
 */
package obvarex.p2pwificam.client;

import app.camera.monitor.ChannelPoller;

class MoreWindowStopListener implements ChannelPoller.OnHomePressedListener {

    final MoreWindowActivity activity;

    MoreWindowStopListener(MoreWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomePressed() {
        for (int i = 0; i < 4; i++) {
            if (activity.camObjs[i] != null) {
                // Every slot passes the activity's currentIndex to stopVideo, not its own slot
                // number i.
                activity.camObjs[i].stopVideo(activity.currentIndex);
                activity.hideCamera(i);
            }
        }
    }

    @Override
    public void onHomeLongPressed() {
    }
}
