/*
 * Sends a message built from a MsgSend's from, to, title and msg fields, with loading display off.
 * It calls a MessageSendCallback when the reply arrives.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import net.ot24.et.logic.entity.MsgSend;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSendRequest extends ApiRequest {

	private MsgSend send;

	/**
	 * 发送短信
	 * 
	 * @param context
	 * @param send
	 * @param retry
	 */
	public MessageSendRequest(Context context, MsgSend send, boolean retry) {
		super(context, "message/send", retry);
		this.send = send;
		setShowLoading(false);
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "message.send");

		JSONObject param = new JSONObject();
		param.put("from", send.getFrom());
		param.put("to", send.getTo());
		param.put("title", send.getTitle());
		param.put("msg", send.getMsg());

		params.put("param", param);
	}

	/**
	 * Nothing in the reply is read; reaching this method is what signals a successful send.
	 */
	@Override
	public void handleResponse(JSONObject data) {
		MessageSendCallback callback = (MessageSendCallback) listener;
		callback.onSent();
	}

}
