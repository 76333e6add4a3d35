/*
 * Receives the server's msg text from a migrate request.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface MigrateCallback extends BaseCallback {
	/**
	 * 显示迁移后台返回数据
	 * 
	 * @param message 返回数据
	 */
	void onMessage(String message);

}
