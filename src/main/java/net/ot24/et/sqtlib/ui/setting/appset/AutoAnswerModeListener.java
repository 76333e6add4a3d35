/*
 * Clicking the mode view opens the mode popup of its AutoAnswerActivity.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

class AutoAnswerModeListener implements View.OnClickListener {
	final AutoAnswerActivity activity;
	AutoAnswerModeListener(AutoAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showModePopup();
	}
}
