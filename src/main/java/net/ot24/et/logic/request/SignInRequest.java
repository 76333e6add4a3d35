/*
 * Signs the user in for a given date and mirrors the reply into local storage before notifying a
 * SignInCallback. handleResponse replaces the stored header images and saves the sign counters and
 * date window to settings. It then rebuilds a 30-day table of SignData rows from the start date
 * and updates the user row. All storing finishes before onSignIn, so the callback can read the
 * fresh data.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.ot24.et.AppDb;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.logic.entity.SignData;
import net.ot24.et.logic.entity.SignHead;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInRequest extends ApiRequest {
    String date = null;

    public SignInRequest(Context context, String date, boolean retry) {
        super(context, "sqt001/attendance/signin", retry);
        setUpdateUser(true);
        this.date = date;
    }


    @Override
    public void buildRequest(JSONObject objs) throws JSONException {
        objs.put("method", "attendance.signin");
        JSONObject params = new JSONObject();
        params.put("date", this.date);
        objs.put("param", params);
    }

    @Override
    public void handleResponse(JSONObject object) throws JSONException {
        String hit = object.getString("hit");
        JSONArray prize = object.getJSONArray("prize");

        List<SignHead> signHeads = new ArrayList<SignHead>();
        JSONArray headImgs = object.getJSONArray("headimg");
        // The old rows are deleted before the emptiness check, so the delete happens even when
        // headimg is empty.
        AppDb.Database.deleteByWhere(SignHead.class, null);
        if (headImgs != null && headImgs.length() > 0) {
            for (int i = 0; i < headImgs.length(); i++) {
                JSONObject jsonObject = (JSONObject) headImgs.get(i);
                String img = jsonObject.getString("img");
                String url = jsonObject.getString("url");
                signHeads.add(new SignHead(img, url));
            }

            for (SignHead signHead : signHeads) {
                AppDb.Database.save(signHead);
            }
        }

        JSONObject summary = object.getJSONObject("summary");
        String continuation = summary.getString("continuation");
        String signdays = summary.getString("signdays");
        SettingsDao.setSignContinuation(continuation);
        SettingsDao.setSignDays(signdays);

        String start = object.getString("start");
        String now = object.getString("now");
        SettingsDao.setSignStart(start);
        SettingsDao.setSignNow(now);

        // Date.valueOf needs yyyy-mm-dd text, so a start or now value in another form throws
        // IllegalArgumentException.
        Date startDate = Date.valueOf(start);
        Date nowDate = Date.valueOf(now);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(nowDate);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

        List<SignData> signDataList = new ArrayList<SignData>();
        JSONObject signin = object.getJSONObject("signin");
        // These rows are cleared before the loop, which always saves exactly 30 new rows.
        AppDb.Database.deleteByWhere(SignData.class, null);
        // build 30 days of sign-in state starting at the start date
        for (int i = 0; i < 30; i++) {
            Calendar c = Calendar.getInstance();
            c.setTime(startDate);
            c.add(Calendar.DAY_OF_MONTH, i);
            // Keys in signin must use the same yyyy-MM-dd form as this formatted day, or the day
            // is treated as absent.
            String date = f.format(c.getTime());

            SignData signData;
            if (signin.has(date)) {
                JSONObject jsonObject = signin.getJSONObject(date);
                String type = jsonObject.getString("type");
                String prizeOfDay = jsonObject.getString("prize");
                signData = new SignData(date, type, prizeOfDay);
            } else {
                // Absent days after now get type -1, and absent days up to and including now get
                // type 0, both with prize 0. For example, with now at start plus 10 days, absent
                // days 11 to 29 get -1 and day 10 gets 0.
                if (c.getTime().after(nowDate))
                    signData = new SignData(date, "-1", "0");
                else
                    signData = new SignData(date, "0", "0");
            }
            signDataList.add(signData);
        }

        for (SignData signData : signDataList) {
            AppDb.Database.save(signData);
        }

        AppDb.Database.update(user);

        // readme and winners are optional, and their settings are not written when the keys are
        // missing.
        if (object.has("readme"))
            SettingsDao.setSignReadme(object.getString("readme"));
        if (object.has("winners"))
            SettingsDao.setSignWinners(object.getString("winners"));
        ((SignInCallback) callback).onSignIn(hit, prize);
    }

}
