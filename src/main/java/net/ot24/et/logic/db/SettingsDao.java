/*
 * Each value has its own key in the "et_settings" SharedPreferences file, which EtSetting also
 * uses. Strings default to empty and the sign counts to "0". Several setter and getter pairs share
 * a key under different names, as noted at each setter. Writes use apply(), so they reach memory
 * at once and disk in the background.
 */
package net.ot24.et.logic.db;

import android.content.Context;
import android.content.SharedPreferences;

import net.ot24.et.utils.AppContext;

/**
 * The app's settings, one stored value per meaning.
 */
public class SettingsDao {

	/**
	 * Looked up through AppContext on each call, so EtApplication.onCreate must have run first.
	 */
	private static SharedPreferences prefs() {
		return AppContext.get().getSharedPreferences("et_settings", Context.MODE_PRIVATE);
	}

	/**
	 * Returns def when the key was never written.
	 */
	private static String get(String key, String def) {
		return prefs().getString(key, def);
	}

	private static void put(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	private static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static String getUid() {
		return get("uid", "");
	}

	public static void setUid(String uid) {
		put("uid", uid);
	}

	public static String getAnswerPhone() {
		return get("answer_phone", "");
	}

	public static void setAnswerPhone(String phone) {
		put("answer_phone", phone);
	}

	public static String getCallerNumber() {
		return get("caller_number", "");
	}

	public static String getOfs() {
		return get("ofs", "");
	}

	public static String getShowNumber() {
		return get("show_number", "");
	}

	public static void setShowNumber(String showNumber) {
		put("show_number", showNumber);
	}

	/**
	 * Off until set.
	 */
	public static boolean isAutoAnswerEnabled() {
		return prefs().getBoolean("auto_answer", false);
	}

	public static void setAutoAnswerEnabled(boolean enabled) {
		putBoolean("auto_answer", enabled);
	}

	/**
	 * Defaults to true, so a fresh install sends requests; ApiRequest checks it before queuing and
	 * before each send.
	 */
	public static boolean isServiceEnabled() {
		return prefs().getBoolean("service_enabled", true);
	}

	public static void setServiceEnabled(boolean enabled) {
		putBoolean("service_enabled", enabled);
	}

	/**
	 * Same key as getContinuousSignDays.
	 */
	public static void setSignContinuation(String days) {
		put("sign_continuation", days);
	}

	public static String getContinuousSignDays() {
		return get("sign_continuation", "0");
	}

	/**
	 * Same key as getTotalSignDays.
	 */
	public static void setSignDays(String days) {
		put("sign_days", days);
	}

	public static String getTotalSignDays() {
		return get("sign_days", "0");
	}

	public static void setSignStart(String start) {
		put("sign_start", start);
	}

	/**
	 * Same key as getToday.
	 */
	public static void setSignNow(String now) {
		put("sign_now", now);
	}

	/** The sign-in "now" date, yyyy-MM-dd. */
	public static String getToday() {
		return get("sign_now", "");
	}

	/**
	 * Same key as getSignUrl.
	 */
	public static void setSignReadme(String readme) {
		put("sign_readme", readme);
	}

	/** The sign readme: a text or an address shown at the foot of the sign screens. */
	public static String getSignUrl() {
		return get("sign_readme", "");
	}

	/**
	 * Same key as getWinnerListUrl.
	 */
	public static void setSignWinners(String winners) {
		put("sign_winners", winners);
	}

	public static String getWinnerListUrl() {
		return get("sign_winners", "");
	}

	/** True until a full load of the sign page clears it. */
	public static boolean getReadFromNet() {
		return prefs().getBoolean("sign_page_dirty", true);
	}

	/**
	 * The key getReadFromNet reads; it reads as true until written.
	 */
	public static void setSignPageDirty(boolean dirty) {
		putBoolean("sign_page_dirty", dirty);
	}

	public static void setEggFreeTimes(String freeTimes) {
		put("egg_free_times", freeTimes);
	}

	public static void setEggIntegral(String integral) {
		put("egg_integral", integral);
	}

	public static void setEggRule(String rule) {
		put("egg_rule", rule);
	}

	public static void setEggLast(String last) {
		put("egg_last", last);
	}
}
