/*
 * Sends a buy request for an item id and its from value, then passes the reply's msg to a
 * MallBuyCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MallBuyRequest extends ApiRequest {

	String id;
	String from;
	public MallBuyRequest(Context context , String id, String from) {
		super(context,"mall/buy", true);
		this.id = id;
		this.from = from;
		
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "mall.buy");
		
		JSONObject jsonParam = new JSONObject();
		// JSONObject.put with a null value leaves the key out, so a null id or from is simply not
		// sent.
		jsonParam.put("id", id);
		jsonParam.put("from", from);
		
		params.put("param", jsonParam);		
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		String message = data.getString("msg");
		
		MallBuyCallback callback = (MallBuyCallback) listener;		
		callback.onMessage(message);

	}

}
