/*
 * Builds the swipe menu for a list row: a single delete item with a red-orange background, a
 * delete icon and a width of the activity's dpToPx(80), added to the menu passed in.
 */
package obvarex.p2pwificam.client.other;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

import homeguard.p2pwificam.client.R;

class DeleteMenuCreator implements SwipeMenuCreator {
    final AllRemoteCheckActivity activity;

    DeleteMenuCreator(AllRemoteCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(this.activity.getApplicationContext());
        // The colour is RGB 249, 63, 37.
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(this.activity.dpToPx(80));
        deleteItem.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(deleteItem);
    }
}
