/*
 * Countdown tick of the guided configuration screen, posted again every 800 ms on uiHandler. Each
 * tick lowers sendTimeoutSec by one. At 75 it starts the search, and at 65 it swaps the wave and
 * progress views for the GIF and the seconds label. At 0 it stops smart link, the search and the
 * animations, resets the counter and shows the failure dialog and tip.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

class InitRunnable implements Runnable {
    final GuideBeginConfigActivity activity;

    InitRunnable(GuideBeginConfigActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.sendTimeoutSec--;

        if (activity.sendTimeoutSec == 0) {
            if (activity.seatApi != null) {
                activity.seatApi.SEAT_SmartlinkStop();

            }

            activity.pauseConfig();
            activity.stopSearch();
            activity.leftSecondText.setVisibility(View.GONE);

            if (activity.animationDrawable != null) {
                activity.animationDrawable.stop();
            }
            if (activity.gifView != null) {
                activity.gifView.setPaused(true);
            }
            activity.progressAnimator.cancel();

            // The counter goes back to 90, so a later start counts 90 ticks again; at 800 ms a
            // tick that is 72 seconds.
            activity.sendTimeoutSec = 90;
            // The failure dialog is built once and reused on later failures.
            if (activity.configFailDialog == null) {
                activity.configFailDialog = activity.new ConfigFailDialog(
                        activity);
            }
            if (!activity.isFinishing())
                activity.configFailDialog.show();
            activity.configMsgText.setVisibility(View.VISIBLE);
            activity.configMsgText.setText(activity.getResources().getString(
                    R.string.config_fail_tip));
            // Both pending callbacks are removed, so no tick or search timeout fires after the
            // failure.
            activity.uiHandler.removeCallbacks(activity.initRunnable);
            activity.searchTimeoutHandler
                    .removeCallbacks(activity.searchTimeoutRunnable);
            return;
        } else if (activity.sendTimeoutSec == 75) {
            activity.startSearch();
        }

        if (activity.sendTimeoutSec == 65) {
            activity.rootFrameLayout.setVisibility(View.GONE);
            activity.primaryWaveView.setVisibility(View.GONE);
            activity.tertiaryWaveView.setVisibility(View.GONE);
            activity.secondaryWaveView.setVisibility(View.GONE);

            activity.donutProgress.setVisibility(View.GONE);
            activity.progressAnimator.cancel();
            activity.gifView.setVisibility(View.VISIBLE);
            activity.gifView.setMovieResource(R.raw.wifi_config);
            activity.leftSecondText.setVisibility(View.VISIBLE);
        }

        activity.leftSecondText.setText(activity.sendTimeoutSec + " S");
        // This re-posts itself through initRunnable until the zero branch returns.
        activity.uiHandler.postDelayed(activity.initRunnable, 800);

    }
}
