/*
 * Sends an old account and password to the migrate endpoint with loading shown, then passes the
 * reply's msg string to a MigrateCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户迁移请求
 *
 */
public class MigrateRequest extends ApiRequest {

	private String account;
	private String password;

	public MigrateRequest(Context context, String account, String password, boolean retry) {
		super(context, "migrate/migrate", retry);
		this.account = account;
		this.password = password;
		setShowLoading(true);
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "migrate.migrate");

		JSONObject jsonParam = new JSONObject();
		jsonParam.put("account", account);
		jsonParam.put("passwd", password);

		params.put("param", jsonParam);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		// Only msg is read, and the reply must carry it, or getString throws before the callback
		// runs.
		String message = data.getString("msg");

		MigrateCallback callback = (MigrateCallback) listener;
		callback.onMessage(message);

	}

}
