package net.ot24.et.utils;

import android.net.Uri;

import net.ot24.et.logic.db.SettingsDao;

public class UrlUtils {

	/** An http(s) address gets the signed-in uid as its "uid" parameter; other text is kept. */
	public static String format(String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return Uri.parse(url).buildUpon().appendQueryParameter("uid", SettingsDao.getUid()).build().toString();
		}
		return url;
	}
}
