/*
 * Handles the off choice in the PIR sensitivity popup: it sets the shown text and the stored
 * value, then closes the popup.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

/*
 * 关闭灵敏度点击监听
 */
class CloseTriggerClickListener implements View.OnClickListener {
    /**
     * The activity and its popup are reached through this listener.
     */
    final TriggerPopupListener popup;

    CloseTriggerClickListener(TriggerPopupListener popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.activity.triggerLevelText.setText(popup.activity.getResources()
                .getString(R.string.sensitivity_value_close));
        // 0 turns the PIR sensor off; the handler shows 0 as "close" when the value is read back.
        popup.activity.pirSensitivity = 0;
        popup.activity.triggerPopup.dismiss();
    }
}
