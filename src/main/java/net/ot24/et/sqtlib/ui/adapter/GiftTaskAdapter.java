/*
 * Fills a list of gift tasks, one row per task, showing its title, its gift and a button. The
 * button's label, its background and the click handlers on the row and button depend on the task
 * status. Clicks go through small listener objects that hold this adapter and call its
 * TaskClickListener. Status "0" rows report their position, status "1" rows report their task id,
 * and status "2" rows get no handlers.
 */
package net.ot24.et.sqtlib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ot24.et.logic.entity.GiftTask;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.ui.util.ViewUtils;

public class GiftTaskAdapter extends BaseAdapter {
	List<GiftTask> tasks = new ArrayList<GiftTask>();
	Context context;
	TaskClickListener listener;

	public GiftTaskAdapter(Context context, List<GiftTask> list,
			TaskClickListener listener) {
		this.context = context;
		this.tasks = list;
		this.listener = listener;
	}

	/**
	 * Only swaps the list reference; callers must call notifyDataSetChanged for the rows to
	 * redraw.
	 */
	public void setTasks(List<GiftTask> list) {
		this.tasks = list;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftTask gt = tasks.get(position);
		final String taskId = gt.getId();
		// Recycled rows are reused as they are, so each branch below resets both the button and
		// the row click handlers. A status other than "0", "1" or "2" keeps whatever the recycled
		// row showed last.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.task_south_item, parent, false);
		TextView tv1 = (TextView) ViewUtils.findView(convertView,
				R.id.task_item_text1);
		TextView tv2 = (TextView) ViewUtils.findView(convertView,
				R.id.task_item_text2);
		Button btn = (Button) ViewUtils.findView(convertView,
				R.id.task_item_text3);
		LinearLayout linear = (LinearLayout) ViewUtils.findView(convertView,
				R.id.task_item_linear);
		tv1.setText(gt.getTitle());
		tv2.setText(gt.getGift());
		if (gt.getStatus().equals("0")) {
			btn.setText(context.getString(R.string.task_south_run));
			btn.setBackgroundResource(R.drawable.task_no);
			// Both the whole row and its button lead to onTaskClickedAt with the same position.
			linear.setOnClickListener(new TaskRunItemListener(this, position));
			btn.setOnClickListener(new TaskRunButtonListener(this, position));
		} else if (gt.getStatus().equals("1")) {
			btn.setText(context.getString(R.string.task_south_yes));
			btn.setBackgroundResource(R.drawable.task_yes_bg);
			linear.setOnClickListener(new TaskYesItemListener(this, taskId));
			btn.setOnClickListener(new TaskYesButtonListener(this, taskId));
		} else if (gt.getStatus().equals("2")) {
			btn.setText(context.getString(R.string.task_south_no));
			btn.setBackgroundResource(R.drawable.task_none);
			// Handlers are cleared so that a recycled row from another status stops reacting to
			// clicks.
			linear.setOnClickListener(null);
			btn.setOnClickListener(null);
		}
		btn.getPaint().setFakeBoldText(true);
		return convertView;
	}
}
