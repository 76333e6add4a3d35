/*
 * Lists sign records read from the app database when the adapter is built, one row per record.
 * Each row shows the record's day as month/day and a set of views chosen by its sign type. Rows
 * are recycled through a SignQueryHolder kept in the view tag. Each bind attaches a
 * SignQueryClickListener that forwards the record's type and day to the context, which serves as
 * the SignClickListener.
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

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import net.ot24.et.AppDb;
import net.ot24.et.logic.entity.SignData;
import net.ot24.et.sqtlib.R;
import net.ot24.et.utils.StringUtils;

public class SignQueryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public SignClickListener listener;
	private List<SignData> signList = null;


	@SuppressWarnings("unchecked")
	public SignQueryAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		// The context is cast directly, so a context that does not implement SignClickListener
		// throws ClassCastException here.
		this.listener = (SignClickListener) context;
		signList = new ArrayList<SignData>();
		// Replaces the empty list created just above. Rows are read once here, and the shown code
		// never reloads them.
		signList = AppDb.Database.findAllByWhere(SignData.class, null);
	}

	@Override
	public int getCount() {
		return signList.size();
	}

	@Override
	public Object getItem(int position) {
		return signList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignQueryHolder signHolder = null;
		View view = convertView;
		if (view == null){
			signHolder = new SignQueryHolder();
			view = inflater.inflate(R.layout.item_sign_query, null);
			signHolder.declareLayout = (LinearLayout) view
					.findViewById(R.id.sign_query_declare_layout);
			signHolder.timeText = (TextView) view
					.findViewById(R.id.sign_query_item_time);
			signHolder.iconView = (ImageView) view
					.findViewById(R.id.sign_query_item_icon);
			signHolder.giftText = (TextView) view
					.findViewById(R.id.sign_query_item_gift);
			signHolder.retroactiveText = (TextView) view
					.findViewById(R.id.sign_query_item_retroactive);
			signHolder.signText = (TextView) view
					.findViewById(R.id.sign_query_item_sigin);
			view.setTag(signHolder);
		} else {
			signHolder = (SignQueryHolder) view.getTag();
		}
		if (signList == null || signList.size() == 0) {

		} else {

			SignData signData = signList.get(position);
			// Date.valueOf expects the day in yyyy-mm-dd form, and getMonth is zero-based, hence
			// the +1. For example, a day with month part 03 and day part 05 shows as 3/5.
			Date date = Date.valueOf(signData.getSignDay());
			signHolder.timeText.setText((date.getMonth() + 1) + "/"
					+ date.getDate() + "");

			// Each type shows a different mix of views. "0" shows only the retroactive text, "1"
			// the gift text and icon, "2" only the sign text, "3" the gift text and icon with the
			// gift icon background, and "-1" none of them. All four views are set in each branch
			// because the row may be recycled; any other type keeps the recycled row's state.
			if (StringUtils.isEqual("0", signData.getSignType() )) {
				signHolder.retroactiveText.setVisibility(View.VISIBLE);
				signHolder.signText.setVisibility(View.GONE);
				signHolder.giftText.setVisibility(View.GONE);
				signHolder.iconView.setVisibility(View.GONE);
			} else if (StringUtils.isEqual("1", signData.getSignType() )) {
				signHolder.retroactiveText.setVisibility(View.GONE);
				signHolder.signText.setVisibility(View.GONE);
				signHolder.giftText.setVisibility(View.VISIBLE);
				signHolder.iconView.setVisibility(View.VISIBLE);
			} else if (StringUtils.isEqual("2", signData.getSignType() )) {
				signHolder.retroactiveText.setVisibility(View.GONE);
				signHolder.signText.setVisibility(View.VISIBLE);
				signHolder.giftText.setVisibility(View.GONE);
				signHolder.iconView.setVisibility(View.GONE);
			} else if (StringUtils.isEqual("3", signData.getSignType() )) {
				signHolder.retroactiveText.setVisibility(View.GONE);
				signHolder.iconView.setBackgroundResource(R.drawable.sign_gift_icon);
				signHolder.signText.setVisibility(View.GONE);
				signHolder.giftText.setVisibility(View.VISIBLE);
				signHolder.iconView.setVisibility(View.VISIBLE);
			} else if (StringUtils.isEqual("-1", signData.getSignType() )) {
				signHolder.retroactiveText.setVisibility(View.GONE);
				signHolder.signText.setVisibility(View.GONE);
				signHolder.giftText.setVisibility(View.GONE);
				signHolder.iconView.setVisibility(View.GONE);
			}

			// The gift text is set for every type, even where it is hidden.
			signHolder.giftText.setText(signData.getSignResult());

			// A new listener on each bind ties the click to the record shown now, not to the one a
			// recycled row held earlier.
			signHolder.declareLayout
					.setOnClickListener(new SignQueryClickListener(this, signData));
		}
		return view;
	}
}
