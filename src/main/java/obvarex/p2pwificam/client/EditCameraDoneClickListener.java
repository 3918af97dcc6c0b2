/*
 * Ends camera editing. It broadcasts an intent with the camera-info receiver action, hides the
 * soft keyboard for each of the four input fields, then finishes the activity.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditCameraDoneClickListener implements View.OnClickListener {
    final EditCameraActivity activity;

    EditCameraDoneClickListener(EditCameraActivity editCameraActivity) {
        this.activity = editCameraActivity;
    }

    @Override
    public void onClick(View view) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("object.ipcam.client.camerainforeceiver");
        // The intent carries no extras, so a receiver learns only that the action fired, not which
        // camera changed.
        this.activity.sendBroadcast(broadcastIntent);
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each field's window token is passed in turn, so the keyboard closes whichever of the
        // four fields held focus.
        imm.hideSoftInputFromWindow(this.activity.pwdEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(this.activity.nameEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(this.activity.didEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(this.activity.userEdit.getWindowToken(), 0);
        this.activity.finish();
    }
}
