/*
 * Starts deletion of the file behind a swiped row: the row index goes into selectedIndex, which
 * DeleteFileTask reads, and arg2 is passed on only for its log line.
 */
package obvarex.p2pwificam.client.other;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.samplesep2p_appsdk.CamObj;

class MenuItemDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
    final AllRemoteCheckActivity activity;

    MenuItemDeleteListener(AllRemoteCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int arg2) {
        // Must be stored before the task starts, since the task reads selectedIndex in
        // doInBackground.
        this.activity.selectedIndex = position;
        CamObj.checkSDStatu = 1;
        new DeleteFileTask(this, arg2).execute(new Void[0]);
    }
}
