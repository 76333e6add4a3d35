/*
 * Closes the AutoAnswerActivity it was given whenever its view is clicked.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

class AutoAnswerBackLayoutListener implements View.OnClickListener {
	final AutoAnswerActivity activity;
	AutoAnswerBackLayoutListener(AutoAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
