/*
 * Bound to the whole row of a status "1" task; a click reports the captured task id through
 * onTaskClickedById, the same as the row's button.
 */
package net.ot24.et.sqtlib.ui.adapter;

import android.view.View;

class TaskYesItemListener implements View.OnClickListener {
	final GiftTaskAdapter adapter;
	final String taskId;

	TaskYesItemListener(GiftTaskAdapter adapter, String taskId) {
		this.adapter = adapter;
		this.taskId = taskId;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onTaskClickedById(taskId);
	}
}
