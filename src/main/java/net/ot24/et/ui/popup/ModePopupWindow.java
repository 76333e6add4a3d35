/*
 * Builds a focusable popup that closes on outside touches. Its content is a vertical LinearLayout
 * with an arrow ImageView above a menu inflated from a layout id. Callers then set item listeners,
 * the arrow image and the menu background, and show it below an anchor view.
 */
package net.ot24.et.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A drop-down menu: an arrow above the inflated menu layout, shown under an anchor view.
 */
public class ModePopupWindow extends PopupWindow {
	final ImageView arrow;
	final View menu;

	public ModePopupWindow(Context context, int layoutId, int width, int height) {
		super(width, height);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		arrow = new ImageView(context);
		box.addView(arrow);
		// Inflating with the box as parent but attachToRoot false gives the menu LinearLayout
		// layout params, and the next line adds it under the arrow.
		menu = LayoutInflater.from(context).inflate(layoutId, box, false);
		box.addView(menu);
		setContentView(box);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	/**
	 * Ids are looked up only in the inflated menu, not in the arrow or box, so each must belong to
	 * that layout.
	 */
	public void setItemClickListener(View.OnClickListener listener, int... ids) {
		for (int id : ids) {
			menu.findViewById(id).setOnClickListener(listener);
		}
	}

	public void setArrowResource(int resId) {
		arrow.setImageResource(resId);
	}

	public void setPopupBackground(int resId) {
		menu.setBackgroundResource(resId);
	}

	public void showUnder(View anchor) {
		showAsDropDown(anchor);
	}
}
