/*
 * Handles messages for the add-camera guide on the UI thread. Message 5 refreshes the shared
 * camera list adapter. Message 256 reacts to the current status of activity.camera. For status 11,
 * the camera is saved to the database, its new id is stored on the camera object, the alarm list
 * is refreshed and the success layout of the result dialog is shown. Each of the other listed
 * statuses calls onConnectFailed and then puts a matching reason into the dialog; unlisted
 * statuses and a null camera change nothing.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import homeguard.p2pwificam.client.R;

class GuideAddCameraHandler extends Handler {
    /**
     * Activity whose fields this handler reads and updates.
     */
    final GuideAddCameraActivity activity;

    GuideAddCameraHandler(GuideAddCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 5:
            // The adapter is a static field of IpcamClientActivity, shared with that screen.
            IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
            break;
        case 256:
            if (activity.camera != null) {
                // The status is read when the message is handled, not carried in the message, so
                // it reflects the camera's state at that moment.
                switch (activity.camera.getStatus()) {
                case 11:

                    activity.progressDialog.dismiss();
                    // The database id returned by addCamera is set on the in-memory camera so it
                    // stays linked to its stored record.
                    long camId = activity.addCamera(activity.cameraName, activity.cameraId, activity.userName, activity.password, activity.channel, activity.mode, activity.flag, 0xFF);
                    activity.camera.setDBId(camId);
                    // The alarm screen's adapter is static and may not exist yet, hence the null
                    // check.
                    if (AlarmActivity.cameraAdapter != null) {
                        AlarmActivity.cameraAdapter.notifyDataSetChanged();
                    }
                    // show success dialog
                    activity.dialog.failLine.setVisibility(View.GONE);
                    activity.dialog.successLine.setVisibility(View.VISIBLE);
                    activity.dialog.failReason.setVisibility(View.GONE);
                    activity.dialog.reasonDescribe.setText(activity.getResources().getString(R.string.wired_camera_connect_success_ask));
                    // Skipped while the activity is finishing, since a dialog needs a live window.
                    if (!activity.isFinishing()) {
                        activity.dialog.show();
                    }
                    break;
                case 7:
                    // Every failure case follows this order: first onConnectFailed, then the
                    // reason text for this status taken from resources.
                    activity.onConnectFailed();
                    activity.dialog.failReason.setText(activity.getResources().getString(R.string.pppp_status_connect_timeout));
                    break;
                case 3:
                    activity.onConnectFailed();
                    activity.dialog.failReason.setText(activity.getResources().getString(R.string.pppp_status_connect_failed));
                    break;
                case 4:
                    activity.onConnectFailed();
                    activity.dialog.failReason.setText(activity.getResources().getString(R.string.pppp_status_disconnect));

                    break;
                case 10:
                    activity.onConnectFailed();
                    activity.dialog.failReason.setText(activity.getResources().getString(R.string.pppp_status_exceedmaxuser));

                    break;
                case 8:
                    activity.onConnectFailed();
                    activity.dialog.failReason.setText(activity.getResources().getString(R.string.pppp_status_connect_log_errer));
                    break;
                case 6:
                    activity.onConnectFailed();
                    activity.dialog.failReason.setText(activity.getResources().getString(R.string.device_not_on_line));

                    break;
                case 5:
                    activity.onConnectFailed();
                    activity.dialog.failReason.setText(activity.getResources().getString(R.string.pppp_status_invalid_id));
                    break;
                default:
                    break;
                }
            }
            break;
        default:
            break;
        }
    }
}
