package net.ot24.et.sqtlib.config;

import android.content.Context;

/**
 * The payment configuration holder.
 */
public class PayConfig {

	public static PayConfig create(Context context) {
		return new PayConfig();
	}
}
