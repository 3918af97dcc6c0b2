/*
 * On a home press, stops video and the matching view for each of the first four channel slots that
 * holds an object. A long press does nothing.
 */
package obvarex.p2pwificam.client;

import app.camera.monitor.ChannelPoller;

class PollCallback implements ChannelPoller.OnHomePressedListener {

    final MoreChannelViewActivity activity;

    PollCallback(MoreChannelViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onHomePressed() {
        for(int i=0; i<4; i++) {
            if(activity.camObj.m_nvrChannelObj[i] != null) {
                activity.camObj.m_nvrChannelObj[i].stopVideo(i);
                activity.stopChannel(i);
            }
        }
    }

    @Override
    public void onHomeLongPressed() {
    }
}
