/*
 * Click handler that toggles the activity's top and bottom bars. Device type 1 uses the
 * control-level toggles, and any other type uses the whole-bar toggles. When the camera is not in
 * a PTZ operation, it also greys both bars and gives the back and rotating buttons the visitor
 * selector background. During PTZ it only toggles.
 */
package com.example.samplesep2p_appsdk;

import android.graphics.Color;
import android.view.View;

import homeguard.p2pwificam.client.R;

class VisitorButtonClickListener implements View.OnClickListener {
    final TouchedViewActivity activity;

    VisitorButtonClickListener(TouchedViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // camObj must be set before this click, since it is read without a null check.
        if(!this.activity.camObj.isOperatePTZ()) {
            if(this.activity.deviceType == 1) {
                activity.toggleTopBarControls();
                activity.toggleBottomBarControls();
            }
            else {
                activity.toggleTopBar();
                this.activity.toggleBottomBar();
            }

            this.activity.topBar.setBackgroundColor(Color.GRAY);
            this.activity.bottomBar.setBackgroundColor(Color.GRAY);
            this.activity.topBackButton.setBackground(this.activity.getResources().getDrawable(R.drawable.visitor_click_selector));
            this.activity.rotatingButton.setBackground(this.activity.getResources().getDrawable(R.drawable.visitor_click_selector));
            // Only a thirdAppFlag of 0 disables the controls; any other value leaves them as they
            // are.
            if(this.activity.thirdAppFlag == 0) {
                activity.setControlsEnabled(false);
            }
        }
        else {
            if(this.activity.deviceType == 1) {
                activity.toggleTopBarControls();
                activity.toggleBottomBarControls();
            }
            else {
                activity.toggleTopBar();
                this.activity.toggleBottomBar();
            }
        }

    }
}
