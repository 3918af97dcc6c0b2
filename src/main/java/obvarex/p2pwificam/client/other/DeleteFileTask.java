/*
 * Deletes one recorded file from storage in the background, then rebuilds the list adapter on the
 * UI thread so the removed row disappears, and shows a success message.
 */
package obvarex.p2pwificam.client.other;

import android.os.AsyncTask;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import java.io.File;

import app.camera.list.RecordCheckAdapter;

class DeleteFileTask extends AsyncTask<Void, Void, Void> {
    final MenuItemDeleteListener outer;
    /**
     * Passed from the swipe menu callback and used here only in the log line.
     */
    final int position;

    DeleteFileTask(MenuItemDeleteListener menuItemDeleteListener, int position) {
        this.outer = menuItemDeleteListener;
        this.position = position;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Acts on activity.selectedIndex, which MenuItemDeleteListener sets before starting the
        // task, not on position. The entry leaves fileList only when File.delete returns true, and
        // that removal runs on the background thread.
        if (new File(this.outer.activity.fileList.get(this.outer.activity.selectedIndex).getTag()).delete()) {
            System.out.println("devuser info_position=" + this.outer.activity.selectedIndex + ",apkfilepath=" + this.outer.activity.fileList.get(this.outer.activity.selectedIndex).getTag() + ",arg2=" + this.position);
            this.outer.activity.fileList.remove(this.outer.activity.selectedIndex);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread after the delete; the success message is shown even when
        // File.delete returned false.
        CamObj.checkSDStatu = 1;
        this.outer.activity.adapter = new RecordCheckAdapter(this.outer.activity, this.outer.activity.fileList, this.outer.activity.selectedIndex);
        this.outer.activity.listView.setAdapter(this.outer.activity.adapter);
        this.outer.activity.adapter.notifyDataSetChanged();
        this.outer.activity.showMessage(R.string.delect_sucss);
    }
}
