package net.ot24.et.sqtlib.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.ot24.et.sqtlib.R;

/** Fills the screen's title bar (layout title_bar): ids title_bar_title, title_bar_left, title_bar_right. */
public class TitleBarHelper {

	/** A null right text hides the right button; a null listener makes the left button close the screen. */
	public static void setup(Context context, String title, String left, String right, View.OnClickListener listener) {
		final Activity activity = (Activity) context;
		((TextView) activity.findViewById(R.id.title_bar_title)).setText(title);
		Button leftButton = (Button) activity.findViewById(R.id.title_bar_left);
		Button rightButton = (Button) activity.findViewById(R.id.title_bar_right);
		leftButton.setText(left);
		rightButton.setText(right);
		rightButton.setVisibility(right == null ? View.GONE : View.VISIBLE);
		if (listener == null) {
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		} else {
			leftButton.setOnClickListener(listener);
			rightButton.setOnClickListener(listener);
		}
	}
}
