/*
 * Next-step listener for the manual add-camera form. It copies the name, DID, user and password
 * fields into the activity. Then it checks the name: an empty name gets a message, and a name
 * holding & or ' gets a toast listing those characters. A valid name starts the Wi-Fi information
 * step with all four values and the camera type as extras.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

class GuideAddCameraNextListener implements View.OnClickListener {
    GuideAddCameraNextListener(GuideAddCameraOldActivity a) {
        activity = a;
    }
    final GuideAddCameraOldActivity activity;

    @Override
    public void onClick(View v) {
        // The values are kept on the activity as well as read here, so they stay there after this
        // click.
        activity.inputName = activity.nameInput.getText().toString();
        activity.inputDid = activity.didInput.getText().toString();
        activity.inputUser = activity.userInput.getText().toString();
        activity.inputPwd = activity.pwdInput.getText().toString();

        // Only the name is checked; the DID, user and password are passed on as entered, even when
        // empty.
        if (activity.inputName.equals("")) {
            activity.showMessage(R.string.device_name_not_null);
        } else if (activity.inputName == null) {
            activity.showMessage(R.string.device_name_not_null);
        } else if (GuideAddCameraOldActivity.containsText(activity.inputName, "&") ||
                GuideAddCameraOldActivity.containsText(activity.inputName, "\'")) {
            // The toast text adds the two forbidden characters after the input_limit string.
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.input_limit) + ": "
                            + "\'" + "   " + "& ", Toast.LENGTH_LONG)
                    .show();

        } else {
            // Each extra key below is the key the next activity has to read.
            Intent intent = new Intent(activity, GuideWiFiInformationOldActivity.class);
            intent.putExtra("camera_name", activity.inputName);
            intent.putExtra("cameraid", activity.inputDid);
            intent.putExtra("camera_user", activity.inputUser);
            intent.putExtra("camera_pwd", activity.inputPwd);
            // Sent as a String, the type GuideWiFiInformationOldActivity reads it as.
            intent.putExtra("camera_type", String.valueOf(activity.cameraType));
            activity.startActivity(intent);
        }
    }
}
