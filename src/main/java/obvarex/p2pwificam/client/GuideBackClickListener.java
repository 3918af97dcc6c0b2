/*
 * Click handler that closes the guided configuration screen by finishing the
 * GuideBeginConfigActivity it was built with.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuideBackClickListener implements View.OnClickListener {
    final GuideBeginConfigActivity activity;

    GuideBackClickListener(GuideBeginConfigActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }

}
