/*
 * Click handler that closes the wired-camera prepare screen by finishing the activity it was
 * given.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class WiredPrepareFinishClickListener implements View.OnClickListener
{
    final Wired_Prepare_Camera_Activity activity;
    
    WiredPrepareFinishClickListener(final Wired_Prepare_Camera_Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
