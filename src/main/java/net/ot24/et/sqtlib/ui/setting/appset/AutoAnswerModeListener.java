package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

class AutoAnswerModeListener implements View.OnClickListener {
	final AutoAnswerActivity activity;
	AutoAnswerModeListener(AutoAnswerActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showModePopup();
	}
}
