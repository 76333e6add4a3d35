/*
 * Fetches contacts for a set of contact versions without a loading indicator, error toasts or
 * login-error handling, then passes the whole reply to a ContactsCallback.
 */
package net.ot24.et.logic.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsRequest extends ApiRequest {

    private JSONArray contactVersions = null;

    public ContactsRequest(Context context, JSONArray contactVersions) {
        super(context, "contacts/get", false);
        setShowErrorToast(false);
        setShowLoading(false);
        setHandleLoginError(false);
        setContactVersions(contactVersions);
    }

    private void setContactVersions(JSONArray contactVersions) {
        // Null becomes an empty array, so buildRequest always sends a cvers array.
        if (contactVersions == null)
            this.contactVersions = new JSONArray();
        else
            this.contactVersions = contactVersions;
    }

    @Override
    public void buildRequest(JSONObject objs) throws JSONException {
        objs.put("method", "contacts.get");
        JSONObject params = new JSONObject();
        params.put("cvers", contactVersions);
        objs.put("param", params);
    }

    @Override
    public void handleResponse(JSONObject object) throws JSONException {
        // The result is discarded. The call only makes a reply without a contacts array throw
        // JSONException, so the callback never sees such a reply.
        object.getJSONArray("contacts");
        ((ContactsCallback) callback).onContactsLoaded(object);
    }
}
