/*
 * Comparator that gives reverse natural order by swapping its arguments, so sorting puts "b"
 * before "a".
 */
package obvarex.p2pwificam.client;

import java.util.Comparator;

class LocalVideoListComparator implements Comparator<String>
{
    final LocalVideoListActivity activity;
    
    LocalVideoListComparator(final LocalVideoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int compare(final String s, final String s2) {
        return s2.compareTo(s);
    }
}
