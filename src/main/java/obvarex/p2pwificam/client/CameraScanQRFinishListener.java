/*
 * Click listener that closes the QR configuration activity on any click.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class CameraScanQRFinishListener implements View.OnClickListener {
    final CameraScanQRBeginConfigActivity activity;

    CameraScanQRFinishListener(CameraScanQRBeginConfigActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
