/*
 * Reads the country, account and password fields on each button press and starts a
 * SwitchUserRequest, whose result LoginCallback handles.
 */
package net.ot24.et.sqtlib.ui.setting.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.ot24.et.logic.request.SwitchUserRequest;
import net.ot24.et.sqtlib.R;
import net.ot24.et.ui.base.BaseActivity;

/**
 * The login screen: signs in with an account and its password through SwitchUserRequest.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * All three fields are found once in onCreate and read again on every click.
	 */
	EditText country;
	EditText account;
	EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		country = (EditText) findViewById(R.id.login_country);
		account = (EditText) findViewById(R.id.login_account);
		password = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Country and account are trimmed, but the password is sent as typed, so spaces in it
		// count.
		new SwitchUserRequest(this, country.getText().toString().trim(), account.getText().toString().trim(),
				password.getText().toString()).start(new LoginCallback(this));
	}

}
