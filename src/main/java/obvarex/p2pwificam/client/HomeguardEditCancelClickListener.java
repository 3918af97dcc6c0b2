/*
 * Cancels camera editing. It sends the camera-info broadcast, hides the soft keyboard for each of
 * the four input fields and finishes the activity without calling save.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Home Guard编辑取消监听器
 */
class HomeguardEditCancelClickListener implements View.OnClickListener {

    /** 对应的Activity */
    final HomeguardEditCameraActivity activity;

    HomeguardEditCancelClickListener(HomeguardEditCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        // Sent with only an action and no extras, so receivers learn only that editing was
        // cancelled.
        i.setAction("object.ipcam.client.camerainforeceiver");
        activity.sendBroadcast(i);

        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.pwdEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(activity.devNameEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(activity.didEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(activity.userEdit.getWindowToken(), 0);

        activity.finish();
    }
}
