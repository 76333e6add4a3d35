package net.ot24.et.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogBuilder {

	private final AlertDialog.Builder builder;

	public DialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public DialogBuilder setTitle(int titleId) {
		builder.setTitle(titleId);
		return this;
	}

	public DialogBuilder setTitle(CharSequence title) {
		builder.setTitle(title);
		return this;
	}

	public DialogBuilder setMessage(int messageId) {
		builder.setMessage(messageId);
		return this;
	}

	public DialogBuilder setMessage(CharSequence message) {
		builder.setMessage(message);
		return this;
	}

	/** An OK button that closes the dialog. */
	public AlertDialog create() {
		return create((DialogInterface.OnClickListener) null);
	}

	/** An OK button running the listener; the dialog closes. */
	public AlertDialog create(DialogInterface.OnClickListener listener) {
		return builder.setPositiveButton(android.R.string.ok, listener).create();
	}

	/** OK runs the action; Cancel closes. */
	public AlertDialog create(ConfirmAction action) {
		Context context = builder.getContext();
		return create(context.getString(android.R.string.ok), action, context.getString(android.R.string.cancel), null);
	}

	/** Two buttons, each running its action (null: it only closes). */
	public AlertDialog create(String okText, ConfirmAction ok, String cancelText, ConfirmAction cancel) {
		return builder.setPositiveButton(okText, listener(ok)).setNegativeButton(cancelText, listener(cancel)).create();
	}

	private static DialogInterface.OnClickListener listener(ConfirmAction action) {
		return action == null ? null : (dialog, which) -> action.onConfirm();
	}
}
