package net.ot24.et.sqtlib.config;

/**
 * The app's configuration holder.
 */
public class AppConfig {

	public static AppConfig create() {
		return new AppConfig();
	}
}
