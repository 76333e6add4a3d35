/*
 * Receives one mall item built from a detail reply.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;
import net.ot24.et.logic.entity.mall.MallItem;

public interface MallDetailCallback extends BaseCallback{
	
	void onDetailLoaded(MallItem item);
	
}
