/*
 * Parses text by a SimpleDateFormat pattern fixed to Locale.US, with a new formatter for each
 * call.
 */
package net.ot24.et.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static Date parse(String pattern, String text) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.US).parse(text);
	}
}
