/*
 * Fetches the egg activity state with an empty param object. It stores the four reply strings in
 * SettingsDao and hands the same values to an EggGetCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import net.ot24.et.logic.db.SettingsDao;

import org.json.JSONException;
import org.json.JSONObject;

public class EggGetRequest extends ApiRequest{

	/**
	 * These fields are filled only in handleResponse. Each is read with getString, so a missing
	 * key throws before anything is stored.
	 */
	String freeTimes;
	String integral;
	String rule;
	String last;
	public EggGetRequest(Context context){
		super(context,"activity/egg/get", true) ;
	}
	
	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "activity.egg.get");
		
		JSONObject jsonParam = new JSONObject();
		
		params.put("param", jsonParam);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {

		freeTimes = data.getString("freetimes");
		integral = data.getString("integral");
		rule = data.getString("rule");
		last = data.getString("last");
		SettingsDao.setEggFreeTimes(freeTimes);
		SettingsDao.setEggIntegral(integral);
		SettingsDao.setEggRule(rule);
		SettingsDao.setEggLast(last);
		EggGetCallback callback = (EggGetCallback) listener;
		callback.onEggGot(freeTimes,integral,rule, last);
	}
	
}
