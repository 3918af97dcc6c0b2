/*
 * Closes the owning about screen when its view is tapped, by calling finish on the activity given
 * to the constructor.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class AboutCloseClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCloseClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
