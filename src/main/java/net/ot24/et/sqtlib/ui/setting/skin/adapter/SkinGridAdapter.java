/*
 * Adapts a replaceable list of ThemeItem to grid cells, and setItems swaps the list and redraws.
 * getView reuses recycled cells and loads each picture only when the cell's tag holds a different
 * URL. It hides empty marks and any progress bar outside a running download.
 */
package net.ot24.et.sqtlib.ui.setting.skin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

import java.util.List;

import net.ot24.et.logic.entity.theme.ThemeItem;
import net.ot24.et.sqtlib.R;

/** The themes of one tab: picture, name, corner marks and download progress. */
public class SkinGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final: setItems replaces it, and getCount, getItem and getView all read whichever list
     * is current.
     */
    private List<ThemeItem> items;

    public SkinGridAdapter(Context context, List<ThemeItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<ThemeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_skin_grid, parent, false);
        }
        ThemeItem item = items.get(position);
        SmartImageView image = (SmartImageView) convertView.findViewById(R.id.skin_item_img);
        // progress updates redraw the grid: load a picture only when the view shows another one
        if (!item.getImg().equals(image.getTag())) {
            image.setTag(item.getImg());
            image.setImageUrl(item.getImg(), R.drawable.skin_item_default);
        }
        ((TextView) convertView.findViewById(R.id.skin_item_name)).setText(item.getName());
        setMark((TextView) convertView.findViewById(R.id.skin_item_tlmark), item.getTlMark());
        setMark((TextView) convertView.findViewById(R.id.skin_item_brmark), item.getBrMark());
        ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.skin_item_progress);
        int done = item.getProgress();
        // The bar shows only for 1 to 99; 0 means not started or failed, and 100 means done. E.g.
        // 45 shows it part full, while 100 hides it.
        progress.setVisibility(done > 0 && done < 100 ? View.VISIBLE : View.GONE);
        progress.setProgress(done);
        return convertView;
    }

    private static void setMark(TextView view, String mark) {
        view.setText(mark);
        // An empty mark hides its view; mark must be non-null, because its length is read.
        view.setVisibility(mark.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
