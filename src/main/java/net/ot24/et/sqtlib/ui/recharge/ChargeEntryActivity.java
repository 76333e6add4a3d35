/*
 * Collects a card number and password and starts a CardPayRequest with the extendkey and extendval
 * extras. The request is kept in payRequest so that showAnswer, called by ChargePayCallback, can
 * read the full answer once its msg arrives.
 */
package net.ot24.et.sqtlib.ui.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.ot24.et.logic.request.CardPayRequest;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.ui.util.TitleBarHelper;
import net.ot24.et.ui.base.BaseActivity;

/**
 * Pays with a card (extras charge_type, charge_title, charge_infor, extendkey, extendval); the answer's msg
 * is shown, and RESULT_OK is set only when the answer says the card was paid.
 */
public class ChargeEntryActivity extends BaseActivity implements View.OnClickListener {

	EditText numEdit;
	EditText pwdEdit;
	TextView resultText;
	CardPayRequest payRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_entry);
		TitleBarHelper.setup(this, getIntent().getStringExtra("charge_title"), "返回", null, null);
		((TextView) findViewById(R.id.charge_entry_info)).setText(getIntent().getStringExtra("charge_infor"));
		numEdit = (EditText) findViewById(R.id.charge_entry_num);
		pwdEdit = (EditText) findViewById(R.id.charge_entry_pwd);
		resultText = (TextView) findViewById(R.id.charge_entry_result);
		findViewById(R.id.charge_entry_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The value start returns is cast back to CardPayRequest and stored; showAnswer depends on
		// this field being set before the callback fires.
		payRequest = (CardPayRequest) new CardPayRequest(context, numEdit.getText().toString(),
				pwdEdit.getText().toString(), getIntent().getStringExtra("extendkey"),
				getIntent().getStringExtra("extendval")).start(new ChargePayCallback(this));
	}

	void showAnswer(String msg) {
		resultText.setText(msg);
		// Only a "paid" value of exactly "1" sets RESULT_OK; a missing key or any other text
		// leaves the result as it was.
		if ("1".equals(payRequest.getResponse().optString("paid"))) {
			setResult(RESULT_OK);
		}
	}
}
