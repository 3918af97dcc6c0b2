package obvarex.p2pwificam.client;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Swipe-menu handler that passes the tapped row's position to the activity's applyVisitorUser,
 * whatever the menu item index.
 */
class UserListSwipeResetListener implements SwipeMenuListView.OnMenuItemClickListener {

    UserListSwipeResetListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
        activity.applyVisitorUser(position);
    }

    final UserListActivity activity;
}
