/*
 * Closes the remote record screen and swaps the default exit animation for a slide;
 * overridePendingTransition is called straight after finish so the slide applies.
 */
package obvarex.p2pwificam.client.other;

import android.view.View;

import homeguard.p2pwificam.client.R;

class RemoteCloseClickListener implements View.OnClickListener {
    final AllRemoteCheckActivity activity;

    RemoteCloseClickListener(AllRemoteCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
    }
}
