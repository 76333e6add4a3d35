/*
 * Opens WebActivity on the winner list URL from SettingsDao, with a fixed string under "title".
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.content.Intent;
import android.view.View;

import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.sqtlib.ui.base.WebActivity;

class WinnerListClickListener implements View.OnClickListener {
    final SignQueryActivity activity;

    WinnerListClickListener(SignQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, WebActivity.class);
        // The URL is read at each tap, so a value stored after the listener was created is picked
        // up.
        intent.putExtra("url", SettingsDao.getWinnerListUrl());
        intent.putExtra("title", "中奖名单");
        this.activity.startActivity(intent);
    }
}
