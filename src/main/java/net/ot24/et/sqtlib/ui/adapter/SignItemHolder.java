/*
 * Holds the three child views of a sign item row so that SignItemAdapter can reuse them from the
 * view tag.
 */
package net.ot24.et.sqtlib.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SignItemHolder {
	public LinearLayout declareLayout;
	public ImageView iconView;
	public TextView prizeText;
}
