/*
 * Handles a user toggle of a row's push checkbox. It adjusts the adapter's pushSelectNum, records
 * the flag on the adapter and the camera, saves the per-camera flag and the count to the
 * preferences that getView restores from, and refreshes the count label.
 */
package app.camera.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.example.samplesep2p_appsdk.CamObj;

import obvarex.p2pwificam.client.IpcamClientActivity;
import obvarex.p2pwificam.client.MoreInformationActivity;

class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CameraListAdapter2 adapter;
    final CamObj camObj;

    PushToggleListener(CameraListAdapter2 adapter, CamObj camObj) {
        this.adapter = adapter;
        this.camObj = camObj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Checking caps the count at the list size. With 3 cameras, a count of 3 stays 3 and a
            // count of 2 becomes 3.
            if (this.adapter.pushSelectNum >= IpcamClientActivity.cameraList.size()) {
                this.adapter.pushSelectNum = IpcamClientActivity.cameraList.size();
            } else {
                this.adapter.pushSelectNum++;
            }
            this.adapter.pushInfo = 1;
            this.camObj.set_push_info(1);
        } else {
            // Unchecking at 0 gives -1; only a count already below 0 is reset to 0.
            if (this.adapter.pushSelectNum < 0) {
                this.adapter.pushSelectNum = 0;
            } else {
                this.adapter.pushSelectNum--;
            }
            this.adapter.pushInfo = 0;
            this.camObj.set_push_info(0);
        }
        // The mode is the same one getView reads with. The per-camera key is the DID followed by
        // "share_push_info".
        SharedPreferences.Editor editorEdit = this.adapter.context.getSharedPreferences(CameraListAdapter2.prefsName, Context.MODE_APPEND).edit();
        editorEdit.putInt(this.camObj.getDid() + "share_push_info", this.adapter.pushInfo);
        editorEdit.putInt("push_selectNum", this.adapter.pushSelectNum);
        // commit writes synchronously, so the saved values are in place before the label is
        // updated and before the next getView reads them.
        editorEdit.commit();
        MoreInformationActivity.selectNumText.setText("" + this.adapter.pushSelectNum);
    }
}
