/*
 * One tick of the smart-config countdown, run on activity.uiHandler. Each run lowers maxProgress
 * and reposts configRunnable after 1000 ms, showing the seconds left. When it reaches zero,
 * smartlink, config and LAN search stop, the progress views hide and a failure message shows.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

class SmartConfigCountdown implements Runnable {
	final GuideBeginConfigOldActivity activity;

	SmartConfigCountdown(GuideBeginConfigOldActivity guidebeginconfigoldactivity) {
		activity = guidebeginconfigoldactivity;
	}

	@Override
	public void run() {
		activity.maxProgress--;
		if (activity.maxProgress == 0) {
			if (activity.seatApi != null) {
				activity.seatApi.SEAT_SmartlinkStop();
			}
			activity.pauseConfig();
			activity.stopLanSearch();
			activity.progressImage.setVisibility(View.GONE);
			activity.leftSecondText.setVisibility(View.GONE);

			AnimationDrawable progressAnimation = activity.progressAnimation;
			if (progressAnimation != null) {
				progressAnimation.stop();
			}
			GifView wifiConfigGif = activity.wifiConfigGif;
			if (wifiConfigGif != null) {
				wifiConfigGif.setPaused(true);
			}
			// Reset to 90 so the next attempt counts down from 90 again.
			activity.maxProgress = 90;
			activity.configFailButton.setVisibility(View.VISIBLE);
			activity.configMsgText.setVisibility(View.VISIBLE);
			activity.configMsgText.setText(activity.getResources().getString(
					R.string.config_fail_tip));
			// Drops any pending tick so the countdown stays stopped.
			activity.uiHandler.removeCallbacks(activity.configRunnable);
		} else {
			// Starting from 90, LAN search begins on the fifteenth tick, when 75 remains.
			if (activity.maxProgress == 75) {
				activity.startLanSearch();
			}
			activity.leftSecondText.setText((new StringBuilder()).append("(")
					.append(activity.maxProgress).append(
							activity.getResources().getString(R.string.str_second))
					.append(")").toString());
			activity.uiHandler.postDelayed(activity.configRunnable, 1000L);
		}
	}
}
