/*
 * Click listener that closes the SafeHomePolicyActivity it was given by calling finish on it.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class SafeHomePolicyBackListener implements View.OnClickListener{

	final SafeHomePolicyActivity activity;
	
	SafeHomePolicyBackListener(SafeHomePolicyActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
