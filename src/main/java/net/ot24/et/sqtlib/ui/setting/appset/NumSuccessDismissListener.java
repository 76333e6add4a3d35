/*
 * Dialog button handler that closes its ShowNumberActivity, attached to the generic success dialog
 * in submitSetting.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.content.DialogInterface;

class NumSuccessDismissListener implements DialogInterface.OnClickListener {
	final ShowNumberActivity activity;
	NumSuccessDismissListener(ShowNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		activity.finish();
	}
}
