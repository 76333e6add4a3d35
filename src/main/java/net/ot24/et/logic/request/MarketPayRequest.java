/*
 * Sends a pay key as a pay.mmarket call and reports the reply's paid flag and order id to a
 * MarketPayCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketPayRequest extends ApiRequest {

    private String payKey;

    public MarketPayRequest(Context context, String payKey) {
        super(context, "pay/mmarket", true);
        this.payKey = payKey;
    }

    @Override
    public void buildRequest(JSONObject objs) throws JSONException {
        objs.put("method", "pay.mmarket");
        JSONObject params = new JSONObject();
        params.put("paykey", this.payKey);
        objs.put("param", params);
    }

    @Override
    public void handleResponse(JSONObject object) throws JSONException {
        // Both fields are optional. A reply without ispay reports 0, and one without orderid
        // reports an empty string.
        String ispay = "0";
        if (object.has("ispay"))
            ispay = object.getString("ispay");
        String orderid = "";
        if(object.has("orderid")) {
            orderid = object.getString("orderid");
        }
        ((MarketPayCallback) callback).onMarketPaid(ispay, orderid);
    }
}
