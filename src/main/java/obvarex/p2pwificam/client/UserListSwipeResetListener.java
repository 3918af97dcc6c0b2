package obvarex.p2pwificam.client;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Swipe action that applies the visitor role to the chosen user.
 */
class UserListSwipeResetListener implements SwipeMenuListView.a_2 {

    UserListSwipeResetListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, com.baoyz.swipemenulistview.a_2 menu, int index) {
        activity.applyVisitorUser(position);
    }

    final UserListActivity activity;
}
