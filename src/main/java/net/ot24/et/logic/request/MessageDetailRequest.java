/*
 * Fetches a message's detail by its id and writes the reply into the same Msg object. It then
 * notifies a MessageDetailCallback, which carries no data, so the listener rereads that Msg.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import net.ot24.et.logic.entity.Msg;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailRequest extends ApiRequest {

	private Msg message;

	/**
	 * 短信详情
	 * 
	 * @param context
	 * @param message
	 * @param retry
	 */
	public MessageDetailRequest(Context context, Msg message, boolean retry) {
		super(context, "message/detail", retry);
		this.message = message;
		setShowLoading(false);
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "message.detail");
		JSONObject param = new JSONObject();
		param.put("id", message.getId());
		params.put("param", param);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		// The reply's text key goes into type and detail goes into body, changing the caller's Msg
		// in place.
		String type = data.getString("text");
		String body = data.getString("detail");
		message.setType(type);
		message.setBody(body);

		MessageDetailCallback callback = (MessageDetailCallback) listener;
		callback.onDetailLoaded();
	}

}
