/*
 * Reads the device's ANDROID_ID through the context held by AppContext.
 */
package net.ot24.et.utils;

import android.provider.Settings;

public class DeviceUtils {

	public static String getDeviceId() {
		return Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
