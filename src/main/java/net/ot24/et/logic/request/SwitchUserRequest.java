/*
 * Logs in as another account using country, account and password. It saves a returned user and
 * passes the reply's msg to a SwitchUserCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import net.ot24.et.utils.Log2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换用户
 *
 */
public class SwitchUserRequest extends ApiRequest {

	String country;
	String account;
	String password;

	public SwitchUserRequest(Context context, String country, String account, String password) {
		super(context, "login/hand", true);
		this.country = country;
		this.account = account;
		this.password = password;
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {

		params.put("method", "login.hand");
		JSONObject param = new JSONObject();
		param.put("country", this.country);
		param.put("account", this.account);
		param.put("passwd", this.password);
		// putAccount receives the top-level params with the same country and account that go into
		// the param object.
		putAccount(params, country, account);
		params.put("param", param);
		Log2.debug("switch user = "+ account);
		
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		String message = data.getString("msg");

		// User data is saved only when the reply includes a user object; msg is read regardless.
		if (data.has("user")) {
			saveUser(data);
		}
		SwitchUserCallback callback = (SwitchUserCallback) listener;
		callback.onMessage(message);

	}

}
