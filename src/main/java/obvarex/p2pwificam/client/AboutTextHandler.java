/*
 * When a message with code 0 arrives, copies the activity's about value into its about text view;
 * every message then goes to the base Handler, which does nothing by default.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class AboutTextHandler
        extends Handler {

    final AboutActivity activity;

    AboutTextHandler(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    public void handleMessage(Message message) {
        if (message.what == 0) {
            this.activity.aboutText.setText(this.activity.aboutValue);
        }
        super.handleMessage(message);
    }
}
