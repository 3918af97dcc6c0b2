/*
 * Close button handler for the prepare-to-configure guide screen; it finishes that activity,
 * returning to the screen below it on the back stack.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuidePrepareBeginCloseClickListener
        implements View.OnClickListener {
    final Guide_Prepare_Begin_Config_Activity activity;

    GuidePrepareBeginCloseClickListener(Guide_Prepare_Begin_Config_Activity guidePrepareBeginConfigActivity) {
        this.activity = guidePrepareBeginConfigActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
