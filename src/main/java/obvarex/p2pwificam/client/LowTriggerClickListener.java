/*
 * Popup-item click handler for low sensitivity. It shows the low label, stores 20 in the
 * activity's pirSensitivity and closes the trigger popup, reaching the activity through the popup
 * listener.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

/*
 * 低灵敏度点击监听
 */
class LowTriggerClickListener implements View.OnClickListener {
    final TriggerPopupListener popup;

    LowTriggerClickListener(TriggerPopupListener popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.activity.triggerLevelText.setText(popup.activity.getResources()
                .getString(R.string.sensitivity_value_low));
        popup.activity.pirSensitivity = 20;
        popup.activity.triggerPopup.dismiss();
    }
}
