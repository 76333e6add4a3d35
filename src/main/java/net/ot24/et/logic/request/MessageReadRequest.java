/*
 * Marks a list of messages as read by sending their msgid values as one JSON array, then calls a
 * MessageReadCallback. Error and toast display are turned off for this request.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import java.util.List;

import net.ot24.et.logic.entity.Msg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageReadRequest extends ApiRequest {

	List<Msg> messages;

	/**
	 * 将多条信息标记为已读
	 * 
	 * @param context
	 * @param messages
	 */
	public MessageReadRequest(Context context, List<Msg> messages) {
		super(context, "message/asread", false);
		this.messages = messages;
		setShowError(false);
		setShowToast(false);
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "message.asread");

		JSONObject param = new JSONObject();
		JSONArray msgid = new JSONArray();
		// Ids keep the list's order, and an empty list sends an empty array.
		for (Msg msg : messages) {
			msgid.put(msg.getMsgid());
		}
		param.put("msgid", msgid);

		params.put("param", param);

	}

	/**
	 * The reply body is not read; reaching this point is what triggers onRead.
	 */
	@Override
	public void handleResponse(JSONObject data) {
		MessageReadCallback callback = (MessageReadCallback) listener;
		callback.onRead();

	}
}
