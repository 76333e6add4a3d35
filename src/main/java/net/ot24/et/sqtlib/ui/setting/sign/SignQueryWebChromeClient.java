/*
 * Drives SignQueryActivity's progress bar from WebView progress reports. When a load reaches 100%,
 * it clears the sign page dirty flag unless the load is a refresh, calls loadSignUrl again while
 * the activity's reloadCount is below 1, and swaps the progress bar for the web view.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.sqtlib.R;

class SignQueryWebChromeClient extends WebChromeClient {
    final SignQueryActivity activity;
    /**
     * Set at construction; when true, completed loads leave the sign page dirty flag as it was.
     */
    final boolean refresh;

    SignQueryWebChromeClient(SignQueryActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ((ProgressBar) this.activity.findViewById(R.id.sign_query_progressBar)).setProgress(newProgress);
        // At 100%, a load that is not a refresh clears the dirty flag. reloadCount limits the extra
        // loadSignUrl call to the first completed load.
        if (newProgress == 100) {
            if (!this.refresh) {
                SettingsDao.setSignPageDirty(false);
            }
            if (this.activity.reloadCount < 1) {
                this.activity.reloadCount++;
                this.activity.loadSignUrl();
            }
            // This swap runs on every 100% report, including the one for the extra loadSignUrl
            // load.
            this.activity.setProgressVisible(View.GONE);
            this.activity.setWebVisible(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
