/*
 * Works on state that SkinActivity owns: vipLevel, loadTasks keyed by download URL, skinCache and
 * skinAdapter. A click is checked in this order: default skin, local file, vip level, download
 * already running. Only after all these checks does skinCache.download start, and its task stays
 * under the URL until onFinish removes it.
 */
package net.ot24.et.sqtlib.ui.setting.skin;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import net.ot24.et.file.download.DownloadTask;
import net.ot24.et.logic.entity.theme.ThemeItem;
import net.ot24.et.sqtlib.R;
import net.ot24.et.utils.Log2;
import net.ot24.et.utils.StringUtils;

/**
 * An item with no download address is the built-in default skin; a theme on the device is applied;
 * one needing a higher vip level than the user's is refused; any other is downloaded, its progress
 * shown on the item.
 */
class SkinItemClickListener implements AdapterView.OnItemClickListener {
    final SkinActivity activity;

    SkinItemClickListener(SkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ThemeItem item = (ThemeItem) parent.getItemAtPosition(position);
        if (StringUtils.isEmpty(item.getDownload())) {
            this.activity.applySkin(null);
            return;
        }
        File file = item.getLocalFile(this.activity);
        if (file.exists()) {
            this.activity.applySkin(file);
            return;
        }
        // needVip must be an integer string, or this throws NumberFormatException; e.g. needVip 3
        // with vipLevel 2 is refused, while 2 with 2 passes.
        int needVip = Integer.parseInt(item.getNeedVip());
        if (needVip > this.activity.vipLevel) {
            Log2.showTip(this.activity, this.activity.getString(R.string.skin_need_vip, needVip));
            return;
        }
        final String url = item.getDownload();
        // Clicking again while the same URL is loading does nothing, so each URL has at most one
        // download.
        if (this.activity.loadTasks.containsKey(url)) {
            return;
        }
        this.activity.loadTasks.put(url, this.activity.skinCache.download(url, file, new DownloadTask.Listener() {
            @Override
            public void onProgress(int percent) {
                item.setProgress(percent);
                activity.skinAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish(boolean ok) {
                activity.loadTasks.remove(url);
                // A failure resets progress to 0 and success sets 100; SkinGridAdapter hides the
                // bar for both.
                item.setProgress(ok ? 100 : 0);
                if (!ok) {
                    Log2.showTip(activity, activity.getString(R.string.skin_download_failed));
                }
                activity.skinAdapter.notifyDataSetChanged();
            }
        }));
    }
}
