package net.ot24.et.sqtlib.ui.setting.sign;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.sqtlib.R;

class SiginWebChromeClient extends WebChromeClient {
    final SiginActivity activity;
    final boolean refresh;

    SiginWebChromeClient(SiginActivity signActivity, boolean z) {
        this.activity = signActivity;
        this.refresh = z;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ((ProgressBar) this.activity.findViewById(R.id.sign_query_progressBar)).setProgress(newProgress);
        // At 100%, a load that is not a refresh clears the dirty flag. clickCount limits the extra
        // loadSignUrl call to the first completed load.
        if (newProgress == 100) {
            if (!this.refresh) {
                SettingsDao.setSignPageDirty(false);
            }
            if (this.activity.clickCount < 1) {
                SiginActivity siginActivity = this.activity;
                siginActivity.clickCount++;
                this.activity.loadSignUrl();
            }
            // 8 and 0 are the View.GONE and View.VISIBLE values.
            this.activity.setProgressVisible(8);
            this.activity.setWebVisible(0);
        }
        super.onProgressChanged(view, newProgress);
    }
}
