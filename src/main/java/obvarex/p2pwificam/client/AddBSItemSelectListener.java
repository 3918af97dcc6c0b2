/*
 * Fills the add-camera form from a camera the user picked in a search-result dialog, using the row
 * index the dialog passes in.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

import java.util.Map;

class AddBSItemSelectListener implements DialogInterface.OnClickListener {
    AddBSItemSelectListener(AddBSActivity a) {
        activity = a;
    }
    
    final AddBSActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row index goes straight to the adapter; a null map for that row returns early and
        // leaves the form untouched.
        Map<String, Object> camInfo = activity.searchAdapter.getCameraInfo(which);
        if (camInfo == null) {
            return;
        }
        String name = (String) camInfo.get("camera_name");
        String did = (String) camInfo.get("cameraid");
        // 填写到field
        activity.devNameEdit.setText(name);
        // The user name is preset and the password is cleared, so a password typed for an earlier
        // pick does not stay in the field.
        activity.userEdit.setText("admin");
        activity.pwdEdit.setText("");
        activity.didEdit.setText(did);
    }
}
