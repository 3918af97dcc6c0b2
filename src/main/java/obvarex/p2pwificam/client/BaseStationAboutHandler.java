/*
 * Shows the string carried by a code-1 message in the current Wi-Fi text view of the base station
 * screen; other message codes change nothing.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class BaseStationAboutHandler extends Handler {

    final BaseStationAboutActivity activity;

    BaseStationAboutHandler(BaseStationAboutActivity baseStationAboutActivity) {
        this.activity = baseStationAboutActivity;
    }

    public void handleMessage(Message message) {
        if (message.what == 1) {
            // message.obj must be a String or null here; any other type throws ClassCastException.
            this.activity.currentWifiText.setText((String) message.obj);
        }
        super.handleMessage(message);
    }
}
