/*
 * The create callback fills each swipe menu of the user list with one item: a delete icon on an
 * RGB 249, 63, 37 background, 80 dp wide after conversion by the activity's dpToPx.
 */
package obvarex.p2pwificam.client;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

import homeguard.p2pwificam.client.R;

class UserListSwipeMenuCreator
        implements SwipeMenuCreator {
    final UserListActivity activity;

    UserListSwipeMenuCreator(UserListActivity userListActivity) {
        this.activity = userListActivity;
    }

    // adds a red delete item to every swipe menu
    @Override
    public void create(SwipeMenu menu) {
        // The item is built from the application context, not from the activity.
        SwipeMenuItem item = new SwipeMenuItem(this.activity.getApplicationContext());
        item.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        item.setWidth(this.activity.dpToPx(80));
        item.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(item);
    }


}
