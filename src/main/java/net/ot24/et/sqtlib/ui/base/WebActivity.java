package net.ot24.et.sqtlib.ui.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.ui.util.TitleBarHelper;
import net.ot24.et.ui.base.BaseActivity;

/** Shows the page of extra "url" under the title of extra "title"; a failed load shows the bundled error page. */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		TitleBarHelper.setup(this, getIntent().getStringExtra("title"), "返回", null, null);
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.loadUrl("file:///android_asset/err_index.html");
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
