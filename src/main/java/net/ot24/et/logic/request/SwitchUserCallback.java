/*
 * Receives the server's message text after a switch-user login.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface SwitchUserCallback extends BaseCallback {
	/**
	 * 显示后台提供的信息
	 * 
	 * @param message
	 */
	void onMessage(String message);

}
