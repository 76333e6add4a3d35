/*
 * Writes debug and info lines to Logcat under one tag, and shows short toasts. log prints its
 * values as one bracketed list from Arrays.toString. showMessage without a context toasts through
 * the AppContext context.
 */
package net.ot24.et.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Arrays;

public class Log2 {

	private static final String TAG = "et";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(Object... values) {
		Log.i(TAG, Arrays.toString(values));
	}

	public static void showTip(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String text) {
		showTip(context, text);
	}

	public static void showMessage(String text) {
		showTip(AppContext.get(), text);
	}
}
