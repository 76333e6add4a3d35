package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

class AutoAnswerBackListener implements View.OnClickListener {
	final AutoAnswerActivity activity;
	AutoAnswerBackListener(AutoAnswerActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
