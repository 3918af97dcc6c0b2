/*
 * Opens one of three text screens from the about list. Row 0 starts TermsConditionsActivity, row 1
 * starts PrivacyPolicActivity and row 2 starts LegalNoticesActivity, each with a
 * slide-in-from-right transition.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import homeguard.p2pwificam.client.R;

class AboutItemClickListener implements AdapterView.OnItemClickListener {
    final AboutActivity activity;

    AboutItemClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions other than 0 to 2 match no case and do nothing, so a new list row needs a new
        // case here.
        switch (position) {
            case 0:
                Intent intent = new Intent(this.activity, TermsConditionsActivity.class);
                this.activity.startActivity(intent);
                // overridePendingTransition comes right after startActivity so that the animation
                // applies to this launch.
                this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case 1:
                Intent intent2 = new Intent(this.activity, PrivacyPolicActivity.class);
                this.activity.startActivity(intent2);
                this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case 2:
                Intent intent3 = new Intent(this.activity, LegalNoticesActivity.class);
                this.activity.startActivity(intent3);
                this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }
}
