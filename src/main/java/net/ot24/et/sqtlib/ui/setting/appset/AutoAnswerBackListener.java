/*
 * Finishes its AutoAnswerActivity on click, the same action as AutoAnswerBackLayoutListener.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

class AutoAnswerBackListener implements View.OnClickListener {
	final AutoAnswerActivity activity;
	AutoAnswerBackListener(AutoAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
