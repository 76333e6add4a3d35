/*
 * Shows a list of sign items, each row with a background, an icon and a prize name. Rows are
 * recycled through a SignItemHolder stored as the view tag, so the child views are looked up only
 * when a new row is inflated.
 */
package net.ot24.et.sqtlib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ot24.et.logic.entity.SiginItem;
import net.ot24.et.sqtlib.R;
import net.ot24.et.utils.StringUtils;

public class SignItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SiginItem> signItems = null;

	public SignItemAdapter(Context context, List<SiginItem> signItems) {
		this.inflater = LayoutInflater.from(context);
		this.signItems = signItems;
	}

	@Override
	public int getCount() {
		return signItems.size();
	}

	@Override
	public Object getItem(int position) {
		return signItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignItemHolder signItemHolder = null;
		View view = convertView;

		// A new row is inflated and its holder is built once; a recycled row already carries its
		// holder in its tag.
		if (view == null) {
			signItemHolder = new SignItemHolder();
			view = inflater.inflate(R.layout.item_sign, null);
			signItemHolder.declareLayout = (LinearLayout) view
					.findViewById(R.id.sign_declare_layout);
			signItemHolder.iconView = (ImageView) view
					.findViewById(R.id.sign_item_icon);
			
			signItemHolder.prizeText = (TextView) view
					.findViewById(R.id.sign_item_prize);
			view.setTag(signItemHolder);
		} else {
			signItemHolder = (SignItemHolder) view.getTag();
		}

		SiginItem item = signItems.get(position);

		// Background, icon and text are set on every call because a recycled row still shows the
		// values of the item it held before.
		signItemHolder.declareLayout.setBackgroundResource(item.getmItemBg());
		signItemHolder.iconView.setBackgroundResource(item
				.getmImageSource());
		signItemHolder.prizeText.setText(item.getmItemName());

		// Rows with an empty name hide the prize text instead of showing a blank line. The else
		// branch makes the text visible again on recycled rows that had hidden it.
		if (StringUtils.isEmpty(item.getmItemName())) {
			signItemHolder.prizeText.setVisibility(View.GONE);

		} else {
			signItemHolder.prizeText.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
