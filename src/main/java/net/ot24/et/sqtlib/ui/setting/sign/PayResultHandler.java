/*
 * Turns payment result messages into RetroactiveActivity's result code, setting RESULT_OK (-1) on
 * success.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.os.Handler;
import android.os.Message;

class PayResultHandler extends Handler {
    final RetroactiveActivity activity;

    PayResultHandler(RetroactiveActivity setting) {
        this.activity = setting;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                String result = (String) msg.obj;
                // Success needs a non-null string that contains "{9000}" and does not contain
                // "{6001}". Any other string, or any message whose what is not 1, leaves the
                // result unchanged.
                if (result != null && result.indexOf("{6001}") < 0 && result.indexOf("{9000}") >= 0) {
                    this.activity.setResult(-1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
