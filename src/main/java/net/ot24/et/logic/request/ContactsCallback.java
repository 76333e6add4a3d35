package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

import org.json.JSONObject;

/**
 * Receives the answer holding the "contacts" array.
 */
public interface ContactsCallback extends BaseCallback {
    public void onContactsLoaded(JSONObject response);
}
