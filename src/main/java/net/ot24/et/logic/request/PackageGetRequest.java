/*
 * Fetches the user's packages and stores the raw package array as JSON text on the user, then
 * calls a PackageGetCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import net.ot24.et.data.Database;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageGetRequest extends ApiRequest {
	public PackageGetRequest(Context context) {
		super(context, "package/get/sqt001", true);
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "package.get.sqt001");
		params.put("params", null);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		// The array is kept in its string form rather than parsed, so readers of myPackage must
		// parse it again.
		String myPackage = data.getJSONArray("package").toString();
		user.setMyPackage(myPackage);
		Database.update(user);
		PackageGetCallback callback = (PackageGetCallback) listener;
		callback.onPackageGot();
	}
}
