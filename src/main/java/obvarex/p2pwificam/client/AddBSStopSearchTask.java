/*
 * Ends the LAN device search, closes the progress dialog and then tells the activity's UI handler
 * that searching is done.
 */
package obvarex.p2pwificam.client;

import android.os.Message;

import com.example.samplesep2p_appsdk.CamObj;

/**
 * 停止搜索任务
 */
class AddBSStopSearchTask implements Runnable {
    /** 对应的Activity */
    final AddBSActivity activity;

    AddBSStopSearchTask(AddBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        CamObj.stopSearchInLAN();
        activity.progressDialog.dismiss();

        // The message is posted only after the dialog is dismissed, so the handler acts on a
        // finished search.
        Message msg = activity.uiHandler.obtainMessage();
        msg.what =  AddBSActivity.searchDoneMessage;
        activity.uiHandler.sendMessage(msg);
    }
}
