/*
 * Dialog button handler that closes the ShowNumberActivity it was built with, used after the
 * show-number setting is switched off.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.content.DialogInterface;

 class CloseSuccessDismissListener implements DialogInterface.OnClickListener {
		final ShowNumberActivity activity;
		CloseSuccessDismissListener(ShowNumberActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog,
				int which) {
			activity.finish();
		}
	}
