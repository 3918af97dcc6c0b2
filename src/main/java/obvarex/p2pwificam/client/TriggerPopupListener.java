/*
 * Opens the PIR sensitivity drop-down when the level arrow on the PIR settings screen is clicked.
 * Each click inflates a fresh popup with high, middle, low and close entries and shows it under
 * the arrow. The popup is stored in the activity's triggerPopup so the activity can dismiss it on
 * outside touches. Each entry gets its own click listener built with this listener.
 */
package obvarex.p2pwificam.client;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

/**
 * 传感器灵敏度
 * 
 */
class TriggerPopupListener implements View.OnClickListener {

	/**
	 * The PIR settings screen whose arrow anchors the popup and whose triggerPopup field receives
	 * it.
	 */
	final BatteryCameraPirSettingActivity activity;

	TriggerPopupListener(BatteryCameraPirSettingActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {

		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		// Inflated without a parent, so the popup's root takes the size given to the PopupWindow.
		LinearLayout pop_layout = (LinearLayout) layoutInflater.inflate(
				R.layout.piralermtriggerpopwindow, null); // 获取popupwindow
															// 的view
		activity.triggerPopup = new PopupWindow(pop_layout, 200,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Width is 200 pixels and height wraps the content. The x offset of -110 pixels shifts the
		// popup left of the arrow's left edge.
		activity.triggerPopup.showAsDropDown(activity.levelDropImage, -110, 0);

		TextView trigger_hight = (TextView) pop_layout
				.findViewById(R.id.trigger_hight);
		TextView trigger_middel = (TextView) pop_layout
				.findViewById(R.id.trigger_middel);
		TextView trigger_low = (TextView) pop_layout
				.findViewById(R.id.trigger_low);
		TextView trigger_close = (TextView) pop_layout
				.findViewById(R.id.trigger_close);

		// Each choice's listener receives this listener, not the activity, as its constructor
		// argument.
		trigger_hight.setOnClickListener(new HighTriggerClickListener(this));
		trigger_low.setOnClickListener(new LowTriggerClickListener(this));
		trigger_middel.setOnClickListener(new MiddleTriggerClickListener(this));
		trigger_close.setOnClickListener(new CloseTriggerClickListener(this));

	}
}
