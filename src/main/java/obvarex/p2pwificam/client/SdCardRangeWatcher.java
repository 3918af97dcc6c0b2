/*
 * Watches an SD card setting field and passes each edit, parsed as a whole number, to setTiltSpeed
 * on the activity's settings.
 */
package obvarex.p2pwificam.client;

import android.text.Editable;
import android.text.TextWatcher;

import homeguard.p2pwificam.client.R;

class SdCardRangeWatcher implements TextWatcher {
   final SettingSDCardActivity activity;

   SdCardRangeWatcher(SettingSDCardActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      try {
         int length;
         parse: {
            String text = editable.toString();
            if(text != null) {
               // Empty or non-numeric text throws here; the catch below prints the error and
               // nothing is stored.
               length = Integer.parseInt(text);
               break parse;
            }

            length = Integer.parseInt("0");
         }

         // Values outside 2 to 15 show a range message and are still stored afterwards; for
         // example, 16 does both.
         if(length < 2 || length > 15) {
            this.activity.showMessage(R.string.sdcard_range);
         }

         this.activity.sdCardSettings.setTiltSpeed(length);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
