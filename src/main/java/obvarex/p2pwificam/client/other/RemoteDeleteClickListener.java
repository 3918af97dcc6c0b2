/*
 * Forwards a tap on the delete button to the activity's deleteSelectedFiles.
 */
package obvarex.p2pwificam.client.other;

import android.view.View;

class RemoteDeleteClickListener implements View.OnClickListener {
    final AllRemoteCheckActivity activity;

    RemoteDeleteClickListener(AllRemoteCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.deleteSelectedFiles();
    }
}
