/*
 * Task that closes the SD card screen's progress dialog, but only when loading is already false.
 */
package obvarex.p2pwificam.client;

class SdCardDismissTask implements Runnable {
   final SettingSDCardActivity activity;

   SdCardDismissTask(SettingSDCardActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if(!this.activity.loading) {
         this.activity.loading = false;
         this.activity.progressDialog.dismiss();
      }

   }
}
