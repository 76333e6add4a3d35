/*
 * Loads the mall front page and maps it into a MallInfo. That covers balance, top text and link,
 * the ad, three item sections A, B and C each parsed by parseItems, and the service contacts. The
 * finished object goes to a MallListCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.ot24.et.logic.entity.mall.MallInfo;
import net.ot24.et.logic.entity.mall.MallItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallListRequest extends ApiRequest {

	public MallListRequest(Context context) {
		super(context, "mall/list", false);
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "mall.list");

		JSONObject jsonParam = new JSONObject();

		params.put("param", jsonParam);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		String balance = data.getString("balance");
		String topText = data.getString("toptext");
		String topLink = data.getString("toplink");
		String adImg = data.getString("adimg");
		String adLink = data.getString("adlink");

		// Sections use the fixed keys A, B and C. Each needs a title and a body array, or
		// getJSONObject or getJSONArray throws.
		JSONObject a = data.getJSONObject("A");
		String aTitle = a.getString("title");
		List<MallItem> aItems = parseItems(a);

		JSONObject b = data.getJSONObject("B");
		String bTitle = b.getString("title");
		List<MallItem> bItems = parseItems(b);

		JSONObject c = data.getJSONObject("C");
		String cTitle = c.getString("title");
		List<MallItem> cItems = parseItems(c);

		// All four service contacts are required strings; any missing one throws before the
		// MallInfo is built.
		JSONObject service = data.getJSONObject("service");
		String email = service.getString("email");
		String qq = service.getString("qq");
		String tel = service.getString("tel");
		String wechat = service.getString("wechat");
		
		MallInfo info = new MallInfo();
		info.setBalance(balance);
		info.setTopLink(topLink);
		info.setTopText(topText);
		info.setAdImg(adImg);
		info.setAdLink(adLink);
		
		info.setListA(aItems);
		info.setTitleA(aTitle);
		
		info.setListB(bItems);
		info.setTitleB(bTitle);
		
		info.setListC(cItems);
		info.setTitleC(cTitle);
		
		info.setQq(qq);
		info.setTel(tel);
		info.setEmail(email);
		info.setWechat(wechat);
	
		MallListCallback callback = (MallListCallback) listener;
		callback.onListLoaded(info);
	}
	
	/**
	 * Turns a section's body array into MallItems in array order, so an empty body gives an empty
	 * list. Six fields are required, while userinfo uses optString, so a missing one becomes an
	 * empty string rather than an error.
	 */
	private List<MallItem> parseItems(JSONObject section) throws JSONException {
		JSONArray body = section.getJSONArray("body");
		List<MallItem> items = new ArrayList<MallItem>();
		MallItem item = null;
		for (int i = 0; i < body.length(); i++) {
			JSONObject o = body.getJSONObject(i);
			String id = o.getString("id");
			String img = o.getString("img");
			String name = o.getString("name");
			String price = o.getString("price");
			String info = o.getString("info");
			String mark = o.getString("mark");
			
			String userInfo = o.optString("userinfo");	
			// A new MallItem is created for each entry, so the reused variable carries no state
			// between iterations.
			item = new MallItem(id, img, name, price, info, mark, userInfo);	
			items.add(item);
		}
		return items;
	}

}
