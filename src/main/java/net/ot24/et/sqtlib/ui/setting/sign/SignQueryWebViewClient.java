/*
 * Keeps SignQueryActivity's WebView from navigating on its own. Each link is offered first to
 * SchemeHandler, then to LinkHandler, and only when both decline is it opened with an ACTION_VIEW
 * intent. Load errors replace the page with a bundled error page.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.ot24.et.sqtlib.link.LinkHandler;
import net.ot24.et.utils.ErrorReporter;
import net.ot24.et.utils.Log2;
import net.ot24.et.utils.SchemeHandler;

class SignQueryWebViewClient extends WebViewClient {
    final SignQueryActivity activity;

    SignQueryWebViewClient(SignQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, String url) {
        // Links not handled inside the app are opened externally
        if (!SchemeHandler.handle(this.activity.context, url) && !LinkHandler.handle(url, this.activity.context)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                // A failed external launch, for example when no app can handle the URL, is
                // reported and otherwise ignored.
                ErrorReporter.report(e);
            }
        }
        // Returning true tells the WebView the URL was handled, so no link ever loads in place,
        // even when the external launch failed.
        return true;
    }

    @Override
    public void onReceivedError(WebView wv, int errorCode, String description, String failingUrl) {
        Log2.log("errorCode,description,failingUrl", errorCode, description, failingUrl);
        wv.loadUrl("file:///android_asset/err_index.html");
    }
}
