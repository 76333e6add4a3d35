/*
 * On click, asks its AnswerNumberActivity to save the number through saveNumber.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

class AnswerNumberOkListener implements View.OnClickListener {
	final AnswerNumberActivity activity;
	AnswerNumberOkListener(AnswerNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveNumber();
	}
}
