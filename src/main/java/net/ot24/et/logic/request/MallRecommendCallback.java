/*
 * Receives the recommendation's describe text and jump value.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface MallRecommendCallback extends BaseCallback {

	void onRecommend(String describe, String jump);

}
