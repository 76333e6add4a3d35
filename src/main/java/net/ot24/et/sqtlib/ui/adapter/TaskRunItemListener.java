/*
 * Bound to the whole row of a status "0" task; a click sends the captured row position to
 * onTaskClickedAt, the same as the row's button.
 */
package net.ot24.et.sqtlib.ui.adapter;

import android.view.View;

class TaskRunItemListener implements View.OnClickListener {
	final GiftTaskAdapter adapter;
	final int position;

	TaskRunItemListener(GiftTaskAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onTaskClickedAt(position);
	}

}
