/*
 * Stores each check change through SettingsDao, then has AutoAnswerActivity refresh its
 * auto-answer state; the setting is written before the refresh runs.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.widget.CompoundButton;

import net.ot24.et.logic.db.SettingsDao;

class AutoAnswerCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final AutoAnswerActivity activity;
	AutoAnswerCheckedListener(AutoAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		SettingsDao.setAutoAnswerEnabled(checked);
		activity.refreshAutoAnswerState();
	}
}
