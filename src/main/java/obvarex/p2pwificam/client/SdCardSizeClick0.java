/*
 * Menu item handler that writes option 0 of recordOptions into channelEdit as text and closes the
 * menu.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.EditText;

class SdCardSizeClick0 implements View.OnClickListener {
   final SettingSDCardActivity activity;

   SdCardSizeClick0(SettingSDCardActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      EditText edit = this.activity.channelEdit;
      StringBuilder builder = new StringBuilder();
      // Appending the option to an empty string turns it into its text form.
      builder.append("");
      builder.append(this.activity.recordOptions[0]);
      edit.setText(builder.toString());
      // Closes the menu once an option is picked.
      this.activity.channelMenu.dismiss();
   }
}
