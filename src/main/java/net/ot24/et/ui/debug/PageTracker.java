package net.ot24.et.ui.debug;

import net.ot24.et.utils.Log2;

/** Records the page shown, in the log. */
public class PageTracker {

	private static final PageTracker instance = new PageTracker();

	public static PageTracker getInstance() {
		return instance;
	}

	public void onPageResume(String page) {
		Log2.log("page", page);
	}
}
