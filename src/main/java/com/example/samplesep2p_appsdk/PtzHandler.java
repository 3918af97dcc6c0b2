/*
 * Handler built with the no-argument constructor, so it runs on the current thread's looper; it
 * acts on the camObj and channel of its TouchedViewGL, and ignores other messages.
 */
package com.example.samplesep2p_appsdk;

import android.os.Handler;
import android.os.Message;

class PtzHandler extends Handler {

    final TouchedViewGL glView;


    PtzHandler(TouchedViewGL glView) {
        super();
        this.glView = glView;

    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Message 5 follows a PTZ move and sends PTZ command 0
        if(message.what == 5) {
            this.glView.camObj.PTZCtrol(0, 0, this.glView.channel);
        }
    }
}
