/*
 * Reacts to the end of a device search by refreshing the result adapter, then shows either a
 * pick-list dialog or a no-results message. The dialog's refresh button restarts the search, and
 * picking a row fills the add form.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import homeguard.p2pwificam.client.R;

class AddBSSearchResultHandler extends Handler {
   final AddBSActivity activity;

   AddBSSearchResultHandler(AddBSActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      // Only messages whose code equals searchDoneMessage are handled.
      if(message.what == AddBSActivity.searchDoneMessage) {
         this.activity.searchAdapter.notifyDataSetChanged();
         if(this.activity.searchAdapter.getCount() > 0) {
            android.app.AlertDialog.Builder builder;
            // The constructor that takes a theme exists only from API 11, so older releases use
            // the default one.
            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
               builder = new android.app.AlertDialog.Builder(this.activity);
            } else {
               builder = new android.app.AlertDialog.Builder(this.activity, android.app.AlertDialog.THEME_TRADITIONAL);
            }

            builder.setTitle(this.activity.getResources().getString(R.string.add_search_result));
            builder.setPositiveButton(this.activity.getResources().getString(R.string.refresh), new AddBSDialogPositiveClick(this));
            // A null listener makes Cancel just close the dialog.
            builder.setNegativeButton(this.activity.getResources().getString(R.string.str_cancel), (DialogInterface.OnClickListener)null);
            builder.setAdapter(this.activity.searchAdapter, new AddBSDeviceSelectListener(this));
            // Avoids showing a dialog on an activity that is already finishing.
            if(!this.activity.isFinishing()) {
               builder.show();
            }
         } else {
            this.activity.showMessage(R.string.add_search_no);
            // Marks the search as over when nothing was found.
            this.activity.searching = false;
         }
      }

   }
}
