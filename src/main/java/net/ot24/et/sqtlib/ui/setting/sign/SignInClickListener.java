/*
 * Opens SiginActivity for a result when SignQueryActivity's sign button is tapped. It passes the
 * extend value under the "extendval" extra and uses request code 2.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.content.Intent;
import android.view.View;

import net.ot24.et.utils.StringUtils;

class SignInClickListener implements View.OnClickListener {
    final SignQueryActivity activity;
    final String extendValue;

    SignInClickListener(SignQueryActivity activity, String extendValue) {
        this.activity = activity;
        this.extendValue = extendValue;
    }

    @Override
    public void onClick(View v) {
        // The tap acts only while the button's text equals "签到"; with any other label the click
        // does nothing.
        if (StringUtils.isEqual("签到", this.activity.signButton.getText().toString())) {
            Intent intent = new Intent(this.activity.context, SiginActivity.class);
            intent.putExtra("extendval", this.extendValue);
            this.activity.startActivityForResult(intent, 2);
            this.activity.lastAction = "2";
        }
    }
}
