/*
 * Applies replies from the remote recording query on the UI thread, chosen by msg.what; codes
 * other than 1, 2 and 3 are ignored. It sets the allLoaded and pageReady flags, and
 * LoadMoreScrollListener checks allLoaded before asking for another page.
 */
package obvarex.p2pwificam.client.other;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

import java.util.Arrays;

class UpdateMessageHandler extends Handler {
    final AllVideoCheckActivity activity;

    UpdateMessageHandler(AllVideoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A page of files arrived; allLoaded goes back to false so scrolling to the end asks
            // for more.
            case 1:
                AllVideoCheckActivity.adapter.notifyDataSetChanged();
                if (AllVideoCheckActivity.adapter.getCount() == 0) {
                    this.activity.showMessage(R.string.no_videoing_file);
                } else {
                    // The toast shows pageIndex - 1, so a pageIndex of 3 reports page 2.
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.loadingdi) + " " + (AllVideoCheckActivity.pageIndex - 1) + " " + this.activity.getResources().getString(R.string.page), Toast.LENGTH_SHORT).show();
                }
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                this.activity.updateLoadingState();
                this.activity.allLoaded = false;
                this.activity.pageReady = true;
                System.out.println("AllVideoCheckActivity]updateMsg,SEP2P_MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP");
                return;
            case 2:
                // Arrays.asList wraps recordArray without copying, as a fixed-size list that
                // follows later writes to the array.
                this.activity.dateList = Arrays.asList(this.activity.recordArray);
                System.out.println("allvideocheckactivity size--" + this.activity.dateList.size());
                return;
            case 3:
                System.out.println("listadapter end");
                // End of the listing. The flags, the dismissal and the toast happen only when a
                // progress dialog exists; otherwise only the list is refreshed.
                AllVideoCheckActivity.adapter.notifyDataSetChanged();
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    this.activity.updateLoadingState();
                    this.activity.allLoaded = true;
                    this.activity.pageReady = true;
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.load_complete), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
