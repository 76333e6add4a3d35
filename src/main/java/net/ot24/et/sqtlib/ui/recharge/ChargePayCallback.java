/*
 * Routes card payment results to ChargeEntryActivity: a paid answer's msg goes through showAnswer,
 * and an error's message is written straight into resultText.
 */
package net.ot24.et.sqtlib.ui.recharge;

import net.ot24.et.logic.request.CardPayCallback;

class ChargePayCallback implements CardPayCallback {
	final ChargeEntryActivity activity;

	ChargePayCallback(ChargeEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCardPaid(String msg) {
		activity.showAnswer(msg);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onError(String code, String reason, String message) {
		activity.resultText.setText(message);
	}
}
