/*
 * Places a PSTN call to one or more numbers and writes each number's outcome into the CallRecord
 * objects held in calledMap. Both steps read that same map: buildRequest sends its keys, and
 * handleResponse looks each returned phone up in it. An isask reply only fires onPstnAsk.
 * Otherwise each record gets a state, message, call number and rate, and the summed rate goes to
 * the callback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import java.util.LinkedHashMap;

import net.ot24.et.logic.call.model.CallRecord;
import net.ot24.et.logic.call.model.CallState;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.utils.AppContext;
import net.ot24.et.utils.ResourceUtils;
import net.ot24.et.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PstnCallRequest extends ApiRequest {
    String fromId = null;
    String callType = null;
    String unusedValue = null;
    LinkedHashMap<String, CallRecord> calledMap = null;
    String from = null;

    public PstnCallRequest(Context context, int fromId, LinkedHashMap<String, CallRecord> calledMap, String calltype, String from) {
        super(context, "call/pstn", false);
        setCallRequest(true);
        setShowErrorDialog(true);
        this.callType = calltype;
        this.fromId = "" + fromId;
        this.calledMap = calledMap;
        this.from = from;
    }

    @Override
    protected void buildRequest(JSONObject objs) throws JSONException {
        objs.put("method", "call.pstn");
        JSONObject params = new JSONObject();

        String caller = SettingsDao.getCallerNumber();
        // The caller number comes from settings and falls back to the user's answer phone when the
        // setting is empty.
        params.put("caller", StringUtils.isEmpty(caller) ? user.getAnswerPhone() : caller);
        params.put("from", from);
        JSONArray phoneNumberArray = new JSONArray();
        // LinkedHashMap keeps insertion order, so the called array lists numbers in the order they
        // were added to the map.
        for (String number : calledMap.keySet()) {
            phoneNumberArray.put(number);
        }
        params.put("called", phoneNumberArray);
        params.put("payment", "0");
        params.put("pid", user.getPackageId());
        params.put("calltype", callType);
        params.put("ofs", SettingsDao.getOfs());

        objs.put("param", params);

    }

    @Override
    protected void handleResponse(JSONObject object) throws JSONException {
        // getInt throws if isask is missing, so every reply must carry it.
        int isAsk = object.getInt("isask");
        if (isAsk == 1) {
            ((PstnCallCallback) callback).onPstnAsk();
        } else {
            String pack = object.getString("package");
            JSONArray callJsonArr = object.getJSONArray("called");
            JSONObject callerJson = object.getJSONObject("caller");
            // The total starts at the caller's rate and adds each called entry's rate. For
            // example, a caller rate of 0.5 plus two calls of 0.25 gives 1.0.
            double callerRate = callerJson.getDouble("rate");

            for (int i = 0; i < callJsonArr.length(); i++) {
                JSONObject cjson = callJsonArr.getJSONObject(i);
                String phone = cjson.getString("phone");
                // Each returned phone must equal a calledMap key exactly, since the record found
                // here is updated directly.
                CallRecord callRecord = calledMap.get(phone);
                // state arrives as a decimal string, so "257" parses to 257, which is 0x0101 and
                // below 300. "511" is 0x01ff and falls into the error branch.
                int state = Integer.parseInt(cjson.getString("state"));
                // states below 300 mean the call was placed, higher ones are errors
                if (state < 300) {
                    String callnum = cjson.getString("callnum");
                    callRecord.setCallNum(callnum);

                    callRecord.setState(CallState.call);
                    // Here 0x0100 and 0x0102 mean callback and 0x0101 means direct. SipCallRequest
                    // uses a different mapping, so the two tables are not interchangeable.
                    if (state == 0x0100 || state == 0x0102) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_callback")));
                    } else if (state == 0x0101) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_direct")));
                    } else {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_call")));
                    }
                } else {
                    // Error states mark the record err, and any code not listed gets the
                    // unknown-error message.
                    callRecord.setState(CallState.err);
                    if (state == 0x01ff) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_number_error")));
                    } else if (state == 0x0200) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_repeat")));
                    } else if (state == 0x0201) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_rusy")));
                    } else if (state == 0x0202) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_ban")));
                    } else {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_unknown")));
                    }
                }
                // The rate is read and added for every entry, placed or failed alike.
                double crate = cjson.getDouble("rate");
                callerRate += crate;
                callRecord.setRate(crate);
            }

            ((PstnCallCallback) callback).onPstnCalled(pack, callerRate);
        }
    }
}
