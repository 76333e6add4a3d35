/*
 * Fetches weather for a phone number as a background call with no loading indicator, error toast
 * or login-error handling, and passes the raw reply to a WeatherCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherRequest extends ApiRequest {
    String phone = null;
    boolean warning;

    public WeatherRequest(Context context, String phone, boolean warning) {
        super(context, "weather/get", false);
        setShowErrorToast(false);
        setShowLoading(false);
        setHandleLoginError(false);
        this.phone = phone;
        this.warning = warning;
    }

    @Override
    public void buildRequest(JSONObject objs) throws JSONException {
        objs.put("method", "weather.get");
        JSONObject params = new JSONObject();
        // If phone is null, JSONObject.put removes the key instead of adding it, so no phone field
        // is sent.
        params.put("phone", this.phone);
        objs.put("param", params);
    }

    @Override
    public void handleResponse(JSONObject object) {
        ((WeatherCallback) callback).onWeatherLoaded(object);
    }
}
