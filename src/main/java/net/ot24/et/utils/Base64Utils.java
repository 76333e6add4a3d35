/*
 * Base64-encodes bytes as one line; NO_WRAP leaves out line breaks.
 */
package net.ot24.et.utils;

import android.util.Base64;

public class Base64Utils {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
