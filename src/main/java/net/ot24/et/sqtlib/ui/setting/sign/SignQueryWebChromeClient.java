package net.ot24.et.sqtlib.ui.setting.sign;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.sqtlib.R;

class SignQueryWebChromeClient extends WebChromeClient {
    final SignQueryActivity activity;
    final boolean refresh;

    SignQueryWebChromeClient(SignQueryActivity signQueryActivity, boolean z) {
        this.activity = signQueryActivity;
        this.refresh = z;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ((ProgressBar) this.activity.findViewById(R.id.sign_query_progressBar)).setProgress(newProgress);
        // At 100%, a load that is not a refresh clears the dirty flag. signCount limits the extra
        // loadSignUrl call to the first completed load.
        if (newProgress == 100) {
            if (!this.refresh) {
                SettingsDao.setSignPageDirty(false);
            }
            if (this.activity.signCount < 1) {
                SignQueryActivity signQueryActivity = this.activity;
                signQueryActivity.signCount++;
                this.activity.loadSignUrl();
            }
            // 8 and 0 are the View.GONE and View.VISIBLE values.
            this.activity.setProgressVisible(8);
            this.activity.setWebVisible(0);
        }
        super.onProgressChanged(view, newProgress);
    }
}
