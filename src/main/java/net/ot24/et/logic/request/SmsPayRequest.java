/*
 * Sends a pay key as a pay.sms call and hands the whole unparsed reply to an SmsPayCallback, which
 * must read any SMS details itself.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsPayRequest extends ApiRequest {

    private String payKey;

    public SmsPayRequest(Context context, String payKey) {
        super(context, "pay/sms", true);
        this.payKey =payKey;
    }

    @Override
    public void buildRequest(JSONObject objs) throws JSONException {
        objs.put("method", "pay.sms");
        JSONObject params = new JSONObject();
        params.put("paykey", this.payKey);
        objs.put("param", params);

    }

    @Override
    public void handleResponse(JSONObject object){
        if(object.has("sms")) {
        }
        ((SmsPayCallback) callback).onSmsPayInfo(object);
    }
}
