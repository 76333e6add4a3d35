/*
 * Opens an egg with an empty param object and stores the refreshed egg values in SettingsDao. It
 * copies the returned point onto the user and saves it, then gives the message and egg values to
 * an EggOpenCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import net.ot24.et.data.Database;
import net.ot24.et.logic.db.SettingsDao;

import org.json.JSONException;
import org.json.JSONObject;

public class EggOpenRequest extends ApiRequest{

	String message;
	String freeTimes;
	String integral;
	String rule;
	String last;
	String point;
	public EggOpenRequest(Context context){
		super(context,"activity/egg/open", false) ;
	}
	
	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "activity.egg.open");
		
		JSONObject jsonParam = new JSONObject();
		
		params.put("param", jsonParam);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		
		message = data.getString("msg");

		freeTimes = data.getString("freetimes");
		integral = data.getString("integral");
		rule = data.getString("rule");
		last = data.getString("last");

		// All six keys are read before any storage, so a missing key aborts with nothing updated.
		// Point goes only to the user, not to the callback.
		point = data.getString("point");
		SettingsDao.setEggFreeTimes(freeTimes);
		SettingsDao.setEggIntegral(integral);
		SettingsDao.setEggRule(rule);
		SettingsDao.setEggLast(last);
		user.setPoint(point);
		Database.update(user);
		EggOpenCallback callback = (EggOpenCallback) listener;
		callback.onEggOpened(message,freeTimes,integral,rule, last);
	}
}
