/*
 * Walks the sign-in screens end to end against the test server in Robolectric. It covers
 * SignQueryActivity's 30-day calendar and its links, the login detour when no one is signed in,
 * opening a prize box in SiginActivity, and the retroactive paths from RetroactiveActivity to
 * card, Alipay and web payment. Each next screen is built from the intent the previous one
 * started, through open(), which first checks the intent's target class. Results that arrive from
 * the server are awaited with TestSupport.until instead of being asserted at once.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;
import net.ot24.et.TestSupport;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.logic.entity.SiginItem;
import net.ot24.et.logic.entity.SignData;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.alipay.MobileSecurePayHelper;
import net.ot24.et.sqtlib.ui.base.WebActivity;
import net.ot24.et.sqtlib.ui.recharge.AlipyActivity;
import net.ot24.et.sqtlib.ui.recharge.ChargeEntryActivity;
import net.ot24.et.sqtlib.ui.setting.account.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class SignScreensTest {
	/**
	 * A fresh server for each test, stopped in tearDown, so settings such as the paid flag set in
	 * retroactiveOptions do not carry over to later tests.
	 */
	ApiServer server;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The calendar as the app starts it, signed in or not; signed in, it waits for today's row. */
	ActivityController<SignQueryActivity> calendar(boolean signedIn) throws Exception {
		// Signing in before setup lets the activity find a user on its first query.
		if (signedIn)
			TestSupport.signIn(RuntimeEnvironment.getApplication());
		ActivityController<SignQueryActivity> c = Robolectric.buildActivity(SignQueryActivity.class).setup();
		if (signedIn)
			TestSupport.until(() -> grid(c.get()).getAdapter().getCount() == 30);
		return c;
	}

	static GridView grid(SignQueryActivity a) {
		return (GridView) a.findViewById(R.id.sign_query_gridView);
	}

	static View cell(SignQueryActivity a, int i) {
		// Builds a new cell view on each call, so it always reflects the adapter's current data.
		return grid(a).getAdapter().getView(i, null, grid(a));
	}

	static int shown(View v, int id) {
		return v.findViewById(id).getVisibility();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails if the intent targets another class, then builds that activity with the intent so
		// it reads the extras as it starts.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The address the screen's web view loaded once its delayed load ran. */
	static String loaded(Activity a) {
		// Idling the looper for 20 ms lets the delayed load run before the web view's last loaded
		// URL is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return shadowOf((WebView) a.findViewById(R.id.sign_query_web)).getLastLoadedUrl();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void queryFillsTheCalendarAndOpensItsPages() throws Exception {
		SignQueryActivity a = calendar(true).get();
		// Index 0 is 15 days back, index 15 is today and index 29 is the last future day.
		View past = cell(a, 0), today = cell(a, 15), future = cell(a, 29);
		// A past cell shows the retroactive mark, today shows the sign mark, and a future cell
		// shows none of the four parts.
		assertEquals(View.VISIBLE, shown(past, R.id.sign_query_item_retroactive));
		assertEquals(View.GONE, shown(past, R.id.sign_query_item_sigin));
		assertEquals(View.VISIBLE, shown(today, R.id.sign_query_item_sigin));
		assertEquals(View.GONE, shown(today, R.id.sign_query_item_retroactive));
		for (int id : new int[] { R.id.sign_query_item_retroactive, R.id.sign_query_item_sigin,
				R.id.sign_query_item_gift, R.id.sign_query_item_icon })
			assertEquals(View.GONE, shown(future, id));
		assertEquals("签到", a.signButton.getText().toString());
		assertEquals("连续签到0天/累积签到0天", text(a, R.id.sign_query_sign_days));
		LocalDate first = LocalDate.parse(((SignData) grid(a).getAdapter().getItem(0)).getSignDay());
		// The day cell shows month/day without leading zeros, which is how getMonthValue and
		// getDayOfMonth give them.
		assertEquals(first.getMonthValue() + "/" + first.getDayOfMonth(),
				((TextView) past.findViewById(R.id.sign_query_item_time)).getText().toString());
		// The readme URL stored by the query is loaded with the user's uid appended as a query
		// parameter.
		assertEquals("https://sign.example/readme?uid=" + SettingsDao.getUid(), loaded(a));

		// The header opens WebActivity on the rule URL with the title 每日签到, and the gift link
		// opens WebActivity on the winners list.
		a.findViewById(R.id.sign_query_sign_head).performClick();
		Intent head = shadowOf(a).getNextStartedActivity();
		assertEquals("http://sign.example/rule", head.getStringExtra("url"));
		assertEquals("每日签到", text(open(WebActivity.class, head), R.id.title_bar_title));
		a.findViewById(R.id.sign_query_sign_gift).performClick();
		Intent winners = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), winners.getComponent().getClassName());
		assertEquals("http://sign.example/winners", winners.getStringExtra("url"));
	}

	@Test
	public void notSignedInOpensTheLoginScreenThenFillsTheCalendar() throws Exception {
		SignQueryActivity a = calendar(false).get();
		// With no user, the calendar starts LoginActivity; the test waits for that start, and the
		// grid stays empty in the meantime.
		TestSupport.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		LoginActivity login = open(LoginActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals(0, grid(a).getAdapter().getCount());
		((TextView) login.findViewById(R.id.login_account)).setText(TestSupport.ACCOUNT);
		((TextView) login.findViewById(R.id.login_password)).setText(TestSupport.PASSWORD);
		login.findViewById(R.id.login_button).performClick();
		// After login, the login screen finishes and the same calendar fills to its 30 days
		// without being rebuilt.
		TestSupport.until(() -> login.isFinishing() && grid(a).getAdapter().getCount() == 30);
		assertEquals(View.VISIBLE, a.signButton.getVisibility());
		assertEquals("连续签到0天/累积签到0天", text(a, R.id.sign_query_sign_days));
	}

	@Test
	public void openingABoxSignsInAndRevealsThePrizes() throws Exception {
		ActivityController<SignQueryActivity> c = calendar(true);
		SignQueryActivity a = c.get();
		a.signButton.performClick();
		// The calendar is paused while SiginActivity is in front and resumed after it finishes;
		// the checks after resume show that the calendar refreshes at that point.
		c.pause();
		SiginActivity s = open(SiginActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("https://sign.example/readme?uid=" + SettingsDao.getUid(), loaded(s));
		GridView g = (GridView) s.findViewById(R.id.sigin_gridView);
		// Before any pick, all six boxes show the plain prize background.
		for (int i = 0; i < 6; i++)
			assertEquals(R.drawable.sign_sigin_prize_bg, ((SiginItem) g.getAdapter().getItem(i)).getmItemBg());

		// Clicking box 2 sends the sign-in. The tip shows once the answer arrives, naming the
		// prize that is now set on that box.
		g.performItemClick(g.getAdapter().getView(2, null, g), 2, 2);
		TestSupport.until(() -> s.tipLayout.getVisibility() == View.VISIBLE);
		String hit = ((SiginItem) g.getAdapter().getItem(2)).getmItemName();
		assertEquals("恭喜你，获得" + hit, s.tipText.getText().toString());
		Set<String> prizes = new HashSet<String>();
		for (int i = 0; i < 6; i++) {
			SiginItem item = (SiginItem) g.getAdapter().getItem(i);
			// After the answer, only box 2 has the hit background; the others get the no-hit
			// background, and all six names differ.
			assertEquals(i == 2 ? R.drawable.sign_sigin_prize_hit_bg : R.drawable.sign_sigin_prize_nohit_bg, item.getmItemBg());
			prizes.add(item.getmItemName());
		}
		assertEquals(6, prizes.size());

		s.finish();
		c.resume();
		// Once the calendar resumes, its button, today's gift text and both day counts reflect the
		// sign-in.
		assertEquals("已签到", a.signButton.getText().toString());
		assertEquals(hit, ((TextView) cell(a, 15).findViewById(R.id.sign_query_item_gift)).getText().toString());
		assertEquals("连续签到1天/累积签到1天", text(a, R.id.sign_query_sign_days));
	}

	@Test
	public void retroactiveOptions() throws Exception {
		SignQueryActivity a = calendar(true).get();
		// Cell 0 is a past day; its declare layout starts RetroactiveActivity with that day in
		// "extendval".
		String day = ((SignData) grid(a).getAdapter().getItem(0)).getSignDay();
		cell(a, 0).findViewById(R.id.sign_query_declare_layout).performClick();
		Intent retro = shadowOf(a).getNextStartedActivity();
		assertEquals(day, retro.getStringExtra("extendval"));
		RetroactiveActivity r = open(RetroactiveActivity.class, retro);

		// The mobile card option opens ChargeEntryActivity with the info text and "attendance" as
		// extendkey.
		r.findViewById(R.id.charge_mobile_layout).performClick();
		Intent card = shadowOf(r).getNextStartedActivity();
		assertEquals(r.getString(R.string.charge_mobile_info), card.getStringExtra("charge_infor"));
		assertEquals("attendance", card.getStringExtra("extendkey"));
		ChargeEntryActivity ce = open(ChargeEntryActivity.class, card);
		assertEquals("移动充值卡", text(ce, R.id.title_bar_title));
		((TextView) ce.findViewById(R.id.charge_entry_num)).setText("12345678");
		((TextView) ce.findViewById(R.id.charge_entry_pwd)).setText("87654321");
		ce.findViewById(R.id.charge_entry_pay).performClick();
		TestSupport.until(() -> text(ce, R.id.charge_entry_result).length() > 0);
		// While orders are unpaid, the screen shows the refusal and sets RESULT_CANCELED.
		assertEquals("充值卡未被接受，支付未完成", text(ce, R.id.charge_entry_result));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(ce).getResultCode());
		// Paid, the answer gives RESULT_OK and the stand-in signs the day that was sent.
		server.setPaid(true);
		ce.findViewById(R.id.charge_entry_pay).performClick();
		TestSupport.until(() -> text(ce, R.id.charge_entry_result).equals("充值卡支付成功"));
		assertEquals(Activity.RESULT_OK, shadowOf(ce).getResultCode());
		// A new calendar is built to read the stored result; polling waits until day 0 has type
		// "1".
		SignQueryActivity b = Robolectric.buildActivity(SignQueryActivity.class).setup().get();
		TestSupport.until(() -> "1".equals(((SignData) grid(b).getAdapter().getItem(0)).getSignType()));

		r.findViewById(R.id.charge_alipay_layout).performClick();
		// No Alipay package is installed in this test, so the option only shows a toast and starts
		// nothing.
		assertEquals(r.getString(R.string.alipay_not_installed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(r).getNextStartedActivity());

		r.findViewById(R.id.charge_more_layout).performClick();
		// The more option copies a link to the clipboard: the configured charge URL prefix
		// followed by more than 16 further characters.
		String prefix = r.getString(R.string.config_chargeWapUrl);
		String link = r.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(link, link.startsWith(prefix) && link.length() > prefix.length() + 16);
	}

	@Test
	public void alipayWithTheAppHandsItThePayInfo() throws Exception {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = MobileSecurePayHelper.ALIPAY_PACKAGE;
		// Registering a PackageInfo under ALIPAY_PACKAGE makes the package manager report Alipay
		// as installed, so the option opens AlipyActivity instead of showing the toast.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
		TestSupport.signIn(RuntimeEnvironment.getApplication());
		RetroactiveActivity r = Robolectric.buildActivity(RetroactiveActivity.class,
				new Intent().putExtra("extendval", "2020-01-01")).setup().get();
		r.findViewById(R.id.charge_alipay_layout).performClick();
		AlipyActivity pay = open(AlipyActivity.class, shadowOf(r).getNextStartedActivity());
		((TextView) pay.findViewById(R.id.alipay_amount)).setText("50");
		pay.findViewById(R.id.alipay_pay).performClick();
		// After paying, the test waits for an intent aimed at the Alipay package; its EXTRA_TEXT
		// carries the pay info with the amount 50 formatted as "50.00".
		TestSupport.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent handed = shadowOf(pay).getNextStartedActivity();
		assertEquals(MobileSecurePayHelper.ALIPAY_PACKAGE, handed.getPackage());
		assertTrue(handed.getStringExtra(Intent.EXTRA_TEXT).contains("total_fee=\"50.00\""));
	}
}
