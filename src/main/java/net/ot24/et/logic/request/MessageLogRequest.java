/*
 * Requests the log for one message id and parses the content array into Msg objects. Each sender
 * is normalized against the stored user and blank-bodied messages are dropped. The resulting list
 * goes to a MessageLogCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.ot24.et.logic.entity.Msg;
import net.ot24.et.logic.entity.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageLogRequest extends ApiRequest {
	/**
	 * Starts empty for each instance and accumulates whatever parseMessages adds.
	 */
	List<Msg> messages = new ArrayList<Msg>();
	private Msg message;

	public MessageLogRequest(Context context, Msg message, boolean retry) {
		super(context, "message/log", retry);
		this.message = message;
		setShowLoading(false);
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "message.log");
		JSONObject param = new JSONObject();
		param.put("msgid", message.getId());
		params.put("param", param);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		parseMessages(data);

		MessageLogCallback callback = (MessageLogCallback) listener;
		callback.onLogLoaded(messages);
	}

	void parseMessages(JSONObject data) throws JSONException {
		JSONArray content = data.getJSONArray("content");
    	List<Msg> msgList = new ArrayList<Msg>();
		if (content != null && content.length() > 0) {
			for (int i = 0; i < content.length(); i++) {
				// Entries use the short keys i, t, h, b, w, e and r, all of them required. The
				// from and to keys are optional and default to an empty string.
				JSONObject obj = (JSONObject) content.get(i);
				String msgId = obj.getString("i");
				String type = obj.getString("t");
				String head = obj.getString("h");
				String body = obj.getString("b");
				String wtime = obj.getString("w");
				String etime = obj.getString("e");
				String mtime = obj.getString("r");

				String from = "";
				if (obj.has("from")) {
					from = obj.getString("from");
				}
				String to = "";
				if (obj.has("to")) {
					to = obj.getString("to");
				}
				
				Msg msg = new Msg(msgId, head, body, type, wtime, etime, mtime, from, to);
				msgList.add(msg);
			}
		}
		
		User user = User.getFromDB();
		for (int i = 0; i < msgList.size(); i++) {
			Msg msg = msgList.get(i);
			
			// A from equal to the user's uid is kept, any other non-null from becomes null, and a
			// null from is set to the uid. For example, with uid 100, from 100 stays while from
			// 200 becomes null.
			if (msg.getFrom() != null && !msg.getFrom().equals(user.getUid())) {
				msg.setFrom(null);
			} else {
				msg.setFrom(user.getUid());
			}
			
			//去掉空白短信
			if (msg.getBody() != null && msg.getBody().trim().length() > 0)
				messages.add(msg);
		}
	}
}
