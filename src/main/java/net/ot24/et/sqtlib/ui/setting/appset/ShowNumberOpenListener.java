/*
 * On click, has its ShowNumberActivity read the current choice through readSelection.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

class ShowNumberOpenListener implements View.OnClickListener {
	final ShowNumberActivity activity;
	ShowNumberOpenListener(ShowNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.readSelection();
	}
}
