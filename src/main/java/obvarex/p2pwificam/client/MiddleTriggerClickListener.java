/*
 * Popup-item click handler for middle sensitivity. It shows the middle label, stores 50 in the
 * activity's pirSensitivity and closes the trigger popup, reaching the activity through the popup
 * listener.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

/*
 * 中灵敏度点击监听
 */
class MiddleTriggerClickListener implements View.OnClickListener {
    final TriggerPopupListener popup;

    MiddleTriggerClickListener(TriggerPopupListener popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.activity.triggerLevelText.setText(popup.activity.getResources()
                .getString(R.string.sensitivity_value_middel));
        popup.activity.pirSensitivity = 50;
        popup.activity.triggerPopup.dismiss();
    }
}
