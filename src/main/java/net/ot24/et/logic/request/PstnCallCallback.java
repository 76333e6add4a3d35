/*
 * Receives PSTN call results, or a notice that the server asks first.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface PstnCallCallback extends BaseCallback{
    public void onPstnCalled(String pkg, double total);
    public void onPstnAsk();
}
