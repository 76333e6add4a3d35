/*
 * Callback for GiftTaskAdapter rows: tasks with status "1" report by id, and tasks with status "0"
 * report by position.
 */
package net.ot24.et.sqtlib.ui.adapter;

public interface TaskClickListener {
	
	public void onTaskClickedById(String taskId); 
	
	public void onTaskClickedAt(int position);
}
