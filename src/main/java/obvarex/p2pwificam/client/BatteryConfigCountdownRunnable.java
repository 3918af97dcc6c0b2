/*
 * Countdown tick for battery-camera Wi-Fi setup, working on the activity's shared timeoutSeconds
 * counter. Each run lowers the counter by one and, until it reaches zero, updates the seconds
 * label and posts startConfigTask again after 800 ms. At 70 it starts the device search, and at 68
 * it swaps the guide, wave and progress views for the setup GIF. At zero it stops smartlink, the
 * animations and the search, resets the counter to 120, shows the failure dialog and tip, and
 * removes the pending tasks.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class BatteryConfigCountdownRunnable implements Runnable {

    final BatteryGuideBeginConfigActivity activity;

    BatteryConfigCountdownRunnable(BatteryGuideBeginConfigActivity batteryGuideBeginConfigActivity) {
        activity = batteryGuideBeginConfigActivity;
    }

    @Override
    public void run() {
        // Each milestone below uses ==, so it fires on exactly one tick as the counter passes that
        // value.
        activity.timeoutSeconds--;
        if (activity.timeoutSeconds == 0) {
            if (activity.seatApi != null) {
                activity.seatApi.SEAT_SmartlinkStop();
            }
            activity.pauseGifAndStop();
            activity.stopSearch();
            activity.leftSecondText.setVisibility(View.GONE);
            if (activity.animDrawable != null) {
                activity.animDrawable.stop();
            }

            if (activity.gifView != null) {
                activity.gifView.setPaused(true);
            }

            activity.progressAnimator.cancel();

            // The counter restarts at 120, so a later attempt starts from a full count.
            activity.timeoutSeconds = 120;
            // The fail dialog is built the first time a timeout happens and is reused on later
            // timeouts.
            if (activity.failDialog == null) {
                activity.failDialog = activity.new FailDialog(activity);
            }

            System.out.println("GuideBeginConfigActivity isFinishing()="
                    + activity.isFinishing());
            // Showing a dialog on an activity that is finishing fails, so the dialog is shown only
            // while the activity is not finishing.
            if (!activity.isFinishing()) {
                activity.failDialog.setCanceledOnTouchOutside(false);
                activity.failDialog.show();
            }
            activity.msgText.setVisibility(View.VISIBLE);
            activity.msgText.setText(activity.getResources().getString(R.string.config_fail_tip));

            // Nothing is posted in this branch, and removing these tasks ends the countdown loop.
            activity.uiHandler.removeCallbacks(activity.startConfigTask);
            activity.searchHandler.removeCallbacks(activity.stopSearchTask);
        } else {
            // Counting from 120, the search starts on the 50th tick, and two ticks later, at 68,
            // the GIF replaces the guide views.
            if (activity.timeoutSeconds == 70) {
                activity.startSearch();
            }

            if (activity.timeoutSeconds == 68) {
                activity.guideFrameLayout.setVisibility(View.GONE);
                activity.waveView.setVisibility(View.GONE);
                activity.waveView1.setVisibility(View.GONE);
                activity.waveView2.setVisibility(View.GONE);
                activity.donutProgress.setVisibility(View.GONE);
                activity.progressAnimator.cancel();
                activity.gifView.setVisibility(View.VISIBLE);
                activity.gifView
                        .setMovieResource(R.raw.battery_config_wifi);
                activity.leftSecondText.setVisibility(View.VISIBLE);

            }


            // Gives text such as "67 S". The label is only made visible from 68 down.
            activity.leftSecondText.setText(activity.timeoutSeconds + " S");

            // Queues the next tick. Only this branch posts it.
            activity.uiHandler.postDelayed(activity.startConfigTask, 800);
        }
    }
}
