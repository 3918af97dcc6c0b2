/*
 * Handles a tap on a row of the search-result dialog by copying that device's name, ID and type
 * from the search adapter into the add form.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

import java.io.PrintStream;
import java.util.Map;

class AddBSDeviceSelectListener implements DialogInterface.OnClickListener {
   final AddBSSearchResultHandler owner;

   AddBSDeviceSelectListener(AddBSSearchResultHandler owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // which is the position of the tapped row; a null map leaves the form unchanged.
      Map<String, Object> device = this.owner.activity.searchAdapter.getCameraInfo(which);
      if(device != null) {
         String name = (String)device.get("camera_name");
         String did = (String)device.get("cameraid");
         this.owner.activity.deviceType = (Integer)device.get("device_type");
         PrintStream out = System.out;
         StringBuilder builder = new StringBuilder();
         builder.append("AddBSActivity nDeviceType=");
         builder.append(this.owner.activity.deviceType);
         out.println(builder.toString());
         this.owner.activity.devNameEdit.setText(name);
         // User is set to admin and the password is cleared, so a password typed earlier is not
         // kept.
         this.owner.activity.userEdit.setText("admin");
         this.owner.activity.pwdEdit.setText("");
         this.owner.activity.didEdit.setText(did);
      }

   }
}
