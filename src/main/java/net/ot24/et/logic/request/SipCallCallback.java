/*
 * Receives SIP call results, or a notice that the server asks first.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface SipCallCallback extends BaseCallback {
    public void onSipCalled(String packid, double total);
    public void onSipAsk();
}
