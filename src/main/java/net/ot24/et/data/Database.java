/*
 * Forwards each call to AppDb.database, so AppDb.setDb must have run first. The field is read on
 * every call, so a newly set DB takes effect at once.
 */
package net.ot24.et.data;

import java.util.List;

import net.ot24.et.AppDb;

/**
 * Static access to the app database {@link AppDb#database}.
 */
public class Database {

	public static void save(Object entity) {
		AppDb.database.save(entity);
	}

	public static void update(Object entity) {
		AppDb.database.update(entity);
	}

	public static <T> T findById(Object id, Class<T> c) {
		return AppDb.database.findById(id, c);
	}

	public static <T> List<T> findAllByWhere(Class<T> c, String where) {
		return AppDb.database.findAllByWhere(c, where);
	}

	public static void deleteByWhere(Class<?> c, String where) {
		AppDb.database.deleteByWhere(c, where);
	}
}
