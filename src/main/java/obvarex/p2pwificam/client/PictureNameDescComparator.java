/*
 * Sorts strings in reverse natural order, so picture names run from highest to lowest; "b" comes
 * before "a".
 */
package obvarex.p2pwificam.client;

import java.util.Comparator;

class PictureNameDescComparator implements Comparator<String> {
   final PictureActivity activity;

   PictureNameDescComparator(PictureActivity activity) {
      this.activity = activity;
   }

   @Override
   public int compare(String first, String second) {
      return second.compareTo(first);
   }
}
