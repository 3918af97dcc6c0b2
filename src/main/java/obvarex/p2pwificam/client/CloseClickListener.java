/*
 * Click listener that finishes the ResetBatteryCameraActivity it was built with, which closes that
 * screen.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ResetBatteryCameraActivity resetBatteryCameraActivity;

    CloseClickListener(ResetBatteryCameraActivity resetBatteryCameraActivity) {
        this.resetBatteryCameraActivity = resetBatteryCameraActivity;
    }

    @Override
    public void onClick(View v) {
        resetBatteryCameraActivity.finish();
    }
}
