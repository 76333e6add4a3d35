package net.ot24.et.utils;

import android.content.Context;

public class ResourceUtils {

	/** The id of the app's string resource of that name. */
	public static int getStringId(String name) {
		Context context = AppContext.get();
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
