/*
 * Reports the result of a talk request on the regular live view screen through the activity's
 * showMessage. Code 0 means success and code 1 means the channel is in use; any other code is
 * ignored.
 */
package com.example.samplesep2p_appsdk;

import android.os.Handler;
import android.os.Message;

import homeguard.p2pwificam.client.R;

//对讲结果
class TouchedTalkHandler extends Handler {
    final TouchedViewActivity activity;

    TouchedTalkHandler(TouchedViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            //对讲成功
            case 0: // '\0'
                activity.showMessage(R.string.talk_success);
                return;
            //通道已被占用
            case 1: // '\001'
                activity.showMessage(R.string.talk_used);
                return;
        }
    }
}
