/*
 * Closes SignQueryActivity by calling finish when the view this listener is attached to is tapped.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.view.View;

class QueryBackClickListener implements View.OnClickListener {
    final SignQueryActivity activity;

    QueryBackClickListener(SignQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
