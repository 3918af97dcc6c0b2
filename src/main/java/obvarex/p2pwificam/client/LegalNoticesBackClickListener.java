/*
 * Holds the LegalNoticesActivity it was created for and finishes it on click, going back to the
 * screen that opened it.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/**
 * Closes the legal notices screen when its back button is clicked.
 */
class LegalNoticesBackClickListener implements View.OnClickListener {

	final LegalNoticesActivity activity;

	LegalNoticesBackClickListener(LegalNoticesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
