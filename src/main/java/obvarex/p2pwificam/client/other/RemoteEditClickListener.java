/*
 * Forwards a tap on the edit button to the activity's toggleEditing.
 */
package obvarex.p2pwificam.client.other;

import android.view.View;

class RemoteEditClickListener implements View.OnClickListener {
    final AllRemoteCheckActivity activity;

    RemoteEditClickListener(AllRemoteCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.toggleEditing();
    }
}
