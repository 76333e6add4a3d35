package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

/**
 * Told once the message passed to the request holds its type and body.
 */
public interface MessageDetailCallback extends BaseCallback {
	void onDetailLoaded();
}
