/*
 * Receives the paid flag and order id from a market payment reply.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface MarketPayCallback extends BaseCallback {
    public void onMarketPaid(String ispay, String orderid);
}
