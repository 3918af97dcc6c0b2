/*
 * Deletes the file behind the row picked from the activity's menu and then removes that row and
 * rebuilds the list. The row and path are read on the UI thread first, only the file delete runs
 * in the background, and the list changes wait for onPostExecute.
 */
package obvarex.p2pwificam.client.other;

import android.os.AsyncTask;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import java.io.File;

import app.camera.list.RecordCheckAdapter;

class DeleteSelectedFileTask extends AsyncTask<Void, Void, Void> {
    final AllRemoteCheckActivity activity;
    private int position;
    private String path;
    private boolean deleted;

    DeleteSelectedFileTask(AllRemoteCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the UI thread, so menuInfo and fileList are read before
        // doInBackground starts and are not touched from the background.
        this.position = this.activity.menuInfo.position;
        this.path = this.activity.fileList.get(this.position).getTag();
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.deleted = new File(this.path).delete();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The row is removed only on success, but the success message below is shown either way.
        if (this.deleted) {
            this.activity.fileList.remove(this.position);
        }
        CamObj.checkSDStatu = 1;
        this.activity.showMessage(R.string.delect_sucss);
        this.activity.adapter = new RecordCheckAdapter(this.activity, this.activity.fileList, this.activity.selectedIndex);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.adapter.notifyDataSetChanged();
    }
}
