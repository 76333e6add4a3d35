/*
 * Sends a card number and password as a pay.card call and passes the reply message to a
 * CardPayCallback. As in the Alipay request, one constructor links the payment to a renewal id and
 * the other to an extend key and value pair.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import net.ot24.et.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPayRequest extends ApiRequest {


    String num;
    String pwd;
    String extendKey = "";
    String extendValue = "";
    String renewId;

    public CardPayRequest(Context context, String num, String pwd, String renewId) {
        super(context, "pay/card", true);
        this.num = num;
        this.pwd = pwd;
        this.renewId = renewId;
    }

    public CardPayRequest(Context context, String num, String pwd, String extendKey, String extendValue) {
        super(context, "pay/card", true);
        this.num = num;
        this.pwd = pwd;
        this.extendKey = extendKey;
        this.extendValue = extendValue;
    }


    @Override
    public void buildRequest(JSONObject objs) throws JSONException {
        objs.put("method", "pay.card");
        JSONObject params = new JSONObject();
        params.put("num", this.num);
        params.put("pwd", this.pwd);

        // A non-null renewId takes priority and is sent under the fixed key upid_renew. The extend
        // pair is sent only when extendValue is non-empty.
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
        // msg is required here, and a reply without it throws before the callback runs.
        String msg = object.getString("msg");
        ((CardPayCallback) callback).onCardPaid(msg);
    }
}
