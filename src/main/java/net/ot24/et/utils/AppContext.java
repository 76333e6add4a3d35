package net.ot24.et.utils;

import android.content.Context;

/** The application context, set once when the app starts. */
public class AppContext {

	private static Context context;

	public static Context get() {
		return context;
	}

	public static void set(Context context) {
		AppContext.context = context;
	}
}
