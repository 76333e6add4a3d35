package net.ot24.et.utils;

import java.text.ParseException;

/** Keeps the offset of the server clock to this device's clock. */
public class TimeSync {

	private static final TimeSync instance = new TimeSync();

	private long offset;

	public static TimeSync getInstance() {
		return instance;
	}

	/** @param serverTime "yyyy-MM-dd HH:mm:ss" */
	public void setServerTime(String serverTime) {
		try {
			offset = DateUtils.parse("yyyy-MM-dd HH:mm:ss", serverTime).getTime() - System.currentTimeMillis();
		} catch (ParseException e) {
			ErrorReporter.report(e);
		}
	}
}
