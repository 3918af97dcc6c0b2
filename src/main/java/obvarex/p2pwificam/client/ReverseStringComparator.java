/*
 * Orders strings in descending lexicographic order by swapping the compareTo operands; for example
 * "b" sorts before "a", and "9" sorts before "10".
 */
package obvarex.p2pwificam.client;

import java.util.Comparator;

class ReverseStringComparator implements Comparator<String> {
    final LocalPictureListActivity localPictureListActivity;

    ReverseStringComparator(LocalPictureListActivity localPictureListActivity) {
        this.localPictureListActivity = localPictureListActivity;
    }

    @Override
    /* 简单的倒序排序 */
    public int compare(String lhs, String rhs) {
        return rhs.compareTo(lhs);

    }
}
