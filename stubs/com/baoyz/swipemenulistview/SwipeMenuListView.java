package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * Stand-in for the outside SwipeMenuListView library (com.baoyz.swipemenulistview, not on Maven
 * Central): a ListView whose rows show their menu (made by the SwipeMenuCreator) when swiped to the
 * left and hide it when swiped to the right; a tap on a menu action calls the listener.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private float downX;
	private int downPosition = INVALID_POSITION;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downPosition != INVALID_POSITION) {
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > 40 * getResources().getDisplayMetrics().density) {
				showMenu(downPosition, dx < 0);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** Shows (or hides) the menu of the row at position; any other open menu is hidden. */
	public void showMenu(int position, boolean open) {
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			// Menus here appear and vanish at once by visibility beside the row, unlike the
			// library, which slides the row aside with a scroller to reveal its menu.
			if (row instanceof LinearLayout && ((LinearLayout) row).getChildCount() == 2) {
				boolean show = open && getFirstVisiblePosition() + i == position;
				((LinearLayout) row).getChildAt(1).setVisibility(show ? View.VISIBLE : View.GONE);
			}
		}
	}

	/** Puts each row of the app's adapter beside its (hidden) menu. */
	class MenuAdapter implements WrapperListAdapter {

		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row;
			View content;
			if (convertView instanceof LinearLayout && convertView.getTag() instanceof int[]) {
				row = (LinearLayout) convertView;
				content = adapter.getView(position, row.getChildAt(0), parent);
				if (content != row.getChildAt(0)) {
					row.removeViewAt(0);
					row.addView(content, 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
				row.getChildAt(1).setVisibility(View.GONE);
			} else {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setTag(new int[1]);
				content = adapter.getView(position, null, parent);
				row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				row.addView(makeMenuView(row), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			((int[]) row.getTag())[0] = position;
			return row;
		}

		private View makeMenuView(final LinearLayout row) {
			LinearLayout menuView = new LinearLayout(getContext());
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			menuView.setVisibility(View.GONE);
			final SwipeMenu menu = new SwipeMenu(getContext());
			if (menuCreator != null) {
				menuCreator.create(menu);
			}
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				SwipeMenuItem item = items.get(i);
				ImageView itemView = new ImageView(getContext());
				itemView.setBackground(item.getBackground());
				if (item.getIcon() != 0) {
					itemView.setImageResource(item.getIcon());
				}
				itemView.setScaleType(ImageView.ScaleType.CENTER);
				final int index = i;
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = ((int[]) row.getTag())[0];
						showMenu(position, false);
						if (menuItemClickListener != null) {
							menuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			return menuView;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
