/*
 * Deletes a combo once the user confirms. onConfirm sends a cancel request for the combo's id.
 * DeleteResultCallback receives this action and later uses the stored adapter, combo and list
 * position to update the list.
 */
package net.ot24.et.sqtlib.ui.adapter;

import net.ot24.et.logic.entity.MyPackage;
import net.ot24.et.logic.request.PackageCancelRequest;
import net.ot24.et.ui.dialog.ConfirmAction;

class ComboDeleteAction implements ConfirmAction {

	final ComboAdapter adapter;
	final MyPackage combo;
	/**
	 * Row index in the adapter's combos list, captured when the action was built; the callback
	 * removes that index on success.
	 */
	final int position;

	ComboDeleteAction(ComboAdapter adapter, MyPackage combo, int position) {
		this.adapter = adapter;
		this.combo = combo;
		this.position = position;
	}

	@Override
	public void onConfirm() {
		PackageCancelRequest request = new PackageCancelRequest(
				adapter.context, combo.getComboId());
		request.send(new DeleteResultCallback(this));
	}
}
