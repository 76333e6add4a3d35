/*
 * Null-tolerant string checks. Null counts as empty, two nulls are equal, and null never equals a
 * string. equals forwards to isEqual.
 */
package net.ot24.et.utils;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean equals(String a, String b) {
		return isEqual(a, b);
	}
}
