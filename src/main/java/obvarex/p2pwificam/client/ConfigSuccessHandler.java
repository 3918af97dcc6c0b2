/*
 * Runs the success path on the configuration activity once a message with code 1 brings a string
 * that its isSameCamera accepts: it stops the LAN search, cancels the queued configRunnable, hides
 * the progress views, pauses the GIF and animation, shows success text, then calls
 * addCameraAndFinish. The matchCount counter lives on the activity, so it persists across
 * messages.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

class ConfigSuccessHandler extends Handler {
    final GuideBeginConfigOldActivity activity;

    ConfigSuccessHandler(GuideBeginConfigOldActivity b) {
        activity = b;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other code, or code 1 with a null obj, are ignored.
        if (msg.what == 1) {
            String objSuc = (String) msg.obj;
            if (objSuc != null) {
                if (activity.isSameCamera(objSuc)) {
                    activity.matchCount++;
                    // Only the first match runs the success path; later duplicate replies return.
                    if (activity.matchCount > 1) {
                        return;
                    }
                    activity.stopLanSearch();
                    // Dropping configRunnable from uiHandler keeps it from running after success
                    // has been shown.
                    activity.uiHandler.removeCallbacks(activity.configRunnable);
                    activity.progressImage.setVisibility(View.GONE);
                    activity.leftSecondText.setVisibility(View.GONE);
                    GifView gif = activity.wifiConfigGif;
                    // The GIF view and the animation are null-checked; the other views are used
                    // without a check.
                    if(gif != null){
                        gif.setPaused(true);
                    }
                    AnimationDrawable animation = activity.progressAnimation;
                    if((animation != null)){
                        animation.stop();
                    }
                    activity.showMessage(objSuc + " " + activity.getResources().getString(R.string.config_success));
                    activity.configFailButton.setVisibility(View.GONE);
                    activity.configMsgText.setText(activity.getResources().getString(R.string.config_success_tip));
                    activity.addCameraAndFinish();
                }
            }
        }
    }
}
