package net.ot24.et.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SchemeHandler {

	/** A tel: link opens the dialer; true when handled. */
	public static boolean handle(Context context, String url) {
		if (url.startsWith("tel:")) {
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			return true;
		}
		return false;
	}
}
