/*
 * Receives the raw weather reply as a JSONObject.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

import org.json.JSONObject;

public interface WeatherCallback extends BaseCallback {
    public void onWeatherLoaded(JSONObject response);
}
