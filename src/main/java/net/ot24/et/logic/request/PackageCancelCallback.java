/*
 * Receives the server's message after a package cancel request.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface PackageCancelCallback extends BaseCallback {
	void onMessage(String message);
}
