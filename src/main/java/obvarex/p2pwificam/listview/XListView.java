/*
 * Adds pull to refresh to a ListView through one header TextView whose height follows the finger.
 * onTouchEvent measures the drag from the ACTION_DOWN point, and setHeaderHeight sizes the header
 * and sets its hint. On release the header either snaps back or startRefresh holds it open until
 * stopRefresh.
 */
package obvarex.p2pwificam.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

/**
 * List with one header row for pull to refresh: pulling the first row down past the header's
 * height and letting go calls the listener's onRefresh, until stopRefresh.
 */
public class XListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener = null;
	private TextView headerView = null;
	private int headerHeight = 0;
	private float lastY = -1;
	private int pulledHeight = 0;
	private boolean refreshing = false;

	public XListView(Context context) {
		super(context);
		initHeader(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}

	private void initHeader(Context context) {
		// 48 dp in pixels: at a density of 2 that is 96 px, the pull needed to refresh.
		headerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setText(R.string.xlistview_main_hint_normal);
		headerView.setGravity(android.view.Gravity.CENTER);
		headerView.setPadding(0, 0, 0, 0);
		headerView.setHeight(0);
		// Not selectable, so data rows begin at position 1.
		addHeaderView(headerView, null, false);
	}

	public void setXListViewListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no down seen before it starts measuring from here.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float pulled = ev.getRawY() - lastY;
			if (!refreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
				// Half the finger's travel: a 200 px drag gives a 100 px header.
				setHeaderHeight((int) (pulled / 2));
			}
			break;
		// Up, cancel and any other action end the drag.
		default:
			lastY = -1;
			if (!refreshing && getFirstVisiblePosition() == 0) {
				if (pulledHeight >= headerHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// Always passed on, so the list still scrolls.
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		pulledHeight = height;
		headerView.setHeight(height);
		if (height >= headerHeight) {
			headerView.setText(R.string.xlistview_main_hint_ready);
		} else {
			headerView.setText(R.string.xlistview_main_hint_normal);
		}
	}

	private void startRefresh() {
		refreshing = true;
		pulledHeight = headerHeight;
		headerView.setHeight(headerHeight);
		headerView.setText(R.string.xlistview_main_hint_loading);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void stopRefresh() {
		// Does nothing when no refresh is running.
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	/**
	 * The list has no load-more footer, so there is nothing to stop.
	 */
	public void stopLoadMore() {
	}
}
