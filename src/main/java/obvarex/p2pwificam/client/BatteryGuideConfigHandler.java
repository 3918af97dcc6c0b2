/*
 * Reacts to device search results during battery camera pairing, where a code-1 message carries a
 * device ID string in obj and an add mode in arg1. When the ID matches the device being
 * configured, the first match stops the search and cancels the pending start-config and
 * stop-search tasks. It also halts the progress animator and the animations, shows the success
 * text, and adds the camera through the activity. Later matches only raise the shared counter.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

class BatteryGuideConfigHandler extends Handler {

    final BatteryGuideBeginConfigActivity activity;

    BatteryGuideConfigHandler(BatteryGuideBeginConfigActivity batteryGuideBeginConfigActivity) {
        this.activity = batteryGuideBeginConfigActivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            String str = (String) message.obj;
            // addMode is stored before the ID check, so a null or non-matching result still
            // overwrites it.
            this.activity.addMode = message.arg1;
            if ((str != null) && (this.activity.isSameDevice(str))) {
                this.activity.counter++;
                // only the first matching result is handled
                if (this.activity.counter > 1) {
                    return;
                }
                // Removing both scheduled tasks keeps them from starting a new config or stopping
                // the search after success.
                this.activity.stopSearch();
                this.activity.uiHandler.removeCallbacks(this.activity.startConfigTask);
                this.activity.searchHandler.removeCallbacks(this.activity.stopSearchTask);
                this.activity.progressAnimator.cancel();
                // Hides the countdown text.
                this.activity.leftSecondText.setVisibility(View.GONE);
                GifView gifView = this.activity.gifView;
                if (gifView != null) {
                    gifView.setPaused(true);
                }
                AnimationDrawable animDrawable = this.activity.animDrawable;
                if (animDrawable != null) {
                    animDrawable.stop();
                }
                this.activity.msgText.setText(this.activity.getResources().getString(R.string.config_success_tip));
                this.activity.addCameraAfterPair();
            }
        }
    }
}
