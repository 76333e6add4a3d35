/*
 * Handles taps on the charge option rows of RetroactiveActivity. Each recognised row id logs a
 * stats event, except the purchase row. The row then either passes a card type, with its title and
 * info string ids, to startCharge, or calls the activity's alipay, login-check or wap-charge
 * method directly.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.view.View;

import net.ot24.et.AppDb;
import net.ot24.et.sqtlib.R;

class ChargeOptionClickListener implements View.OnClickListener {
    final RetroactiveActivity activity;

    ChargeOptionClickListener(RetroactiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All three values start at -1, meaning no card charge was chosen. They stay -1 for the
        // alipay, purchase and more rows and for any unknown view id, so the check at the end
        // skips startCharge.
        int type = -1;
        int titleId = -1;
        int titleInfo = -1;
        if (v.getId() == R.id.charge_mobile_layout) {
            type = 0;
            titleId = R.string.charge_mobile_card;
            titleInfo = R.string.charge_mobile_info;
            AppDb.Stats.onEvent(this.activity, "sqt035");
        } else if (v.getId() == R.id.charge_union_layout) {
            type = 1;
            titleId = R.string.charge_union_card;
            titleInfo = R.string.charge_union_info;
            AppDb.Stats.onEvent(this.activity, "sqt037");
        } else if (v.getId() == R.id.charge_telecom_layout) {
            type = 2;
            titleId = R.string.charge_telecom_card;
            titleInfo = R.string.charge_telecom_info;
            AppDb.Stats.onEvent(this.activity, "sqt039");
        } else if (v.getId() == R.id.charge_sqt_layout) {
            type = 3;
            titleId = R.string.charge_sqt_card;
            titleInfo = R.string.charge_sqt_info;
            AppDb.Stats.onEvent(this.activity, "sqt041");
        } else if (v.getId() == R.id.charge_alipay_layout) {
            this.activity.goAlipay();
            AppDb.Stats.onEvent(this.activity, "sqt043");
        } else if (v.getId() == R.id.charge_purchase_layout) {
            // This row calls checkLogin only and logs no stats event, unlike every other
            // recognised row.
            this.activity.checkLogin();
        } else if (v.getId() == R.id.charge_more_layout) {
            this.activity.goWapCharge();
            AppDb.Stats.onEvent(this.activity, "sqt045");
        }
        if (type != -1) {
            this.activity.startCharge(type, titleId, titleInfo);
        }
    }
}
