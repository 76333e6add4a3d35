/*
 * Receives a sign entry's type and day when a row of the sign query list is clicked.
 */
package net.ot24.et.sqtlib.ui.adapter;

public interface SignClickListener {
	public void onSignClick(String signType, String signDay);
}
