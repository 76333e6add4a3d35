/*
 * Asks for a recommendation by name and passes the reply's describe and jump strings to a
 * MallRecommendCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MallRecommendRequest extends ApiRequest {

	private String name;

	public MallRecommendRequest(Context context, boolean retry, String name) {
		super(context, "mall/recommend/v2", retry);
		this.name = name;
		// The retry flag also sets whether loading is shown, so a retrying request shows it and
		// others do not.
		setShowLoading(retry);
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "mall.recommend.v2");
		JSONObject param = new JSONObject();
		param.put("name", name);
		params.put("param", param);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		String describe = data.getString("describe");
		String jump = data.getString("jump");
		MallRecommendCallback callback = (MallRecommendCallback) listener;
		callback.onRecommend(describe, jump);
	}

}
