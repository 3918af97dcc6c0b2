/*
 * On any message, sets the resolution button's icon from the activity's resolution index. On code
 * 4 it also hides the loading bar and the reconnect button.
 */
package com.example.samplesep2p_appsdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import homeguard.p2pwificam.client.R;

class ResolutionHandler extends Handler {

    final TouchedViewActivity activity;

    ResolutionHandler(TouchedViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Only indexes 1, 2, 4, 6 and 7 have icons. Any other value, such as 3 or 5, leaves the
        // current icon in place. The checks are independent, but at most one can match.
        if (activity.resolutionIndex == 1)
            activity.resolutionButton
                    .setImageResource(R.drawable.ptz_resolution_qvga);
        if (activity.resolutionIndex == 2)
            activity.resolutionButton
                    .setImageResource(R.drawable.ptz_resolution_vga);
        if (activity.resolutionIndex == 6)
            activity.resolutionButton
                    .setImageResource(R.drawable.ptz_resolution_1080p);
        if (activity.resolutionIndex == 7)
            activity.resolutionButton
                    .setImageResource(R.drawable.ptz_resolution_1296p);
        if (activity.resolutionIndex == 4)
            activity.resolutionButton
                    .setImageResource(R.drawable.ptz_resolution_720p);
        if (message.what == 4) {
            // Each view is checked for null on its own, so a missing view is skipped without
            // stopping the other update.
            if (activity.loadingBar != null)
                activity.loadingBar.setVisibility(View.GONE);
            if (activity.reconnectButton != null)
                activity.reconnectButton.setVisibility(View.GONE);
        }
    }

}
