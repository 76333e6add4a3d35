/*
 * Uses the same "et_settings" preferences file as SettingsDao, so both see one store. Writes go
 * through apply(), which updates memory at once and saves to disk in the background.
 */
package net.ot24.et.db;

import android.content.Context;
import android.content.SharedPreferences;

import net.ot24.et.utils.AppContext;

/**
 * The auto answer mode: "quick" (the default) or "normal".
 */
public class EtSetting {

	private static SharedPreferences prefs() {
		return AppContext.get().getSharedPreferences("et_settings", Context.MODE_PRIVATE);
	}

	public static String getCallAnswerMode() {
		return prefs().getString("call_answer_mode", "quick");
	}

	public static void setCallAnswerMode(String mode) {
		prefs().edit().putString("call_answer_mode", mode).apply();
	}
}
