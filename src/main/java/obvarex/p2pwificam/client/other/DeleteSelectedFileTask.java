package obvarex.p2pwificam.client.other;

import android.os.AsyncTask;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import java.io.File;

import app.camera.list.RecordCheckAdapter;

/**
 * Deletes the file under the context-menu position off the UI thread, then rebuilds the adapter.
 */
class DeleteSelectedFileTask extends AsyncTask<Void, Void, Void> {
    final AllRemoteCheckActivity activity;

    DeleteSelectedFileTask(AllRemoteCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The list entry is removed only when the delete on disk succeeded.
        if (new File(this.activity.fileList.get(this.activity.menuInfo.position).getTag()).delete()) {
            this.activity.fileList.remove(this.activity.menuInfo.position);
        }
        return null;
    }

    /**
     * The success message shows even when the delete failed.
     */
    @Override
    protected void onPostExecute(Void result) {
        CamObj.checkSDStatu = 1;
        this.activity.showMessage(R.string.delect_sucss);
        this.activity.adapter = new RecordCheckAdapter(this.activity, this.activity.fileList, this.activity.selectedIndex);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.adapter.notifyDataSetChanged();
    }
}
