/*
 * Receives the hit result and prize list from a sign-in reply.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

import org.json.JSONArray;

public interface SignInCallback extends BaseCallback {
    public void onSignIn(String hit, JSONArray prize);
}
