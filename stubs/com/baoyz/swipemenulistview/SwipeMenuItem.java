package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the outside SwipeMenuListView library (com.baoyz.swipemenulistview, not on Maven
 * Central): one action of a swipe menu, an icon on a background, so many pixels wide.
 */
public class SwipeMenuItem {

	private Context context;
	private Drawable background;
	private int icon;
	/**
	 * Holds no title or title style, unlike the library's SwipeMenuItem.
	 */
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getIcon() {
		return icon;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
}
