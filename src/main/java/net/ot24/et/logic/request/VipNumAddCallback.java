/*
 * Receives the reply message and the user's VIP numbers after an add.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface VipNumAddCallback extends BaseCallback {
    public void onVipNumAdded(String msg, String[] nums);
}
