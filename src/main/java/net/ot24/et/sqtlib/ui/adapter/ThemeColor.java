/*
 * Theme choice with two values, taken as a parameter by WeatherUtils.getWeatherIcon.
 */
package net.ot24.et.sqtlib.ui.adapter;

/**
 * 主题颜色
 * 
 */
public enum ThemeColor {
	white, black;
}
