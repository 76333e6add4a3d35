/*
 * Each press of the pay button sends an AlipayRequest with the typed amount, a null argument, the
 * fixed "attendance" value and the "extendval" extra. The answer's payinfo comes back through
 * AlipayPayCallback to openAlipay, which sends it as plain text to the Alipay package.
 */
package net.ot24.et.sqtlib.ui.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.ot24.et.logic.request.AlipayRequest;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.alipay.MobileSecurePayHelper;
import net.ot24.et.sqtlib.ui.util.TitleBarHelper;
import net.ot24.et.ui.base.BaseActivity;

/** Orders an Alipay payment of the amount entered for the day of extra "extendval" and hands it to the Alipay app. */
public class AlipyActivity extends BaseActivity implements View.OnClickListener {

	EditText amountEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay);
		TitleBarHelper.setup(this, getString(R.string.alipay_title), "返回", null, null);
		amountEdit = (EditText) findViewById(R.id.alipay_amount);
		findViewById(R.id.alipay_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The amount is sent exactly as typed; nothing here checks it.
		new AlipayRequest(context, amountEdit.getText().toString(), null, "attendance",
				getIntent().getStringExtra("extendval")).start(new AlipayPayCallback(this));
	}

	void openAlipay(String payinfo) {
		// setPackage limits delivery to the Alipay app; if no activity there resolves,
		// startActivity throws ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(MobileSecurePayHelper.ALIPAY_PACKAGE);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, payinfo);
		startActivity(intent);
	}
}
