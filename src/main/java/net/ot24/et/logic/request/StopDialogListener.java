/*
 * Confirm action that stops the service controller when the user confirms the dialog.
 */
package net.ot24.et.logic.request;

import net.ot24.et.AppDb;
import net.ot24.et.ui.dialog.ConfirmAction;

class StopDialogListener implements ConfirmAction {
    final ApiRequest owner;

    StopDialogListener(ApiRequest owner) {
        this.owner = owner;
    }


    @Override
    public void onConfirm() {
        AppDb.ServiceController.stop();
    }
}
