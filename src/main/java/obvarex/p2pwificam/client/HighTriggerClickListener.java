/*
 * Popup-item click handler for high sensitivity. It shows the high label, stores 90 in the
 * activity's pirSensitivity and closes the trigger popup, reaching the activity through the popup
 * listener.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

/*
 * 高灵敏度点击监听
 */
class HighTriggerClickListener implements View.OnClickListener {
    final TriggerPopupListener popup;

    HighTriggerClickListener(TriggerPopupListener popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.activity.triggerLevelText.setText(popup.activity.getResources()
                .getString(R.string.sensitivity_value_high));
        popup.activity.pirSensitivity = 90;
        popup.activity.triggerPopup.dismiss();
    }
}
