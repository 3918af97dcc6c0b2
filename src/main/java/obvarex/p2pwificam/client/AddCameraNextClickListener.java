/*
 * Chooses the next step of the add-camera guide from the activity's type string. The wireless type
 * opens the camera connection guide; any other type, null included, opens the wired preparation
 * screen.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class AddCameraNextClickListener implements View.OnClickListener {

    AddCameraNextClickListener(GuideAddCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null test comes first, so a missing type takes the wired branch instead of throwing.
        if (activity.addCameraType != null
                && activity.addCameraType.equals("turn_wireless_camera_activity")) {
            Intent inte = new Intent(activity, GuideConnectCameraActivity.class);
            activity.startActivity(inte);
        } else {
            Intent intent = new Intent(activity, Wired_Prepare_Camera_Activity.class);
            activity.startActivity(intent);
        }
    }

    final GuideAddCameraActivity activity;
}
