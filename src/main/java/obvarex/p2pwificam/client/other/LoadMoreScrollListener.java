/*
 * Asks the camera for the next batch of remote recordings when the list is scrolled so its last
 * row is visible, unless the activity has marked everything loaded, and shows the progress dialog
 * while waiting.
 */
package obvarex.p2pwificam.client.other;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final AllVideoCheckActivity activity;

    LoadMoreScrollListener(AllVideoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        System.out.println("firstVisibleItem=" + firstVisibleItem + ", visibleItemCount=" + visibleItemCount + ",totalItemCount=" + totalItemCount);
        // For example 10 first plus 5 visible equals a total of 15, so the request fires; a
        // visibleItemCount of 0 skips callbacks made before any rows are laid out.
        if (visibleItemCount != 0 && firstVisibleItem + visibleItemCount == totalItemCount && !this.activity.allLoaded) {
            this.activity.camObj.getRemote_rec_file_by_yyyymmdd(-1, AllVideoCheckActivity.queryDate, false);
            this.activity.progressDialog.show();
        }
    }
}
