/*
 * Looks up a child view by id within a given parent view.
 */
package net.ot24.et.sqtlib.ui.util;

import android.view.View;

public class ViewUtils {

	public static View findView(View parent, int id) {
		return parent.findViewById(id);
	}
}
