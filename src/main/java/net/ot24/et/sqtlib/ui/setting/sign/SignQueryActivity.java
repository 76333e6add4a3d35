/*
 * Sign-in overview screen: it fills a banner, today's sign button, day counts and a winner-list
 * link from stored SignHead and SignData rows and SettingsDao, and asks the server for gift data
 * through AttendanceQueryRequest. SignQueryAdapter reports cell taps through onSignClick; type 0
 * opens RetroactiveActivity and type 2 opens SiginActivity, and lastAction records which. On
 * return, onResume redoes the matching refresh once: a full local refresh and page load after
 * sign-in, or a new server query after a make-up charge.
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

import net.ot24.et.AppDb;
import net.ot24.et.logic.request.AttendanceQueryRequest;
import net.ot24.et.logic.entity.SignData;
import net.ot24.et.logic.entity.SignHead;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.ui.adapter.SignClickListener;
import net.ot24.et.sqtlib.ui.adapter.SignQueryAdapter;
import net.ot24.et.sqtlib.ui.view.NoScrollGridView;
import net.ot24.et.ui.base.BaseActivity;
import net.ot24.et.utils.StringUtils;
import net.ot24.et.utils.UrlUtils;

public class SignQueryActivity extends BaseActivity implements SignClickListener {
	private NoScrollGridView gridView = null;
	Button backButton;
	ScrollView scrollView;
	private TextView signDaysText;
	private TextView signGiftText;
	private SmartImageView signHeadImage;
	TextView signButton;
	/**
	 * 0 means nothing to redo; 1 and 2 are set by onSignClick and cleared in onResume after the
	 * matching refresh.
	 */
	String lastAction = "0";

	AttendanceQueryRequest queryRequest = null;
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
		setContentView(R.layout.activity_sign_query);
		gridView = (NoScrollGridView) findViewById(R.id.sign_query_gridView);
		signDaysText = (TextView) findViewById(R.id.sign_query_sign_days);
		signGiftText = (TextView) findViewById(R.id.sign_query_sign_gift);
		signHeadImage = (SmartImageView) findViewById(R.id.sign_query_sign_head);
		signButton = (TextView) findViewById(R.id.sign_query_sigin_btn);
		backButton = (Button) findViewById(R.id.sign_back);
		backButton.setOnClickListener(new QueryBackClickListener(this));
		scrollView = (ScrollView) findViewById(R.id.sign_scroll);
		initGrid();
		// Local data is shown first, the scroll is reset to the top, and then the server query
		// starts; the activity web page is not loaded here, only after a return from
		// SiginActivity.
		refreshSignInfo();
		scrollView.scrollTo(0, 0);
		queryGiftInfo();
	}

	/**
	 * 签到信息更新，按钮，连续天数，累积，头像。
	 */
	final void refreshSignInfo() {
		List<SignHead> signHeads = new ArrayList<SignHead>();
		// Only the first SignHead row is used, for the banner image and the link it opens.
		signHeads = AppDb.database.findAllByWhere(SignHead.class, null);

		if (signHeads != null
				&& signHeads.size() != 0) {
			signHeadImage.setImageUrl(signHeads.get(0).getSignImg(), R.drawable.transparent);
			//跳转链接
			String url = signHeads.get(0).getSignUrl();
			signHeadImage.setOnClickListener(new SignRuleClickListener(this, url));
		}

		List<SignData> signDatas = new ArrayList<SignData>();
		String todayString = SettingsDao.getToday();
		// A LIKE with no wildcard, so it picks rows whose signDay equals today's string; the first
		// such row decides the button.
		signDatas = AppDb.database.findAllByWhere(SignData.class, "signDay  like '" + todayString + "'");
		//显示可见性
		if (signDatas != null
				&& signDatas.size() != 0) {
			signButton.setVisibility(View.VISIBLE);
			//按钮可见性
			String signType = signDatas.get(0).getSignType();
			String extValue = signDatas.get(0).getSignDay();
			// Type 1 shows the signed label and background with no listener set here; type 2 makes
			// the button start a sign-in for that day's signDay; any other type, or no row for
			// today, hides the button.
			if (StringUtils.equals("1", signType)) {
				signButton.setText("已签到");
				signButton.setBackgroundResource(R.drawable.sign_signed_btn_bg);
			} else if (StringUtils.equals("2", signType)) {
				signButton.setText("签到");
				signButton.setBackgroundResource(R.drawable.sign_sigin_btn_bg);
				signButton.setOnClickListener(new SignInClickListener(this, extValue));
			} else
				signButton.setVisibility(View.INVISIBLE);
		} else {
			signButton.setVisibility(View.INVISIBLE);
		}

		//连续签到显示
		signDaysText.setText("连续签到" + SettingsDao.getContinuousSignDays() + "天"
				+ "/累积签到" + SettingsDao.getTotalSignDays() + "天");
		// With no winner-list URL the text is replaced, but visibility is left as the layout sets
		// it.
		if (StringUtils.isNotEmpty(SettingsDao.getWinnerListUrl())) {
			signGiftText.setVisibility(View.VISIBLE);
			signGiftText.setOnClickListener(new WinnerListClickListener(this));
		} else
			signGiftText.setText("当前活动为第一期。");
	}

	final void initGrid() {
		// The adapter receives this activity, through which it can call back onSignClick.
		SignQueryAdapter adapter = new SignQueryAdapter(this);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The two values are checked in this order and each branch clears lastAction, so one
		// return triggers at most one refresh; the grid is rebuilt so it reflects the new local
		// data.
		if (StringUtils.equals("2", lastAction)) {
			initGrid();
			refreshSignInfo();
			loadSignUrl();
			scrollView.scrollTo(0, 0);
			lastAction = "0";
		}
		if (StringUtils.equals("1", lastAction)) {
			queryGiftInfo();
			lastAction = "0";
		}
		// The scroll is reset on every resume, whether or not a refresh ran.
		scrollView.scrollTo(0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	private void queryGiftInfo() {
		// SignQueryCallback handles the server reply; the request object is kept in queryRequest.
		queryRequest = (AttendanceQueryRequest) new AttendanceQueryRequest(this, true).start(new SignQueryCallback(this));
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
	 * SignClickListener
	 */
	@Override
	public void onSignClick(String signType, String extValue) {
		// Request codes 1 and 2 are not checked in onActivityResult; the follow-up work is driven
		// by lastAction in onResume instead, so it runs even if the user backs out without acting.
		if (StringUtils.equals("0", signType)) {
			Intent intent = new Intent(context, RetroactiveActivity.class);
			intent.putExtra("extendval", extValue);
			startActivityForResult(intent, 1);
			lastAction = "1";
		} else if (StringUtils.equals("2", signType)) {
			Intent intent = new Intent(context, SiginActivity.class);
			intent.putExtra("extendval", extValue);
			startActivityForResult(intent, 2);
			lastAction = "2";
		}
	}

	/**
	 * 加载url
	 */
	void loadSignUrl() {
		signUrl = SettingsDao.getSignUrl();
		Log.i("see", "签到地方的网址是" + signUrl);
		// Same flow as in SiginActivity: an empty value hides progress and page, otherwise the
		// formatted URL is loaded through a runnable posted 20 ms later.
		if (StringUtils.isEmpty(signUrl)) {
			setProgressVisible(View.GONE);
			setWebVisible(View.GONE);
		} else {
			signUrl = UrlUtils.format(signUrl);
			uiHandler.postDelayed(new SignQueryRefreshRunnable(this), 20);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	void loadWebPage(String sourceUrl, final boolean isDefault) {

		final WebView mainWebView = (WebView) findViewById(R.id.sign_query_web);

		mainWebView.getSettings().setJavaScriptEnabled(true);
		mainWebView.setWebViewClient(new SignQueryWebViewClient(this));

		boolean isReadFromNet = SettingsDao.getReadFromNet();

		// Same cache rule as SiginActivity.loadWebPage: cache first normally, and network only,
		// with images blocked, when readFromNet is set.
		if (!isReadFromNet) {
			mainWebView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
			mainWebView.getSettings().setBlockNetworkImage(false);
		} else {
			reloadCount = 0;
			mainWebView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			mainWebView.getSettings().setBlockNetworkImage(true);
		}

		String iSourceUrl = sourceUrl.trim();

		// Unwraps a value made of exactly one <p>...</p> pair to its inner text, with line breaks
		// and tabs removed; the count works as in SiginActivity.loadWebPage.
		boolean isHtmlCode = iSourceUrl.startsWith("<p>")
				&& iSourceUrl.endsWith("</p>")
				&& (iSourceUrl.length() - iSourceUrl.replace("<p>", "").length()) / 3 == 1;

		if (isHtmlCode) {
			iSourceUrl = iSourceUrl.replace("\n", "").replace("\t", "")
					.replace("\r", "");

			int s = iSourceUrl.indexOf("<p>");
			int e = iSourceUrl.indexOf("</p>");
			sourceUrl = iSourceUrl.substring(s + 3, e);
		}

		// Values starting with http or https load directly; other text is shown as HTML against
		// the app's asset folder.
		if (sourceUrl.startsWith("http://") || sourceUrl.startsWith("https://")) {
			mainWebView.loadUrl(sourceUrl);
			mainWebView.removeCallbacks(null);
		} else {
			mainWebView.loadDataWithBaseURL("file:///android_asset/", sourceUrl,
					"text/html", "utf-8", null);

			mainWebView.removeCallbacks(null);
		}
		mainWebView.setFocusable(false);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.sign_query_progressBar);
		// Max 100 matches WebView's 0 to 100 progress scale.
		progressBar.setMax(100);

		//这一步使webView失去焦点
		mainWebView.clearFocus();

		mainWebView.setWebChromeClient(new SignQueryWebChromeClient(this, isDefault));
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
