/*
 * Refresh button of the search-result dialog, which starts a new device search on the owning
 * activity.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class AddBSDialogPositiveClick implements DialogInterface.OnClickListener {
   final AddBSSearchResultHandler owner;

   AddBSDialogPositiveClick(AddBSSearchResultHandler owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.owner.activity.startSearch();
   }
}
