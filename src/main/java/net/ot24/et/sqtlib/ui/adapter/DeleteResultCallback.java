/*
 * Handles the reply to a combo cancel request. On a message it shows a toast, removes the combo
 * from its adapter's list and through deleteCombo, and then refreshes the list.
 */
package net.ot24.et.sqtlib.ui.adapter;

import android.widget.Toast;

import net.ot24.et.logic.request.PackageCancelCallback;
import net.ot24.et.utils.Log2;

class DeleteResultCallback implements PackageCancelCallback {

	final ComboDeleteAction action;

	DeleteResultCallback(ComboDeleteAction action) {
		this.action = action;
	}

	@Override
	public void onMessage(String message) {
		Log2.log(action.combo.getComboId() + "");
		Toast.makeText(action.adapter.context, message, Toast.LENGTH_SHORT)
				.show();
		Log2.log(Thread.currentThread().getName() + "");
		// The row is removed before notifyDataSetChanged so that the refresh draws the list
		// without the deleted row.
		action.adapter.combos.remove(action.position);
		action.adapter.deleteCombo(action.combo.getComboId());
		action.adapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
	}

	/**
	 * Does nothing, so a failed cancel leaves the row in place and shows no message.
	 */
	@Override
	public void onError(String errorCode, String reason, String message) {

	}
}
