/*
 * One tick of the configuration countdown. Each run lowers the activity's timeoutSeconds by one.
 * While time remains, it shows the count and posts startRunnable again after 800 ms. When the
 * count reaches zero, it stops the search and animation, shows the failure dialog and message, and
 * removes the pending callbacks.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

class CameraScanQRCountdownTask implements Runnable {
    CameraScanQRCountdownTask(CameraScanQRBeginConfigActivity a) {
        activity = a;
    }
    final CameraScanQRBeginConfigActivity activity;
    @Override
    public void run() {
        // The count falls by one per run, so 90 takes 90 runs to reach zero.
        activity.timeoutSeconds--;
        if (activity.timeoutSeconds == 0) {
            activity.pauseGif();
            activity.stopSearch();
            activity.leftSecondText.setVisibility(View.GONE);
            // 执行失败操作
            AnimationDrawable animationDrawable = activity.animationDrawable;
            // The animation and gif are null-checked here because the failure branch may run
            // before either was set up.
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            GifView gifView = activity.gifView;
            if (gifView != null) {
                gifView.setPaused(true);
            }
            // The reset happens before the callbacks are removed, so a later start counts down
            // from 90 again.
            activity.timeoutSeconds = 90; // reset
            // The failure dialog is created once and reused on later timeouts.
            if (activity.failDialog == null) {
                activity.failDialog = activity.new ConfigFailDialog(activity);
            }
            // The dialog is shown only while the activity is not finishing, so it is not attached
            // to a window that is closing.
            if (!activity.isFinishing()) {
                activity.failDialog.setCanceledOnTouchOutside(false);
                activity.failDialog.show();
                activity.backButton.setEnabled(true);
            }
            activity.configMsgText.setVisibility(View.VISIBLE);
            activity.configMsgText.setText(activity.getResources().getString(R.string.config_fail_tip));
            // Removing both callbacks stops the countdown and search timeout from firing again
            // after the failure.
            activity.handler.removeCallbacks(activity.startRunnable);
            activity.searchHandler.removeCallbacks(activity.searchTimeoutRunnable);
        } else {
            activity.gifView.setVisibility(View.VISIBLE);
            activity.gifView.setMovieResource(R.raw.wifi_config);

            activity.leftSecondText.setVisibility(View.VISIBLE);
            // restart the LAN search once 15 seconds have passed
            if (activity.timeoutSeconds == 75) {
                // Starting from 90, the fifteenth run lowers the count to 75 and starts the LAN
                // search again once.
                activity.startLanSearch();
            }

            activity.leftSecondText.setText(activity.timeoutSeconds + " S");
            // The next tick is posted after 800 ms.
            activity.handler.postDelayed(activity.startRunnable, 800);
        }
    }
}
