/*
 * Retry path of the QR config fail dialog: it reads the camera details kept on
 * CameraScanQRBeginConfigActivity and restarts the flow at the Wi-Fi step.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

/**
 * Retry of the QR config fail dialog: closes the dialog and opens the Wi-Fi step again with the
 * camera's details, so the config can be run once more.
 */
class CameraScanQRRetryClickListener implements View.OnClickListener {
    final CameraScanQRBeginConfigActivity.ConfigFailDialog dialog;

    CameraScanQRRetryClickListener(CameraScanQRBeginConfigActivity.ConfigFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog is not left showing behind the next screen.
        this.dialog.dismiss();
        CameraScanQRBeginConfigActivity activity = this.dialog.activity;
        Intent intent = new Intent(activity, GuideWiFiInformationActivity.class);
        // These keys match the ones GuideWiFiInfoNextClickListener forwards, so the Wi-Fi step
        // gets back the same camera details; camera_type carries cameraTypeStr here.
        intent.putExtra("cameraid", activity.cameraId);
        intent.putExtra("camera_name", activity.cameraName);
        intent.putExtra("camera_user", activity.cameraUser);
        intent.putExtra("camera_pwd", activity.cameraPwd);
        intent.putExtra("camera_type", activity.cameraTypeStr);
        intent.putExtra("obtain_audiohz", activity.audioHz);
        intent.putExtra("obtain_wificonfig", activity.wifiConfig);
        intent.putExtra("obtain_devtype", activity.devType);
        activity.startActivity(intent);
    }
}
