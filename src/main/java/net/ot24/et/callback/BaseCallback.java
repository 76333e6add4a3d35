/*
 * ApiRequest calls onStart first; on failure, onError gets the code, reason and message.
 */
package net.ot24.et.callback;

public interface BaseCallback {
	void onStart();

	void onError(String code, String reason, String message);
}
