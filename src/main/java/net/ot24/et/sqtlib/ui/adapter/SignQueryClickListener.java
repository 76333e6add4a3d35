/*
 * Forwards a click on a sign query row to the adapter's SignClickListener, passing the bound
 * record's sign type and day.
 */
package net.ot24.et.sqtlib.ui.adapter;

import android.view.View;

import net.ot24.et.logic.entity.SignData;

class SignQueryClickListener implements View.OnClickListener {
	final SignQueryAdapter adapter;
	final SignData signData;

	SignQueryClickListener(SignQueryAdapter adapter, SignData signData) {
		this.adapter = adapter;
		this.signData = signData;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onSignClick(this.signData.getSignType(),
				this.signData.getSignDay());
	}
}
