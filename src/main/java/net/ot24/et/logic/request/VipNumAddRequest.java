/*
 * Adds VIP numbers for the user, then stores the server's returned number list on the user record
 * and passes it to a VipNumAddCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import net.ot24.et.AppDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipNumAddRequest extends ApiRequest {

    private JSONArray numbers;

    public VipNumAddRequest(Context context, String[] nums, boolean retry) {
        super(context, "vipnum/add", retry);
        JSONArray jsonArr = new JSONArray();
        // A null array sends an empty num list instead of failing.
        if (nums != null) {
            for (String num : nums) {
                jsonArr.put(num);
            }
        }
        numbers = jsonArr;
    }

    @Override
    public void buildRequest(JSONObject objs) throws JSONException {
        objs.put("method", "vipnum.add");
        JSONObject params = new JSONObject();
        params.put("num", numbers);
        objs.put("param", params);
    }

    @Override
    public void handleResponse(JSONObject object) throws JSONException {
        String msg = object.getString("msg");
        JSONArray numArr = object.getJSONArray("num");
        // Each number is followed by a semicolon, so [a, b] is stored as a;b; and an empty reply
        // sets the field to an empty string.
        String nums = "";
        String[] numbers = new String[numArr.length()];
        for (int i = 0; i < numArr.length(); i++) {
            numbers[i] = numArr.getString(i);
            nums += numbers[i] + ";";
        }

        // The stored list is the one the server returned, not the numbers sent, and the user row
        // is saved before the callback.
        user.setVipnum(nums);
        AppDb.Database.update(user);
        ((VipNumAddCallback) callback).onVipNumAdded(msg, numbers);
    }

}
