/*
 * Opens the wired-camera preparation screen from the add-camera category screen, setting the
 * add_camera_type extra to the wired-prepared turn string.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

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
        Intent intent=new Intent(activity, Wired_Prepare_Camera_Activity.class);
        intent.putExtra("add_camera_type", "turn_wired_prepared_camera_activity");
        activity.startActivity(intent);
    }
}
