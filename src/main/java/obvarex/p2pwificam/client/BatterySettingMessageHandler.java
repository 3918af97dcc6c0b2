/*
 * Updates the Wi-Fi text on the settings screen from messages with code 1, whose obj must be a
 * String.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class BatterySettingMessageHandler extends Handler {
   final BatterySettingActivity activity;

   BatterySettingMessageHandler(BatterySettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      if(message.what == 1) {
         String text = (String)message.obj;
         this.activity.wifiText.setText(text);
      }

      // Every message still reaches the base Handler, whether or not it was handled.
      super.handleMessage(message);
   }
}
