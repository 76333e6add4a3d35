/*
 * Each tab button is selected only if it is the clicked view; updateList(false) then reloads the
 * list for the new selection.
 */
package net.ot24.et.sqtlib.ui.setting.skin;

import android.view.View;

/** Selects the clicked tab and shows its list. */
class TabClickListener implements View.OnClickListener {
    final SkinActivity activity;

    TabClickListener(SkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.avatarButton.setSelected(v == this.activity.avatarButton);
        this.activity.themeButton.setSelected(v == this.activity.themeButton);
        this.activity.updateList(false);
    }
}
