package obvarex.p2pwificam.client;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Swipe action that applies the guest role to the chosen user.
 */
class UserListSwipeEditListener implements SwipeMenuListView.a_2 {

    UserListSwipeEditListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, com.baoyz.swipemenulistview.a_2 menu, int index) {
        activity.applyGuestUser(position);
    }

    final UserListActivity activity;
}
