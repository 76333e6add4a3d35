/*
 * Places a SIP call to one or more numbers and records each number's outcome in the CallRecord
 * objects held in calledMap. buildRequest sends the map's keys as the called list, and
 * handleResponse finds each returned phone in the same map. An isask reply only triggers onSipAsk.
 * Otherwise each record gets a state, message, call number and rate, and the summed rate goes to
 * onSipCalled.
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

public class SipCallRequest extends ApiRequest {

    String fromId = null;
    String callType = null;
    LinkedHashMap<String, CallRecord> calledMap = null;
    String from;

    public SipCallRequest(Context context, int fromId, LinkedHashMap<String, CallRecord> calledMap, String calltype, String from) {
        super(context, "call/sip", false);
        setCallRequest(true);
        setShowErrorDialog(true);
        this.callType = calltype;
        this.fromId = "" + fromId;
        this.calledMap = calledMap;
        this.from = from;
    }

    @Override
    public void buildRequest(JSONObject objs) throws JSONException {
        objs.put("method", "call.sip");
        JSONObject params = new JSONObject();

        String caller = SettingsDao.getCallerNumber();
        // The saved caller number is used first, then the user's answer phone when the setting is
        // empty.
        caller = (StringUtils.isEmpty(caller) ? user.getAnswerPhone() : caller);
        // If that is still null or only whitespace, the user's uid is sent instead, a step
        // PstnCallRequest does not take.
        params.put("caller", caller != null && (!caller.trim().equals("")) ? caller : user.getUid());

        params.put("from", from);
        JSONArray phoneNumberArray = new JSONArray();
        // The LinkedHashMap's insertion order sets the order of the called array.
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
    public void handleResponse(JSONObject object) throws JSONException {
        // getInt makes isask mandatory, and a value of 1 skips all record updates.
        int isAsk = object.getInt("isask");
        if (isAsk == 1) {
            ((SipCallCallback) callback).onSipAsk();
        } else {
            String pack = object.getString("package");
            JSONObject callerJson = object.getJSONObject("caller");
            // The total begins with the caller rate and adds every called rate. For example, 0.5
            // plus 0.25 and 0.25 gives 1.0.
            double callerRate = callerJson.getDouble("rate");
            JSONArray callJsonArr = object.getJSONArray("called");
            for (int i = 0; i < callJsonArr.length(); i++) {
                JSONObject cjson = callJsonArr.getJSONObject(i);
                String phone = cjson.getString("phone");
                // phone must match a calledMap key exactly, since the fetched record is then
                // updated directly.
                CallRecord callRecord = calledMap.get(phone);
                // state is parsed from a decimal string, so "259" becomes 259, which is 0x0103 and
                // counts as placed.
                int state = Integer.parseInt(cjson.getString("state"));
                // A state counts as placed when bit 0x0100 is set, e.g. 0x0103 & 0x0100 = 0x0100.
                // 0x01ff (number error) and 0x0200 to 0x0204 go to the error branch.
                if ((state & 0x0100) == 0x0100 && state != 0x01ff) {
                    String callnum = cjson.getString("callnum");
                    callRecord.setCallNum(callnum);

                    callRecord.setState(CallState.call);
                    // In this table 0x0101 and 0x0103 mean callback and 0x0102 means direct,
                    // unlike PstnCallRequest, so the codes are not interchangeable between the
                    // two.
                    if (state == 0x0101 || state == 0x0103) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_callback")));
                    } else if (state == 0x0102) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_direct")));
                    } else {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_call")));
                    }

                } else {
                    callRecord.setState(CallState.err);
                    if (state == 0x01ff) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_number_error")));
                    } else if (state == 0x0200) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_repeat")));
                    } else if (state == 0x0201) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_rusy")));
                    } else if (state == 0x0202) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_ban")));
                    } else if (state == 0x0204) {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_number_error")));
                    } else {
                        callRecord.setMessage(AppContext.get().getString(ResourceUtils.getStringId("call_unknown")));
                    }
                }
                // Rates are added for failed entries too, not only for placed ones.
                double calledRate = cjson.getDouble("rate");
                callerRate += calledRate;
                callRecord.setRate(calledRate);
            }
            ((SipCallCallback) callback).onSipCalled(pack, callerRate);
        }
    }

}
