/*
 * Shows the result of a talk request on the battery camera screen through the activity's
 * showMessage. Code 0 reports success, code 1 reports that the channel is already in use, and
 * other codes show nothing.
 */
package com.example.samplesep2p_appsdk;

import android.os.Handler;
import android.os.Message;

import homeguard.p2pwificam.client.R;

class TalkResultHandler extends Handler {

    final BatteryTouchedViewActivity activity;

    TalkResultHandler(BatteryTouchedViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0: // '\0'
                activity.showMessage(R.string.talk_success);
                return;

            case 1: // '\001'
                activity.showMessage(R.string.talk_used);
                return;
        }

    }
}
