/*
 * On a popup's dismiss event, also calls dismiss on the activity's presetPopup, so that popup
 * closes along with it.
 */
package com.example.samplesep2p_appsdk;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final TouchedViewActivity activity;

    PopupDismissListener(TouchedViewActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void onDismiss() {
        activity.presetPopup.dismiss();
    }
}
