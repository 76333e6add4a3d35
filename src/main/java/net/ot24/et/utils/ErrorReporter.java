/*
 * Logs a throwable's full stack trace text through Log2 under "error".
 */
package net.ot24.et.utils;

import android.util.Log;

public class ErrorReporter {

	public static void report(Throwable e) {
		Log2.log("error", Log.getStackTraceString(e));
	}
}
