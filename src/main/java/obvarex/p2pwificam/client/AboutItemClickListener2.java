/*
 * Opens the privacy policy screen, sliding it in from the right, when the first row of the about
 * list is tapped; taps on any other row do nothing.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import homeguard.p2pwificam.client.R;

class AboutItemClickListener2
        implements AdapterView.OnItemClickListener {
    final AboutActivity activity;

    AboutItemClickListener2(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Intent intent = new Intent(this.activity, PrivacyPoliceActivity.class);
            this.activity.startActivity(intent);
            // The slide animation has to be set right after startActivity to apply to this
            // transition.
            this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }
    }


}
