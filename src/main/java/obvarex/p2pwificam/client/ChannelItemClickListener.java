/*
 * Toggles video for a tapped row in the multi-channel view. For any camera status other than 11 it
 * only asks the camera to connect. Otherwise it starts or stops that channel's stream and view,
 * and flips the channel's entry in the shared channelOnline array.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.AdapterView;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    final MoreChannelViewActivity activity;

    ChannelItemClickListener(MoreChannelViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one, so position 1 maps to channel index 0.
        activity.focusIndex = position-1;
        if(activity.camObj.getStatus() != 11) {
            activity.camObj.connectDev();
        }else{
            if (!activity.channelOnline[activity.focusIndex]) {
                activity.camObj.m_nvrChannelObj[activity.focusIndex].startVideo(activity.videoCodecId, activity.avMeter, activity.focusIndex);

                activity.startChannel(activity.focusIndex);

                activity.channelOnline[activity.focusIndex] = true;
            } else {
                activity.camObj.m_nvrChannelObj[activity.focusIndex].stopVideo(activity.focusIndex);

                activity.stopChannel(activity.focusIndex);

                activity.channelOnline[activity.focusIndex] = false;
            }
        }
    }
}
