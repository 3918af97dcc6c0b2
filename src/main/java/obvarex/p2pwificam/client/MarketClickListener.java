package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store page. NEW_TASK lets the view start outside the current task.
 */
class MarketClickListener implements DialogInterface.OnClickListener {
	final MoreCameraActivity activity;

	MarketClickListener(MoreCameraActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	};
}
