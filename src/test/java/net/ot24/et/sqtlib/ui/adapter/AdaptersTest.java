/*
 * Exercises GiftTaskAdapter, ComboAdapter and WeatherUtils under Robolectric. The gift task tests
 * check row texts and how button and row clicks reach a TaskClickListener; the shared clicks list
 * records each listener call in order, so whole sequences are compared. The combo test runs a
 * delete through the confirm dialog and the test server, then checks the adapter, the toast and
 * the stored user.
 */
package net.ot24.et.sqtlib.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;
import net.ot24.et.TestSupport;
import net.ot24.et.logic.entity.GiftTask;
import net.ot24.et.logic.entity.User;
import net.ot24.et.logic.request.PackageGetCallback;
import net.ot24.et.logic.request.PackageGetRequest;
import net.ot24.et.sqtlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	final List<String> clicks = new ArrayList<String>();
	/**
	 * Records which listener method fired and with what, as "at <position>" or "id <taskId>".
	 */
	final TaskClickListener recorder = new TaskClickListener() {
		@Override
		public void onTaskClickedById(String taskId) {
			clicks.add("id " + taskId);
		}

		@Override
		public void onTaskClickedAt(int position) {
			clicks.add("at " + position);
		}
	};

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void giftTaskRowsShowTitleGiftAndButtonByStatus() {
		Context context = RuntimeEnvironment.getApplication();
		// The last GiftTask field is the status; "0", "1" and "2" are expected to show the three
		// button texts in buttons below, in that order.
		List<GiftTask> tasks = Arrays.asList(new GiftTask("t1", "签到", "10积分", "0"),
				new GiftTask("t2", "分享", "20积分", "1"), new GiftTask("t3", "邀请", "30积分", "2"));
		GiftTaskAdapter adapter = new GiftTaskAdapter(context, tasks, recorder);
		FrameLayout parent = new FrameLayout(context);
		String[] buttons = { "做任务", "已完成", "无" };
		View[] rows = new View[3];
		for (int i = 0; i < 3; i++) {
			rows[i] = adapter.getView(i, null, parent);
			assertEquals(tasks.get(i).getTitle(), text(rows[i], R.id.task_item_text1));
			assertEquals(tasks.get(i).getGift(), text(rows[i], R.id.task_item_text2));
			assertEquals(buttons[i], text(rows[i], R.id.task_item_text3));
		}
		// Both the button and the row are clicked on each row. The status "0" row reports its
		// position twice, the status "1" row its id twice, and the status "2" row nothing, which
		// gives the four entries checked.
		rows[0].findViewById(R.id.task_item_text3).performClick();
		rows[0].performClick();
		rows[1].findViewById(R.id.task_item_text3).performClick();
		rows[1].performClick();
		rows[2].findViewById(R.id.task_item_text3).performClick();
		rows[2].performClick();
		assertEquals(Arrays.asList("at 0", "at 0", "id t2", "id t2"), clicks);
	}

	@Test
	public void recycledRunRowBecomingNoneRowReportsNothing() {
		Context context = RuntimeEnvironment.getApplication();
		GiftTaskAdapter adapter = new GiftTaskAdapter(context, Arrays.asList(
				new GiftTask("t1", "签到", "10积分", "0"), new GiftTask("t3", "邀请", "30积分", "2")), recorder);
		View row = adapter.getView(0, null, new FrameLayout(context));
		// Passing the row back as convertView must reuse the same view. The click handling it had
		// for the status "0" task must not survive its rebinding to the status "2" task, so clicks
		// stays empty.
		assertEquals(row, adapter.getView(1, row, null));
		row.findViewById(R.id.task_item_text3).performClick();
		row.performClick();
		assertEquals("无", text(row, R.id.task_item_text3));
		assertEquals(new ArrayList<String>(), clicks);
	}

	@Test
	public void comboDeleteConfirmsCancelsOnServerAndLeavesListAndUser() throws Exception {
		// ComboAdapter gets a real Activity here, because its delete path shows an AlertDialog,
		// which Android shows only with an activity context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ApiServer server = TestSupport.startServer();
		// The server is stopped in finally, so a failed assertion does not leave it running.
		try {
			TestSupport.signIn(activity);
			// Packages are loaded before the adapter is built; the count of 1 comes from that
			// stored result.
			loadPackages(activity);
			ComboAdapter adapter = new ComboAdapter(activity);
			assertEquals(1, adapter.getCount());
			View row = adapter.getView(0, null, new FrameLayout(activity));
			assertEquals("包月套餐", text(row, R.id.combo_item_name));

			row.findViewById(R.id.combo_item_delete).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			ok.performClick();
			// The cancel finishes asynchronously, so the test polls until the row is gone before
			// checking the toast and the user's stored packages.
			TestSupport.until(() -> adapter.getCount() == 0);
			assertEquals("已退订：包月套餐", ShadowToast.getTextOfLatestToast());
			assertEquals("[]", User.getFromDB().getMyPackage());

			loadPackages(activity); // the stand-in no longer has it either
			assertEquals("[]", User.getFromDB().getMyPackage());
		} finally {
			server.stop();
		}
	}

	/**
	 * Starts PackageGetRequest and waits with TestSupport.until for onPackageGot. The one-element
	 * array lets the anonymous callback set a flag that the lambda can read, and onError fails the
	 * test with the message it got.
	 */
	static void loadPackages(Context context) throws Exception {
		final boolean[] got = { false };
		new PackageGetRequest(context).start(new PackageGetCallback() {
			@Override
			public void onPackageGot() {
				got[0] = true;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onError(String code, String reason, String message) {
				throw new AssertionError(message);
			}
		});
		TestSupport.until(() -> got[0]);
	}

	@Test
	public void weatherIconWeekNameAndDayText() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Each weather code is checked against its expected drawable for the given theme colour;
		// code 23 has no icon and yields 0.
		assertEquals(R.drawable.weather_w_1, WeatherUtils.getWeatherIcon(ThemeColor.white, 1));
		assertEquals(R.drawable.weather_w_2, WeatherUtils.getWeatherIcon(ThemeColor.white, 3));
		assertEquals(R.drawable.weather_w_3, WeatherUtils.getWeatherIcon(ThemeColor.black, 11));
		assertEquals(R.drawable.weather_w_4, WeatherUtils.getWeatherIcon(ThemeColor.white, 12));
		assertEquals(R.drawable.weather_w_5, WeatherUtils.getWeatherIcon(ThemeColor.white, 22));
		assertEquals(0, WeatherUtils.getWeatherIcon(ThemeColor.white, 23));
		assertEquals("晴", WeatherUtils.getWeatherText(context, 1));
		// 2024-05-06 is a Monday
		assertEquals("周一", WeatherUtils.getWeekName(context, WeekNameType.type1, "2024-05-06", 0));
		// The last argument is a day offset from the base date: 0 gives the base day's short name,
		// 6 the day six later, and type2 gives the long form of the name.
		assertEquals("周日", WeatherUtils.getWeekName(context, WeekNameType.type1, "2024-05-06", 6));
		assertEquals("星期六", WeatherUtils.getWeekName(context, WeekNameType.type2, "2024-05-06", 5));
		assertEquals("今天", WeatherUtils.getDayText(context, "2024-05-06", 0));
		// An offset of 0 gives the today text, while 26 crosses into the next month and is shown
		// as month and day.
		assertEquals("6月1日", WeatherUtils.getDayText(context, "2024-05-06", 26));
	}
}
