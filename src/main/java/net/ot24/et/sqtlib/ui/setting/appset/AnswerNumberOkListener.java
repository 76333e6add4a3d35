package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

class AnswerNumberOkListener implements View.OnClickListener {
	final AnswerNumberActivity activity;
	AnswerNumberOkListener(AnswerNumberActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.saveNumber();
	}
}
