/*
 * Handles a pick from the searched-camera dialog by copying that entry's name and device ID into
 * the add-camera form. It also resets the user to "admin" and clears the password.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

import java.util.Map;

class CameraSelectDialogClickListener implements DialogInterface.OnClickListener {

    final AddCameraActivity activity;

    CameraSelectDialogClickListener(AddCameraActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        Map<String, Object> data = activity.searchAdapter.getCameraInfo(which);
        // If the adapter has no entry for the chosen position, the form is left untouched.
        if(data == null)
            return;

        String nickName = (String)data.get("camera_name");
        String did = (String)data.get("cameraid");
        activity.nameEdit.setText(nickName);
        activity.userEdit.setText("admin");
        activity.pwdEdit.setText("");
        activity.didEdit.setText(did);
    }
}
