/*
 * Fills the camera form from a picked search result: the name and ID come from the entry's map,
 * the user is set to "admin" and the password is cleared.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

import java.util.Map;

class CameraPickListener implements DialogInterface.OnClickListener {
	final SearchResultHandler handler;

	CameraPickListener(SearchResultHandler searchresulthandler) {
		handler = searchresulthandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Map<String, Object> map = handler.activity.searchAdapter.getCameraInfo(which);
		// A click whose index has no entry leaves the form as it is.
		if (map == null) {
			return;
		}
		String name = (String) map.get("camera_name");
		String uid = (String) map.get("cameraid");
		handler.activity.nameEdit.setText(name);
		handler.activity.userEdit.setText("admin");
		handler.activity.pwdEdit.setText("");
		handler.activity.didEdit.setText(uid);
	}
}
