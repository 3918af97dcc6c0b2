/*
 * Click listener that opens the battery-camera category screen with a slide-in animation.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class IpcamClientAddCameraListener implements View.OnClickListener {
    IpcamClientAddCameraListener(IpcamClientActivity a) {
        activity = a;
    }
    final IpcamClientActivity activity;
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddBatteryCameraCategories.class);
        // The index passed is -1 rather than a position in the camera list.
        intent.putExtra("camobj_index", -1);
        activity.startActivity(intent);
        // The transition is set right after startActivity, so it applies to this screen change.
        activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }
}
