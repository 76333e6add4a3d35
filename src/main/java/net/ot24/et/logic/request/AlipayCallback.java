package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

/**
 * Receives the message and the order info to hand to the Alipay app.
 */
public interface AlipayCallback extends BaseCallback {
    public void onPayInfo(String msg, String payinfo);
}
