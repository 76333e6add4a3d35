/*
 * Passes a throwable to ErrorReporter, which logs its stack trace.
 */
package net.ot24.et.utils;

public class ExceptionLogger {

	public static void log(Throwable e) {
		ErrorReporter.report(e);
	}
}
