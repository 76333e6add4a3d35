/*
 * Confirm action that starts the service controller when the user confirms the dialog.
 */
package net.ot24.et.logic.request;

import net.ot24.et.AppDb;
import net.ot24.et.ui.dialog.ConfirmAction;

class StartDialogListener implements ConfirmAction {


    final ApiRequest owner;

    StartDialogListener(ApiRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        AppDb.ServiceController.start();
    }
}
