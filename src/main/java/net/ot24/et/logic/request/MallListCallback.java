/*
 * Receives the whole mall page, parsed into one MallInfo.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;
import net.ot24.et.logic.entity.mall.MallInfo;

public interface MallListCallback extends BaseCallback{
	
	void onListLoaded(MallInfo info);
	
}
