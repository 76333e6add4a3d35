/*
 * Maps weather codes and dates to display resources. A code picks an icon group or a text string,
 * and a starting date plus a day offset gives either a weekday name or a month/day label. The
 * lookup tables are static arrays of resource ids, and entry 0 of the icon and text tables holds 0
 * rather than a resource.
 */
package net.ot24.et.sqtlib.ui.adapter;

import android.content.Context;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import net.ot24.et.sqtlib.R;
import net.ot24.et.utils.DateUtils;

/**
 * 天气辅助方法集合
 * 
 */
public class WeatherUtils {

	static int[] weatherIcons = { 0, R.drawable.weather_w_1,
			R.drawable.weather_w_2, R.drawable.weather_w_3,
			R.drawable.weather_w_4, R.drawable.weather_w_5 };

	static int[] weatherTexts = { 0, R.string.weather_text_1,
			R.string.weather_text_2, R.string.weather_text_3,
			R.string.weather_text_4, R.string.weather_text_5,
			R.string.weather_text_6, R.string.weather_text_7,
			R.string.weather_text_8, R.string.weather_text_9,
			R.string.weather_text_10, R.string.weather_text_11,
			R.string.weather_text_12, R.string.weather_text_13,
			R.string.weather_text_14, R.string.weather_text_15,
			R.string.weather_text_16, R.string.weather_text_17,
			R.string.weather_text_18, R.string.weather_text_19,
			R.string.weather_text_20, R.string.weather_text_21,
			R.string.weather_text_22 };

	/**
	 * Ordered to match Calendar.DAY_OF_WEEK modulo 7. Index 0 is Saturday (7 % 7 = 0), 1 is
	 * Sunday, 2 is Monday, and so on up to 6 for Friday.
	 */
	static int[] weekNamesType1 = { R.string.weather_type1_week6,
			R.string.weather_type1_week7, R.string.weather_type1_week1,
			R.string.weather_type1_week2, R.string.weather_type1_week3,
			R.string.weather_type1_week4, R.string.weather_type1_week5 };

	static int[] weekNamesType2 = { R.string.weather_type2_week6,
			R.string.weather_type2_week7, R.string.weather_type2_week1,
			R.string.weather_type2_week2, R.string.weather_type2_week3,
			R.string.weather_type2_week4, R.string.weather_type2_week5 };

	/**
	 * 获取天气logo
	 * 
	 * @param themeColor
	 *            主题颜色
	 * @param weatherType
	 *            天气类型
	 * @return
	 */
	public static int getWeatherIcon(ThemeColor themeColor, int weatherType) {
		// Codes fall into the groups 1, 2 to 3, 4 to 11, 12 to 16 and 17 to 22, which give icons 1
		// to 5. For example, code 14 lies in 12 to 16 and returns the fourth icon. Any other code
		// returns entry 0.
		if (weatherType == 1) {
			return weatherIcons[1];
		} else if (weatherType == 2 || weatherType == 3) {
			return weatherIcons[2];
		} else if (weatherType > 3 && weatherType < 12) {
			return weatherIcons[3];
		} else if (weatherType > 11 && weatherType < 17) {
			return weatherIcons[4];
		} else if (weatherType > 16 && weatherType < 23) {
			return weatherIcons[5];
		}
		return weatherIcons[0];
	}

	/**
	 * 获取天气文本
	 * 
	 * @param context
	 * @param weatherType
	 * @return
	 */
	public static String getWeatherText(Context context, int weatherType) {
		// Code 0 gives an empty string. Other codes index weatherTexts directly, so only codes 1
		// to 22 map to a string.
		if (weatherType == 0)
			return "";
		return context.getString(weatherTexts[weatherType]);
	}

	/**
	 * 获取星期名称
	 * 
	 * @param context
	 * @param weekNameType
	 *            星期名称显示类型
	 * @param startingDate
	 *            起始日期
	 * @param dayPlane
	 *            当前日期与起始日期相差的天数
	 * @return
	 * @throws ParseException
	 */
	public static String getWeekName(Context context,
			WeekNameType weekNameType, String startingDate, int dayPlane)
			throws ParseException {
		Date date = DateUtils.parse("yyyy-MM-dd", startingDate);
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int index = c.get(Calendar.DAY_OF_WEEK);
		// Adding the offset and taking the remainder moves forward through the week. For example,
		// a Sunday start (1) with dayPlane 3 gives index 4, which is Wednesday. An offset of 7
		// lands on the same weekday again.
		index = (index + dayPlane) % 7;

		int[] names = null;
		// type1 and type2 choose between the two name tables, which use the same order.
		if (weekNameType == WeekNameType.type1)
			names = weekNamesType1;
		else if (weekNameType == WeekNameType.type2)
			names = weekNamesType2;

		return context.getString(names[index]);
	}

	/**
	 * 获取日期文本
	 * 
	 * @param context
	 * @param startingDate
	 *            起始日期
	 * @param dayPlane
	 *            当前日期与起始日期相差的天数
	 * @return
	 * @throws ParseException
	 */
	public static String getDayText(Context context, String startingDate,
			int dayPlane) throws ParseException {
		if (dayPlane == 0) {
			return context.getString(R.string.weather_daytext_today);
		} else {
			String text;
			Date date = DateUtils.parse("yyyy-MM-dd", startingDate);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// Calendar is lenient by default, so a day past the end of the month rolls into the
			// next month. For example, the 30th of a 30-day month plus 2 gives the 2nd of the
			// following month.
			c.set(Calendar.DAY_OF_MONTH,
					c.get(Calendar.DAY_OF_MONTH) + dayPlane);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// MONTH is zero-based, so 1 is added before formatting.
			int month = c.get(Calendar.MONTH) + 1;
			text = context.getString(R.string.weather_daytext, month, day);
			return text;
		}
	}
}
