/*
 * Prize sign-in screen: it shows six face-down cells, and tapping one sends a SignInRequest
 * carrying the extendval extra and records which cell was picked. showResult then rebuilds the
 * grid with the won prize in the picked cell and the remaining prizes from a JSON array in the
 * other cells, and shows a congratulation line. Separately, an optional activity page from
 * SettingsDao.getSignUrl is loaded into a WebView after a short delay, either as a URL or as
 * inline HTML.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ot24.et.logic.request.EggGetRequest;
import net.ot24.et.logic.request.SignInRequest;
import net.ot24.et.logic.entity.SiginItem;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.ui.adapter.SignItemAdapter;
import net.ot24.et.sqtlib.ui.view.NoScrollGridView;
import net.ot24.et.ui.base.BaseActivity;
import net.ot24.et.utils.StringUtils;
import net.ot24.et.utils.UrlUtils;
import net.ot24.et.logic.db.SettingsDao;

import org.json.JSONArray;
import org.json.JSONException;

public class SiginActivity extends BaseActivity {
	/**
	 * 签到列表
	 */
	private List<SiginItem> itemList;
	/**
	 * Built by showResult to replace itemList in the grid once the result arrives.
	 */
	private List<SiginItem> prizeList;
	private NoScrollGridView gridView = null;
	/**
	 * 签到界面返回按钮
	 */
	Button signBackButton;
	/**
	 * 签到结果提示
	 */
	LinearLayout tipLayout;
	TextView tipText;
	String extendVal;
	/**
	 * Cells only send a request while this equals true.
	 */
	String hasPrize = "true";
	/**
	 * Index of the picked cell, -1 until a cell is tapped; showResult reads it to place the won
	 * prize.
	 */
	int hitIndex = -1;
	EggGetRequest signLogic = null;
	SignInRequest signRequest = null;
	/**
	 * Reset to 0 by loadWebPage whenever the page is read from the network.
	 */
	int reloadCount = 0;

	/**
	 * 显示活动的界面 页面，底部
	 */
	String signUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sigin);
		gridView = (NoScrollGridView) findViewById(R.id.sigin_gridView);
		signBackButton = (Button) findViewById(R.id.sigin_back);
		tipLayout = (LinearLayout) findViewById(R.id.sigin_tip_ly);
		tipText = (TextView) findViewById(R.id.sigin_tip_text);
		signBackButton.setOnClickListener(new FinishClickListener(this));
		tipLayout.setVisibility(View.GONE);
		initGrid();
		Intent intent = getIntent();
		// Read after initGrid; it is needed only when a cell is tapped.
		extendVal = intent.getStringExtra("extendval");
		loadSignUrl();
	}

	/**
	 * 格子点击事件
	 */
	final void onPrizeClicked(int index) {
		itemList.get(index).getmType();
		if (StringUtils.equals("true", hasPrize)) {
			// The request is started before hitIndex is set, so showResult must not run before
			// this method returns.
			requestSign();
			// mType is the cell position assigned in initGrid, 0 to 5, so it also serves as the
			// grid index.
			hitIndex = itemList.get(index).getmType();
		}
	}

	/**
	 * 发起签到请求
	 */
	private void requestSign() {
		Log.i("see", "signDay  is " + extendVal);
		// The request object is kept in signRequest; SignResultCallback receives its outcome.
		signRequest = (SignInRequest) new SignInRequest(context, extendVal, true).start(new SignResultCallback(this));
	}

	/**
	 * 基本items
	 */
	private void initGrid() {
		itemList = new ArrayList<SiginItem>();
		// Six placeholder cells, each tagged with its position as mType.
		for (int i = 0; i < 6; i++) {
			itemList.add(new SiginItem(R.drawable.sign_sigin_prize_bg, "",
					R.drawable.sign_sigin_prize_what, i));
		}
		SignItemAdapter adapter = new SignItemAdapter(context, itemList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SignItemClickListener(this));
	}

	/**
	 * Example with hitIndex 2 and array [a, b, c, d, e]: cells 0 and 1 get a and b, cell 2 gets
	 * the won prize, and cells 3 to 5 get c, d and e. The array is read up to index 4, so
	 * getString throws JSONException if it holds fewer than five entries.
	 */
	void showResult(String prizeReceived, JSONArray array) throws JSONException {

		prizeList = new ArrayList<SiginItem>();
		for (int i = 0; i < 6; i++) {
			if (hitIndex == i) {
				prizeList.add(new SiginItem(R.drawable.sign_sigin_prize_hit_bg, prizeReceived,
						R.drawable.sign_sigin_prize_ohyeah, i));
				Log.i("see", "mHit" + prizeReceived);
			} else if (i < hitIndex) {
				prizeList.add(new SiginItem(R.drawable.sign_sigin_prize_nohit_bg, array.getString(i),
						R.drawable.sign_sigin_prize_ohno, i));
				Log.i("see", "mPrizeArray.getString(i)" + array.getString(i));
			} else if (i > hitIndex) {
				prizeList.add(new SiginItem(R.drawable.sign_sigin_prize_nohit_bg, array.getString(i - 1),
						R.drawable.sign_sigin_prize_ohno, i));
				Log.i("see", "mPrizeArray.getString(j)" + array.getString(i - 1));
			}
		}
		// A new adapter is set instead of changing itemList, so the face-down list stays
		// untouched.
		SignItemAdapter adapter = new SignItemAdapter(context, prizeList);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tipLayout.setVisibility(View.VISIBLE);
		tipText.setText("恭喜你，获得" + prizeReceived);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 加载签到地方一个网页，显示一个活动
	 */
	void loadSignUrl() {
		signUrl = SettingsDao.getSignUrl();
		Log.i("see", "签到地方的网址是" + signUrl);
		// With no configured page, both the progress bar and the WebView are hidden and no load is
		// scheduled.
		if (StringUtils.isEmpty(signUrl)) {
			setProgressVisible(View.GONE);
			setWebVisible(View.GONE);
		} else {
			signUrl = UrlUtils.format(signUrl);
			// The load runs on uiHandler 20 ms later instead of inline during onCreate.
			uiHandler.postDelayed(new SignRefreshRunnable(this), 20);
		}
	}

	/**
	 * 加载url
	 */
	@SuppressLint("SetJavaScriptEnabled")
	void loadWebPage(String sourceUrl, final boolean isDefault) {

		final WebView signWebView = (WebView) findViewById(R.id.sign_query_web);

		signWebView.getSettings().setJavaScriptEnabled(true);
		signWebView.setWebViewClient(new SiginWebViewClient(this));

		boolean isReadFromNet = SettingsDao.getReadFromNet();
		// Cached pages are preferred unless readFromNet is set; reading from the network bypasses
		// the cache, blocks network images and resets reloadCount.
		if (!isReadFromNet) {
			signWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			signWebView.getSettings().setBlockNetworkImage(false);
		} else {
			reloadCount = 0;
			signWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			signWebView.getSettings().setBlockNetworkImage(true);
		}

		String iSourceUrl = sourceUrl.trim();
		// Treats the value as wrapped only if it starts with <p>, ends with </p> and holds exactly
		// one <p>: removing every <p> shortens it by 3 per occurrence, so the difference divided
		// by 3 counts them. Example: <p> abc </p> has one and yields its inner text, with tabs and
		// line breaks removed.
		boolean isHtmlCode = iSourceUrl.startsWith("<p>")
				&& iSourceUrl.endsWith("</p>")
				&& (iSourceUrl.length() - iSourceUrl.replace("<p>", "").length()) / 3 == 1;

		if (isHtmlCode) {
			iSourceUrl = iSourceUrl.replace("\n", "").replace("\t", "").replace("\r", "");
			int s = iSourceUrl.indexOf("<p>");
			int e = iSourceUrl.indexOf("</p>");
			sourceUrl = iSourceUrl.substring(s + 3, e);

		}

		if (sourceUrl.startsWith("http://") || sourceUrl.startsWith("https://")) {
			signWebView.loadUrl(sourceUrl);
			signWebView.removeCallbacks(null);
		} else {
			signWebView.loadDataWithBaseURL("file:///android_asset/", sourceUrl,
					"text/html", "utf-8", null);
			signWebView.removeCallbacks(null);
		}

		signWebView.setFocusable(false);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.sign_query_progressBar);
		// 100 matches the 0 to 100 scale on which WebView reports loading progress.
		progressBar.setMax(100);
		signWebView.clearFocus();
		signWebView.setWebChromeClient(new SiginWebChromeClient(this, isDefault));
	}

	/**
	 * 设置progress的可见性
	 */
	void setProgressVisible(int visible) {
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.sign_query_progressBar);
		progressBar.setVisibility(visible);
	}

	/**
	 * 设置WebView的可见性
	 */
	void setWebVisible(int visible) {
		WebView webView = (WebView) findViewById(R.id.sign_query_web);
		webView.setVisibility(visible);
	}
}
