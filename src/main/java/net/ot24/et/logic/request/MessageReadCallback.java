/*
 * Notified once the mark-as-read request succeeds; carries no data.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface MessageReadCallback extends BaseCallback {

	void onRead();

}
