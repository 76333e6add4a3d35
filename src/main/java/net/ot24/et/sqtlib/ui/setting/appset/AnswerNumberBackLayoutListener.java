/*
 * Closes the AnswerNumberActivity it was given whenever the view it listens to is clicked.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

class AnswerNumberBackLayoutListener implements View.OnClickListener {
	final AnswerNumberActivity activity;
	AnswerNumberBackLayoutListener(AnswerNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
