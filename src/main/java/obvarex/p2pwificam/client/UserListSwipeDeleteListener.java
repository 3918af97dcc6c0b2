/*
 * Swipe-menu handler that calls applyAdminUser for the tapped row. A row whose user_uid equals
 * 10001 or the current user's id is not applied; a toast says the user cannot be deleted instead.
 */
package obvarex.p2pwificam.client;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import homeguard.p2pwificam.client.R;

class UserListSwipeDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {

    UserListSwipeDeleteListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
        // The uid string is parsed as an int, so a non-numeric uid throws NumberFormatException.
        // The position indexes adminList directly.
        if (Integer.parseInt(activity.adminList.get(position).get("user_uid")) != 10001
                && (Integer.parseInt(activity.adminList.get(position).get("user_uid")) != activity.curUserId)) {
            activity.applyAdminUser(position);
        } else {
            activity.showToast(R.string.this_user_no_delete);
        }
    }

    final UserListActivity activity;
}
