/*
 * Handles the found-device message, code 1, of the QR configuration screen; obj is the device id
 * and arg1 is the device type. The first report that matches the id being configured stops the
 * search, the countdown and the search timeout. It then halts the animations, shows the success
 * text and adds and starts the camera.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

class ScanConfigSuccessHandler extends Handler {

    final CameraScanQRBeginConfigActivity activity;

    ScanConfigSuccessHandler(CameraScanQRBeginConfigActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                String did = (String) msg.obj;
                // The type is stored even when the id does not match.
                activity.deviceType = msg.arg1;
                if (did != null && activity.isCurrentDid(did)) {
                    // state counts matching reports: the first makes it 1 and goes on, and a
                    // second makes it 2 and returns, so a duplicate report does not add the camera
                    // again.
                    activity.state++;
                    if (activity.state > 1)
                        return;
                    activity.stopSearch();
                    activity.handler.removeCallbacks(activity.startRunnable);
                    activity.searchHandler.removeCallbacks(activity.searchTimeoutRunnable);

                    activity.leftSecondText.setVisibility(View.GONE);

                    if (activity.gifView != null) {
                        activity.gifView.setPaused(true);
                    }
                    if (activity.animationDrawable != null) {
                        activity.animationDrawable.stop();
                    }

                    activity.showToast(did
                            + " "
                            + activity.getResources().getString(
                            R.string.config_success));

                    activity.configMsgText.setText(activity.getResources()
                            .getString(R.string.config_success_tip));
                    activity.addCameraAndStart();
                }
                break;
        }

    }
}
