package net.ot24.et;

public class EtConfig {
	/** Sent with every request. */
	public static String deviceId;
}
