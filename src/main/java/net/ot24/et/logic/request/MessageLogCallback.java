/*
 * Receives the parsed message log as a list of Msg, with blank-bodied messages removed.
 */
package net.ot24.et.logic.request;

import java.util.List;

import net.ot24.et.callback.BaseCallback;
import net.ot24.et.logic.entity.Msg;

public interface MessageLogCallback extends BaseCallback {

	/**
	 * 显示短信日志
	 * 
	 * @param messages
	 */
	void onLogLoaded(List<Msg> messages);

}
