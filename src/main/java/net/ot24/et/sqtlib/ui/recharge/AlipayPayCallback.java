/*
 * Passes the pay info from an Alipay order answer to AlipyActivity.openAlipay; start and error
 * events do nothing here.
 */
package net.ot24.et.sqtlib.ui.recharge;

import net.ot24.et.logic.request.AlipayCallback;

class AlipayPayCallback implements AlipayCallback {
	final AlipyActivity activity;

	AlipayPayCallback(AlipyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayInfo(String msg, String payinfo) {
		activity.openAlipay(payinfo);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onError(String code, String reason, String message) {
	}
}
