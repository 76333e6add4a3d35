/*
 * Keeps objects by string key in an insertion-ordered LinkedHashMap. Its removeEldestEntry hook
 * drops the oldest entry after a put once size passes maxEntries. get and put synchronize on the
 * store.
 */
package net.ot24.et.store;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An in-memory object store; beyond maxEntries (when not -1) the eldest entry is dropped.
 */
public class LocalStore {

	private final Map<String, Object> map;

	private LocalStore(final int maxEntries) {
		map = new LinkedHashMap<String, Object>() {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
				// With maxEntries 2, a third put makes size 3 > 2 and the first key is dropped;
				// any negative value turns trimming off.
				return maxEntries >= 0 && size() > maxEntries;
			}
		};
	}

	public static LocalStore open(Context context, int maxEntries) {
		return new LocalStore(maxEntries);
	}

	public synchronized Object get(String key) {
		return map.get(key);
	}

	public synchronized void put(String key, Object value) {
		map.put(key, value);
	}
}
