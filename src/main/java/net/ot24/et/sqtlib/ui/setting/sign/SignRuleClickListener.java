/*
 * Opens WebActivity on the URL given at construction, passing it under "url" with a fixed string
 * under "title".
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.content.Intent;
import android.view.View;

import net.ot24.et.sqtlib.ui.base.WebActivity;

class SignRuleClickListener implements View.OnClickListener {
    final SignQueryActivity activity;
    final String ruleUrl;

    SignRuleClickListener(SignQueryActivity activity, String ruleUrl) {
        this.activity = activity;
        // The URL is fixed when the listener is built, so every tap opens the same page until a
        // new listener is set.
        this.ruleUrl = ruleUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, WebActivity.class);
        intent.putExtra("url", this.ruleUrl);
        intent.putExtra("title", "每日签到");
        this.activity.startActivity(intent);
    }
}
