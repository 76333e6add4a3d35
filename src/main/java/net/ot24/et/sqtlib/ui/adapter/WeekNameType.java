/*
 * Selects which of the two weekday name tables WeatherUtils.getWeekName uses.
 */
package net.ot24.et.sqtlib.ui.adapter;

/**
 * 星期名称类型
 * 
 */
public enum WeekNameType {
	type1, type2;
}
