/*
 * Moves from the battery-camera tip screen to ResetBatteryCameraActivity, passing the tip screen's
 * turn target and camera type on under the same extra names.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final AddBatteryCameraTipActivity activity;

    NextStepClickListener(AddBatteryCameraTipActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, ResetBatteryCameraActivity.class);
        intent.putExtra("turn_activity", activity.turnActivity);
        intent.putExtra("add_camera_type", activity.addCameraType);
        activity.startActivity(intent);
    }
}
