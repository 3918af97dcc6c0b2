package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

/**
 * Opens wired-camera preparation.
 */
class WiredCameraClickListener implements View.OnClickListener
{
    final CategorizeAddCamera activity;

    WiredCameraClickListener(CategorizeAddCamera categorizeaddcamera)
    {
        super();
        activity = categorizeaddcamera;
    }

    public void onClick(View v)
    {
        Intent localIntent=new Intent(activity, Wired_Prepare_Camera_Activity.class);
        // The extra holds a string, not the numeric type other screens send under this key.
        localIntent.putExtra("add_camera_type", "turn_wired_prepared_camera_activity");
        activity.startActivity(localIntent);
    }
}
