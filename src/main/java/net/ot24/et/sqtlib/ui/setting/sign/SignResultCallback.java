/*
 * Handles a completed sign-in for SiginActivity: it overwrites the hasPrize field, shows the prize
 * result and sets result code 2. Start and error events are ignored.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import net.ot24.et.logic.request.SignInCallback;

import org.json.JSONArray;
import org.json.JSONException;

class SignResultCallback implements SignInCallback {
    final SiginActivity activity;

    SignResultCallback(SiginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSignIn(String prizeReceived, JSONArray jsonArray) {
        this.activity.hasPrize = "fasle";
        try {
            this.activity.showResult(prizeReceived, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.setResult(2);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String code, String message, String detail) {
    }
}
