/*
 * Builds the JSON body for an Alipay payment call and hands the returned payment info to an
 * AlipayCallback. One constructor ties the payment to a renewal id and the other to a free extend
 * key and value pair. buildRequest picks which pair to send, and handleResponse reads the reply.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import net.ot24.et.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayRequest extends ApiRequest {

    String amount;
    /**
     * These defaults stay unless a constructor replaces subject with a non-null value. body and
     * currency are never changed here.
     */
    String subject = "SQT_PAY";
    String body = "android";
    String currency = "CNY";
    String extendKey = "";
    String extendValue = "";
    String renewId;

    public AlipayRequest(Context context, String amount, String subject, String renewId) {
        super(context, "pay/alipay", true);
        this.amount = amount;
        if (subject != null)
            this.subject = subject;

        this.renewId = renewId;
    }

    public AlipayRequest(Context context, String amount, String subject, String extendKey, String extendValue) {
        super(context, "pay/alipay", true);
        this.amount = amount;
        if (subject != null)
            this.subject = subject;

        this.extendKey = extendKey;
        this.extendValue = extendValue;
    }

    @Override
    public void buildRequest(JSONObject objs) throws JSONException {
        objs.put("method", "pay.alipay");
        JSONObject params = new JSONObject();
        params.put("amount", amount);
        params.put("subject", subject);
        params.put("body", body);
        params.put("currency", currency);
        // A non-null renewId wins over the extend pair and always sends the fixed key upid_renew.
        // When neither is set, both extend fields are left out.
        if (this.renewId != null) {
            params.put("extendkey", "upid_renew");
            params.put("extendval", this.renewId);
        } else if (StringUtils.isNotEmpty(extendValue)) {
            params.put("extendkey", extendKey);
            params.put("extendval", extendValue);
        }
        objs.put("param", params);

    }

    @Override
    public void handleResponse(JSONObject object) throws JSONException {
        // msg is optional and falls back to a fixed placeholder. A missing payinfo throws
        // JSONException, so the callback is then never reached.
        String msg = "无";
        if (object.has("msg"))
            msg = object.getString("msg");
        String payinfo = object.getString("payinfo");
        ((AlipayCallback) callback).onPayInfo(msg, payinfo);
    }
}
