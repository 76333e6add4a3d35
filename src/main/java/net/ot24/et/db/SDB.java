package net.ot24.et.db;

import net.ot24.et.AppDb;

/**
 * The app's in-memory store {@link AppDb#localStore}.
 */
public class SDB {

	public static Object get(String key) {
		return AppDb.localStore.get(key);
	}

	public static void put(String key, Object value) {
		AppDb.localStore.put(key, value);
	}
}
