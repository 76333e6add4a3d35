/*
 * Forwards item taps from SiginActivity's adapter view to onPrizeClicked, passing only the tapped
 * position and dropping the view and row id.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.view.View;
import android.widget.AdapterView;

class SignItemClickListener implements AdapterView.OnItemClickListener {
    final SiginActivity activity;

    SignItemClickListener(SiginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.onPrizeClicked(position);
    }
}
