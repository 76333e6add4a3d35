/*
 * Notified when a message send request succeeds; carries no data.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface MessageSendCallback extends BaseCallback {

	/**
	 * 发送成功时调用
	 */
	void onSent();

}
