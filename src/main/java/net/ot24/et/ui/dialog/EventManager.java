package net.ot24.et.ui.dialog;

import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;

/** Shows dialogs by id: a new one closes the earlier dialog of its id. */
public class EventManager {

	private final Map<Integer, Dialog> dialogs = new HashMap<>();

	public void showDialog(int id, Dialog dialog) {
		Dialog old = dialogs.put(id, dialog);
		if (old != null && old.isShowing()) {
			old.dismiss();
		}
		dialog.show();
	}
}
