/*
 * Gives XListView only a listener type under its own name and a constructor for layout inflation;
 * all touch handling is inherited.
 */
package obvarex.p2pwificam.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The side list of the multi-view screens. It is XListView (one header row, so callers use
 * position - 1, and pull to refresh) under the name these screens use.
 */
public class XListViewMore extends XListView {

	public interface XListViewListener extends XListView.OnRefreshListener {
	}

	public XListViewMore(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
