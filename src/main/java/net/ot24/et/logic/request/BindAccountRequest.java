/*
 * Sends the old account and its password, plus country, mobile and code, to bind them. It saves a
 * returned user and passes the server's msg to a BindAccountCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定帐号
 */
public class BindAccountRequest extends ApiRequest {

	//国家
	String country;
	//旧帐号
	String oldId;
	//旧帐号密码
	String password;
	//手机号
	String mobile;
	//验证码
	String code;
	
	
	public BindAccountRequest(Context context, String country, String oldId, String password, String mobile, String code) {
		super(context, "login/bind/sqt001", false);
		this.country = country;
		this.oldId = oldId;
		this.password = password;
		this.mobile = mobile;
		this.code = code;
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "login.bind.sqt001");
		JSONObject param = new JSONObject();
		param.put("oldid", oldId);
		param.put("passwd", password);
		param.put("country", this.country);
		param.put("mobile", mobile);
		param.put("code", code);
		// The binding flag is set while parameters are built, not at construction, so it is set
		// only once buildParams runs.
		setBinding(true);
		params.put("param", param);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		String message = data.getString("msg");
		
		// saveUser runs only when the reply has a user object, but the msg text is required either
		// way.
		if (data.has("user"))
			saveUser(data);

		BindAccountCallback callback = (BindAccountCallback) listener;
		callback.onMessage(message);
	}

}
