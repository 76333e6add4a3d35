/*
 * Confirm action that opens a fixed website in a viewer app.
 */
package net.ot24.et.logic.request;

import android.content.Intent;
import android.net.Uri;

import net.ot24.et.ui.dialog.ConfirmAction;

class WebsiteDialogListener implements ConfirmAction {

    final ApiRequest owner;

    WebsiteDialogListener(ApiRequest owner) {
        super();
        this.owner = owner;
    }


    @Override
    public void onConfirm() {
        Uri uri = Uri.parse("http://v3.website.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The new-task flag is needed because owner.context may not be an Activity, and starting
        // an activity from any other context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }
}
