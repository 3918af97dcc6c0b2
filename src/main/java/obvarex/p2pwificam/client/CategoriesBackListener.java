/*
 * Finishes AddBatteryCameraCategories when its back control is tapped, returning to the previous
 * screen.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/**
 * Closes the battery camera category menu.
 */
class CategoriesBackListener implements View.OnClickListener {
	final AddBatteryCameraCategories activity;

	CategoriesBackListener(AddBatteryCameraCategories activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
