package net.ot24.et;

import android.content.Context;

import java.util.Map;

import net.ot24.et.db.DB;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.logic.request.ApiRequest;
import net.ot24.et.sqtlib.config.AppConfig;
import net.ot24.et.sqtlib.config.PayConfig;
import net.ot24.et.store.LocalStore;
import net.ot24.et.ui.dialog.EventManager;
import net.ot24.et.utils.Log2;

/**
 * The app's global parts, set once by the Application.
 */
public class AppDb {

	public static Context context;
	public static AppConfig config;
	public static PayConfig payConfig;
	public static DB database;
	public static LocalStore localStore;
	public static Map<Class, Object> activityReplacements;
	public static final EventManager eventManager = new EventManager();

	public static void init(Context context) {
		AppDb.context = context.getApplicationContext();
	}

	public static void setConfig(AppConfig config) {
		AppDb.config = config;
	}

	public static void setDb(DB db) {
		AppDb.database = db;
	}

	public static void setPayConfig(PayConfig payConfig) {
		AppDb.payConfig = payConfig;
	}

	public static void setLocalStore(LocalStore localStore) {
		AppDb.localStore = localStore;
	}

	public static void setActivityReplacements(Map<Class, Object> replacements) {
		AppDb.activityReplacements = replacements;
	}

	/** The app database under the name the requests use. */
	public static class Database extends net.ot24.et.data.Database {
	}

	/** Usage events: logged, no analytics service. */
	public static class Stats {
		public static void onEvent(Context context, String event) {
			Log2.log("event", event);
		}
	}

	/** Sends the waiting requests one at a time, in order, while it runs. */
	public static class ServiceController {
		public static void start() {
			SettingsDao.setServiceEnabled(true);
			ApiRequest.sendWaiting();
		}

		public static void stop() {
			SettingsDao.setServiceEnabled(false);
		}
	}
}
