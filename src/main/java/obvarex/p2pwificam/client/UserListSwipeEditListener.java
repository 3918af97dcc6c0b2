package obvarex.p2pwificam.client;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Swipe-menu handler that passes the tapped row's position to the activity's applyGuestUser,
 * whichever menu item index was pressed.
 */
class UserListSwipeEditListener implements SwipeMenuListView.OnMenuItemClickListener {

    UserListSwipeEditListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
        activity.applyGuestUser(position);
    }

    final UserListActivity activity;
}
