/*
 * Caches the six child views of a sign query row so that SignQueryAdapter can rebind a recycled
 * row without looking them up again.
 */
package net.ot24.et.sqtlib.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SignQueryHolder {
	public LinearLayout declareLayout;
	public TextView timeText;
	public ImageView iconView;
	public TextView giftText;
	public TextView retroactiveText;
	public TextView signText;
}
