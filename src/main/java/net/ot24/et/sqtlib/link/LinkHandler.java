package net.ot24.et.sqtlib.link;

import android.content.Context;
import android.content.Intent;

import net.ot24.et.sqtlib.ui.base.WebActivity;

public class LinkHandler {

	/** An http(s) link opens in the app's WebActivity; true when handled. */
	public static boolean handle(String url, Context context) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "");
			context.startActivity(intent);
			return true;
		}
		return false;
	}
}
