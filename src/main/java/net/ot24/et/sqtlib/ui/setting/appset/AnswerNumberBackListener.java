package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

class AnswerNumberBackListener implements View.OnClickListener {
	final AnswerNumberActivity activity;
	AnswerNumberBackListener(AnswerNumberActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
