/*
 * Maps entity classes to SQLite tables by reflection: table() runs CREATE TABLE the first time a
 * class is used, values() turns an entity's fields into a row, and query() builds new entities
 * back from rows. All reads and writes go through getWritableDatabase().
 */
package net.ot24.et.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ot24.et.logic.entity.SignData;
import net.ot24.et.logic.entity.SignHead;
import net.ot24.et.logic.entity.User;

/**
 * The app's SQLite database: a table per entity class (its simple name), a column per declared
 * field. The key is the field "id", else "uid"; a class with neither gets an autoincrement "_id".
 */
public class DB extends SQLiteOpenHelper {

	/**
	 * createTables makes these tables up front; any other class still gets its table on first use.
	 */
	private static final Class<?>[] ENTITIES = { User.class, SignData.class, SignHead.class };
	private static DB instance;
	private final Context context;
	/**
	 * Classes whose CREATE TABLE already ran in this instance; table() is synchronized to guard
	 * it.
	 */
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private DB(Context context, int version) {
		super(context, "et.db", null, version);
		this.context = context;
	}

	/** One database per application context. */
	public static synchronized DB getInstance(Context context, int version, Object listener) {
		// Keyed on the application context, so calls from different Activities of one app get the
		// same instance.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DB(context.getApplicationContext(), version);
		}
		return instance;
	}

	/**
	 * Tables come from CREATE TABLE IF NOT EXISTS in table() instead of here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createTables() {
		for (Class<?> c : ENTITIES) {
			table(c);
		}
	}

	public void save(Object entity) {
		// CONFLICT_REPLACE swaps out a row with the same primary key. Tables keyed by _id, such as
		// SignData and SignHead, never get that key from values(), so each save adds a row.
		getWritableDatabase().insertWithOnConflict(table(entity.getClass()), null, values(entity),
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Replaces the row with the entity's key, or inserts it when there is none. */
	public void update(Object entity) {
		save(entity);
	}

	public <T> T findById(Object id, Class<T> c) {
		// The id is bound as text: findById(42, X) queries "id = ?" with "42".
		List<T> list = query(c, key(c).getName() + " = ?", new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAllByWhere(Class<T> c, String where) {
		return query(c, where, null);
	}

	public void deleteByWhere(Class<?> c, String where) {
		getWritableDatabase().delete(table(c), where, null);
	}

	private synchronized String table(Class<?> c) {
		String name = c.getSimpleName();
		// For SignHead this runs CREATE TABLE IF NOT EXISTS SignHead (_id INTEGER PRIMARY KEY
		// AUTOINCREMENT, img TEXT, url TEXT).
		if (tables.add(c)) {
			Field key = key(c);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
			if (key == null) {
				sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
			}
			for (Field f : fields(c)) {
				sql.append(f.getName()).append(isInteger(f) ? " INTEGER" : " TEXT")
						.append(f.equals(key) ? " PRIMARY KEY, " : ", ");
			}
			// substring drops the trailing ", " after the last column.
			getWritableDatabase().execSQL(sql.substring(0, sql.length() - 2) + ")");
		}
		return name;
	}

	private <T> List<T> query(Class<T> c, String where, String[] args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = getWritableDatabase().query(table(c), null, where, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				// Needs a no-argument constructor; reflection failures become
				// IllegalStateException.
				T entity = c.getDeclaredConstructor().newInstance();
				for (Field f : fields(c)) {
					int i = cursor.getColumnIndexOrThrow(f.getName());
					// A NULL column leaves the field at its default: null, 0 or false.
					if (cursor.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					// Only int, long and boolean get typed reads, with booleans read as nonzero
					// integers; every other field is read as a string.
					f.set(entity, t == int.class ? (Object) cursor.getInt(i) : t == long.class ? (Object) cursor.getLong(i)
							: t == boolean.class ? (Object) (cursor.getInt(i) != 0) : cursor.getString(i));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(entity.getClass())) {
				Object v = f.get(entity);
				if (v instanceof Boolean) {
					values.put(f.getName(), (Boolean) v ? 1 : 0);
				} else {
					// Other values go as text, so an int 5 is stored as "5".
					values.put(f.getName(), v == null ? null : v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static Field key(Class<?> c) {
		Field uid = null;
		for (Field f : fields(c)) {
			// id wins over uid even when uid is declared first.
			if (f.getName().equals("id")) {
				return f;
			}
			if (f.getName().equals("uid")) {
				uid = f;
			}
		}
		return uid;
	}

	private static List<Field> fields(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : c.getDeclaredFields()) {
			// Static and synthetic fields get no column; setAccessible lets private fields be read
			// and written.
			if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static boolean isInteger(Field f) {
		Class<?> t = f.getType();
		return t == int.class || t == long.class || t == boolean.class;
	}
}
