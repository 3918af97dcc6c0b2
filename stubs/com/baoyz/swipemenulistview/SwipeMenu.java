package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside SwipeMenuListView library (com.baoyz.swipemenulistview, not on Maven
 * Central): the actions shown when a row is swiped.
 */
public class SwipeMenu {

	private Context context;
	/**
	 * Keeps no view type, unlike the library's SwipeMenu, which offers getViewType.
	 */
	private List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}

	public SwipeMenuItem getMenuItem(int index) {
		return items.get(index);
	}
}
