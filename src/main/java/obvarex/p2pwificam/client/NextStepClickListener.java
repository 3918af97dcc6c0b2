package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

/**
 * Forwards the tip screen's turn target and camera type to the reset step.
 */
class NextStepClickListener implements View.OnClickListener {
    final AddBatteryCameraTipActivity activity;

    NextStepClickListener(AddBatteryCameraTipActivity addbatterycameratipactivity)
    {
        activity = addbatterycameratipactivity;
    }

    public void onClick(View paramView)
    {
        Intent localIntent = new Intent(activity, ResetBatteryCameraActivity.class);
        localIntent.putExtra("turn_activity", activity.turnActivity);
        localIntent.putExtra("add_camera_type", activity.addCameraType);
        activity.startActivity(localIntent);
    }
}
