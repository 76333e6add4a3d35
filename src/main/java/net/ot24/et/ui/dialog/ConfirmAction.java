/*
 * The action a DialogBuilder button runs when the user presses it.
 */
package net.ot24.et.ui.dialog;

public interface ConfirmAction {
	void onConfirm();
}
