/*
 * Button handler that only dismisses the Wi-Fi failure dialog it was built with.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final Wired_Setting_WiFi_Info_Activity.WifiFailDialog dialog;

    DismissDialogClickListener(Wired_Setting_WiFi_Info_Activity.WifiFailDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
