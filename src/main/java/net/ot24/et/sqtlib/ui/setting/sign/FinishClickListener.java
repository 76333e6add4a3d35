/*
 * Closes SiginActivity by calling finish when the view this listener is attached to is tapped.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SiginActivity activity;

    FinishClickListener(SiginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
