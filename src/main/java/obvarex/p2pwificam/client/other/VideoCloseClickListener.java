/*
 * Closes the video record screen and swaps the default exit animation for a slide;
 * overridePendingTransition is called straight after finish so the slide applies.
 */
package obvarex.p2pwificam.client.other;

import android.view.View;

import homeguard.p2pwificam.client.R;

class VideoCloseClickListener implements View.OnClickListener {
    final AllVideoCheckActivity activity;

    VideoCloseClickListener(AllVideoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
    }
}
