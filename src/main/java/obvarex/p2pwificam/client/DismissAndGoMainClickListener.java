/*
 * Closes the Wi-Fi success dialog, then uses the dialog's owning activity as the context to open
 * the main screen.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class DismissAndGoMainClickListener implements View.OnClickListener {

    final Wired_Setting_WiFi_Info_Activity.WifiSuccessDialog dialog;

    DismissAndGoMainClickListener(Wired_Setting_WiFi_Info_Activity.WifiSuccessDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(dialog.activity, MainActivity.class);
        dialog.activity.startActivity(intent);
    }
}
