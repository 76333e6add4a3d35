/*
 * Lists the stored user's packages, one combo_item row each with the name and a delete control.
 * The packages are parsed once, in the constructor, from the user's package JSON. Delete opens a
 * confirmation dialog whose action is a ComboDeleteAction holding this adapter, the package and
 * its row position. deleteCombo rewrites only the stored JSON and saves the user again. The
 * in-memory combos list stays as it was read.
 */
package net.ot24.et.sqtlib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import net.ot24.et.data.Database;
import net.ot24.et.logic.entity.MyPackage;
import net.ot24.et.logic.entity.User;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.ui.util.ViewUtils;
import net.ot24.et.ui.dialog.DialogBuilder;

/**
 * The signed-in user's packages as PackageGetRequest stored them; a row's delete cancels its package.
 */
public class ComboAdapter extends BaseAdapter {
	final Context context;
	final List<MyPackage> combos;

	public ComboAdapter(Context context) {
		this.context = context;
		this.combos = MyPackage.list(User.getFromDB().getMyPackage());
	}

	@Override
	public int getCount() {
		return combos.size();
	}

	@Override
	public Object getItem(int position) {
		return combos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions, not package ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyPackage combo = combos.get(position);
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.combo_item, parent, false);
		TextView name = (TextView) ViewUtils.findView(convertView,
				R.id.combo_item_name);
		name.setText(combo.getName());
		// Set on every bind so a recycled row's delete acts on the package it now shows.
		ViewUtils.findView(convertView, R.id.combo_item_delete)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new DialogBuilder(context)
								.setTitle(R.string.combo_delete_title)
								.setMessage(context.getString(R.string.combo_delete_message, combo.getName()))
								.create(new ComboDeleteAction(ComboAdapter.this, combo, position))
								.show();
					}
				});
		return convertView;
	}

	/** Removes the package from the signed-in user's stored list. */
	void deleteCombo(String comboId) {
		User user = User.getFromDB();
		JSONArray kept = new JSONArray();
		try {
			JSONArray stored = new JSONArray(user.getMyPackage());
			for (int i = 0; i < stored.length(); i++) {
				// Every entry with a matching "id" is dropped, duplicates too; e.g. ids [a,b,a]
				// with comboId a keep only [b].
				if (!comboId.equals(stored.getJSONObject(i).optString("id")))
					kept.put(stored.get(i));
			}
		} catch (JSONException e) {
			// Stored text that isn't a JSON array aborts with that text as the message, and
			// nothing is saved.
			throw new IllegalArgumentException(user.getMyPackage(), e);
		}
		user.setMyPackage(kept.toString());
		Database.update(user);
	}
}
