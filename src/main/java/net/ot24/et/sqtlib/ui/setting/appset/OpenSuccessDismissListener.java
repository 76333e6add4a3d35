/*
 * Dialog button handler that closes its ShowNumberActivity, used after the show-number setting is
 * switched on.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.content.DialogInterface;

class OpenSuccessDismissListener implements DialogInterface.OnClickListener {
	final ShowNumberActivity activity;
	OpenSuccessDismissListener(ShowNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		activity.finish();
	}
}
