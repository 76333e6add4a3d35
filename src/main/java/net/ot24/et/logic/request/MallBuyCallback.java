/*
 * Receives the server's message text after a mall purchase attempt.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface MallBuyCallback extends BaseCallback{
	
	void onMessage(String message);	

}
