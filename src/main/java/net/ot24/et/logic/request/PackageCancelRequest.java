/*
 * Cancels a package by sending its id under the pid key, then passes the reply's msg text to a
 * PackageCancelCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageCancelRequest extends ApiRequest {
	String packageId;

	public PackageCancelRequest(Context context, String packageId) {
		super(context, "package/cancel", true);
		this.packageId = packageId;
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "package.cancel");

		JSONObject param = new JSONObject();
		param.put("pid", packageId);

		params.put("param", param);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		// msg is required; without it getString throws and the callback is never called.
		String message = data.getString("msg");

		PackageCancelCallback callback = (PackageCancelCallback) listener;
		callback.onMessage(message);

	}

}
