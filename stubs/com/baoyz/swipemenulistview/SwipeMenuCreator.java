package com.baoyz.swipemenulistview;

/**
 * Stand-in for the outside SwipeMenuListView library (com.baoyz.swipemenulistview, not on Maven
 * Central): fills the swipe menu of a row.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
