/*
 * Loads one mall item's detail by id and syncs the server clock from the reply's nowtime. It then
 * builds a MallItem and hands it to a MallDetailCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import net.ot24.et.logic.entity.mall.MallItem;
import net.ot24.et.utils.TimeSync;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐详情
 */
public class MallDetailRequest extends ApiRequest {

	String id;

	public MallDetailRequest(Context context, String id) {
		super(context, "mall/detail", false);
		this.id = id;
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "mall.detail");

		JSONObject jsonParam = new JSONObject();
		jsonParam.put("id", id);

		params.put("param", jsonParam);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		// Every field is read with getString, so the reply must carry all ten keys. Otherwise
		// JSONException is thrown before the clock is synced.
		String name = data.getString("name");
		String img = data.getString("img");
		String info = data.getString("info");		
		String nowtime = data.getString("nowtime");	
		String endtime = data.getString("endtime");
		String price = data.getString("price");
		String detail = data.getString("detail");
		
		String title = data.getString("title");
		String canbuy = data.getString("canbuy");
		String button = data.getString("button");
		
		TimeSync.getInstance().setServerTime(nowtime);
				
		MallItem item = new MallItem();
		// The id comes from the request, not the reply. Nowtime only feeds TimeSync and is not
		// stored on the item.
		item.setId(id);
		item.setName(name);
		item.setImg(img);
		item.setEndTime(endtime);
		item.setPrice(price);
		item.setDetail(detail);
		item.setTitle(title);
		item.setInfo(info);
		item.setCanBuy(canbuy);
		item.setButton(button);

		MallDetailCallback callback = (MallDetailCallback) listener;
		callback.onDetailLoaded(item);

	}

}
