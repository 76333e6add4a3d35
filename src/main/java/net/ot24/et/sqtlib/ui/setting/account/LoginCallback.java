package net.ot24.et.sqtlib.ui.setting.account;

import android.app.Activity;

import net.ot24.et.logic.request.SwitchUserCallback;
import net.ot24.et.utils.Log2;

/**
 * Shows the server's message and closes the login screen; errors are shown by the request.
 */
class LoginCallback implements SwitchUserCallback {

	final Activity activity;

	LoginCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onError(String code, String reason, String message) {
	}

	@Override
	public void onMessage(String message) {
		Log2.showMessage(message);
		activity.finish();
	}
}
