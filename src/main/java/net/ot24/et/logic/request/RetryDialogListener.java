/*
 * Confirm action that starts the service controller when the user confirms a retry.
 */
package net.ot24.et.logic.request;

import net.ot24.et.AppDb;
import net.ot24.et.ui.dialog.ConfirmAction;

class RetryDialogListener implements ConfirmAction {


    final ApiRequest owner;

    RetryDialogListener(ApiRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        AppDb.ServiceController.start();
    }
}
