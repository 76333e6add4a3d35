package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

import org.json.JSONObject;

/**
 * Receives the unparsed SMS payment answer.
 */
public interface SmsPayCallback extends BaseCallback {
    public void onSmsPayInfo(JSONObject response);
}
