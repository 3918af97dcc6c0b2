/*
 * Toggles select-all on the remote record list: it flips allSelected, swaps the icon to match,
 * applies the new state to the items through setItemsChecked and redraws the list.
 */
package obvarex.p2pwificam.client.other;

import android.view.View;
import android.widget.ImageView;

import homeguard.p2pwificam.client.R;

class SelectAllToggleListener implements View.OnClickListener {
    final AllRemoteCheckActivity remoteCheckActivity;
    final ImageView imageView;

    SelectAllToggleListener(AllRemoteCheckActivity activity, ImageView view) {
        this.remoteCheckActivity = activity;
        this.imageView = view;
    }

    @Override
    public void onClick(View view) {
        if (this.remoteCheckActivity.allSelected) {
            this.imageView.setImageResource(R.drawable.sall_off);
            this.remoteCheckActivity.allSelected = false;
        } else {
            this.imageView.setImageResource(R.drawable.sall_on);
            this.remoteCheckActivity.allSelected = true;
        }
        // Called after the flip, so the items take the new state.
        AllRemoteCheckActivity.setItemsChecked(this.remoteCheckActivity, this.remoteCheckActivity.allSelected, -1);
        this.remoteCheckActivity.adapter.notifyDataSetChanged();
    }
}
