/*
 * Saves the picked call answer mode, then refreshes the activity's selection and mode text, and
 * closes the popup.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.view.View;

import net.ot24.et.db.EtSetting;
import net.ot24.et.sqtlib.R;

class AutoAnswerModeMenuListener implements View.OnClickListener {
	final AutoAnswerActivity activity;
	AutoAnswerModeMenuListener(AutoAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the auto_answer_mode_quick view stores "quick"; any other clicked view stores
		// "normal".
		EtSetting.setCallAnswerMode(v.getId() == R.id.auto_answer_mode_quick ? "quick" : "normal");
		activity.refreshModeSelection();
		activity.refreshModeText();
		activity.dismissModePopup();
	}
}
