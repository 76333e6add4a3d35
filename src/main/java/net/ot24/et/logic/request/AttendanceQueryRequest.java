/*
 * Requests the attendance summary and turns the reply into local state. It replaces all stored
 * SignHead rows and writes the summary counts, start and current dates, readme and winners into
 * SettingsDao. It also rebuilds a 30-day SignData calendar. Once storage is done it casts listener
 * to AttendanceCallback and reports success, so the listener must implement that interface.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.ot24.et.data.Database;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.logic.entity.SignData;
import net.ot24.et.logic.entity.SignHead;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceQueryRequest extends ApiRequest {

	public AttendanceQueryRequest(Context context, boolean retry) {
		super(context, "sqt001/attendance/query", retry);
		setShowLoading(true);
	}

	@Override
	public void buildParams(JSONObject params) throws JSONException {
		params.put("method", "attendance.query");

		JSONObject jsonParam = new JSONObject();

		params.put("param", jsonParam);
	}

	@Override
	public void handleResponse(JSONObject data) throws JSONException {
		List<SignHead> signHeads = new ArrayList<SignHead>();
		List<SignData> signDataList = new ArrayList<SignData>();

		// getJSONArray throws if "headimg" is absent, so the reply must carry it. Stored heads are
		// cleared before any parsing, so a failure partway through leaves none stored.
		JSONArray headimgArray = data.getJSONArray("headimg");
		Database.deleteByWhere(SignHead.class, null);
		if (headimgArray != null && headimgArray.length() > 0) {

			for (int i = 0; i < headimgArray.length(); i++) {
				JSONObject obj = (JSONObject) headimgArray.get(i);
				String img = obj.getString("img");
				String url = obj.getString("url");
				SignHead head = new SignHead(img, url);
				signHeads.add(head);
			}
			for (SignHead signHead : signHeads) {
				Database.save(signHead);
			}
		}

		JSONObject summary = data.getJSONObject("summary");
		String continuation = summary.getString("continuation");
		String signdays = summary.getString("signdays");
		SettingsDao.setSignContinuation(continuation);
		SettingsDao.setSignDays(signdays);

		String start = data.getString("start");
		String now = data.getString("now");
		SettingsDao.setSignStart(start);
		SettingsDao.setSignNow(now);

		// Date.valueOf accepts only yyyy-[m]m-[d]d text and yields local midnight, so the days
		// below compare as whole days.
		Date startdate = Date.valueOf(start);
		Date nowdate = Date.valueOf(now);
		
		Calendar startcal = Calendar.getInstance();
		Calendar nowcal = Calendar.getInstance();
		startcal.setTime(startdate);
		nowcal.setTime(nowdate);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		JSONObject signin = data.getJSONObject("signin");

		// Clears every SignData row, then builds exactly 30 rows from the start day onward, each
		// keyed by its yyyy-MM-dd text. A signin entry under the same key supplies that day's type
		// and prize and takes precedence.
		Database.deleteByWhere(SignData.class, null);
		// 添加日历
		for (int i = 0; i < 30; i++) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(startdate);
			cal.add(Calendar.DATE, i);
			java.util.Date date = cal.getTime();
			String key = sdf.format(date);
			SignData signData;
			if (signin.has(key)) {
				JSONObject o = signin.getJSONObject(key);
				String type = o.getString("type");
				String prize = o.getString("prize");	
				signData = new SignData(key, type, prize);
			} else {
				// Days after now get type -1 and days up to and including now get type 0, both
				// with prize 0. For example, if now equals the start day, offset 0 without an
				// entry becomes 0 and offsets 1 to 29 without entries become -1.
				if (cal.getTime().after(nowdate)) {
					signData = new SignData(key, "-1", "0");
				} else {
					signData = new SignData(key, "0", "0");
				}

			}
			signDataList.add(signData);
		}

		for (SignData s : signDataList) {
			Database.save(s);
		}
		
		Database.update(user);
		
		if (data.has("readme")) {
			String signDescribe = data.getString("readme");;
			SettingsDao.setSignReadme(signDescribe);
		}
		
		if (data.has("winners")) {
			String signReward = data.getString("winners");
			SettingsDao.setSignWinners(signReward);
		}

		AttendanceCallback callback = (AttendanceCallback) listener;
		callback.onAttendanceLoaded(true);
	}
}
