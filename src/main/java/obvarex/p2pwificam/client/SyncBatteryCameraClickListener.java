/*
 * Click handler that opens SyncBatteryCameraActivity from the categories screen, with the new
 * screen sliding in from the right.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class SyncBatteryCameraClickListener implements View.OnClickListener {
    final AddBatteryCameraCategories activity;

    SyncBatteryCameraClickListener(AddBatteryCameraCategories activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SyncBatteryCameraActivity.class);
        this.activity.startActivity(intent);
        // Must follow startActivity so that the custom animation applies to that transition.
        this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
