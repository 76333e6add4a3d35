/*
 * Closes the ShowNumberActivity it was given whenever its view is clicked.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

class ShowNumberBackListener implements View.OnClickListener {
	final ShowNumberActivity activity;
	ShowNumberBackListener(ShowNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
