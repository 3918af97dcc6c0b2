/*
 * On code 4, hides the battery camera screen's progress bar and reconnect button, each only if it
 * exists. All other codes are ignored.
 */
package com.example.samplesep2p_appsdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ViewHideHandler extends Handler {

    final BatteryTouchedViewActivity activity;

    ViewHideHandler(BatteryTouchedViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Unlike the other handlers, this one does not call super.handleMessage first. That call
        // does nothing in Handler, so leaving it out changes nothing.
        switch (message.what) {
            case 4: // '\004'
                if (activity.progressBar != null)
                    activity.progressBar.setVisibility(View.GONE);
                if (activity.reconnectButton != null)
                    activity.reconnectButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
