/*
 * Runs the remaining API requests against the test server and checks what each callback receives
 * and what the request stored. That means settings in the "et_settings" preferences, fields on the
 * user in the database, or parsed JSON. The last test skips the server and feeds each listed
 * request an empty JSON answer through handle, expecting every one to report ApiRequest.CODE_DATA
 * to onError.
 */
package net.ot24.et.logic.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;

import net.ot24.et.callback.BaseCallback;
import net.ot24.et.logic.call.model.CallRecord;
import net.ot24.et.logic.entity.User;
import net.ot24.et.logic.entity.theme.ThemeData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class OtherRequestsTest extends RequestTestBase {

	@Test
	public void eggGetStoresTheSettings() throws Exception {
		Rec rec = run(new EggGetRequest(context), EggGetCallback.class);
		// The third argument must equal the rule text that was just stored, so the callback and
		// the preferences agree; the fourth is expected to be empty.
		assertArrayEquals(new Object[] { "3", "10", setting("egg_rule"), "" }, rec.args);
		assertEquals("3", setting("egg_free_times"));
		assertEquals("10", setting("egg_integral"));
		assertTrue(setting("egg_rule").contains("10积分"));
	}

	@Test
	public void eggOpenUsesAFreeTimeAndStoresTheUsersPoints() throws Exception {
		Rec rec = run(new EggOpenRequest(context), EggOpenCallback.class);
		// Argument 1 is the free times left after this open, and the same value is stored as
		// egg_free_times.
		assertEquals("2", rec.arg(1));
		assertEquals("2", setting("egg_free_times"));
		assertEquals(rec.arg(0), setting("egg_last"));
		// The user's points are taken as 100 before the open. The gain must be one of the listed
		// prize sizes, and the message names the points only when the gain is above zero.
		int won = Integer.parseInt(User.getFromDB().getPoint()) - 100;
		assertTrue(Arrays.asList(0, 5, 10, 20, 50).contains(won));
		assertEquals(won > 0, ((String) rec.arg(0)).contains(won + "积分"));
	}

	@Test
	public void vipNumAddStoresTheNumbersOnTheUser() throws Exception {
		Rec rec = run(new VipNumAddRequest(context, new String[] { "13900000001", "13900000002" }, false),
				VipNumAddCallback.class);
		assertEquals("VIP号码已保存", rec.arg(0));
		assertArrayEquals(new String[] { "13900000001", "13900000002" }, (String[]) rec.arg(1));
		// Each number is stored followed by a ';', so two numbers give the joined text with a
		// trailing separator.
		assertEquals("13900000001;13900000002;", User.getFromDB().getVipnum());
	}

	@Test
	public void themeLoadsBothGroupsAndTheVipLevel() throws Exception {
		ThemeData data = (ThemeData) run(new ThemeRequest(context), ThemeCallback.class).arg(0);
		assertEquals("1", data.getVip());
		assertEquals("头像", data.getAvatarTitle());
		assertEquals("主题", data.getThemeTitle());
		assertEquals(2, data.getAvatarList().size());
		assertEquals("starry", data.getThemeList().get(2).getName());
		// Download links are built from the server's own address plus the theme file path, which
		// is why the expected value uses server.url().
		assertEquals(server.url() + "/theme/file/starry.zip", data.getThemeList().get(2).getDownload());
	}

	@Test
	public void weatherIsMadeFromThePhoneNumber() throws Exception {
		JSONObject answer = (JSONObject) run(new WeatherRequest(context, "13800000001", false),
				WeatherCallback.class).arg(0);
		assertEquals("北京", answer.getString("city"));
		assertEquals(3, answer.getJSONArray("days").length());
	}

	@Test
	public void contactsAreThoseNewerThanTheVersionsSent() throws Exception {
		// One version entry is sent: id "1" at ver "2". The answer holds only the contacts newer
		// than what was sent, here two of them in this order.
		JSONArray versions = new JSONArray().put(new JSONObject().put("id", "1").put("ver", "2"));
		JSONArray contacts = ((JSONObject) run(new ContactsRequest(context, versions), ContactsCallback.class)
				.arg(0)).getJSONArray("contacts");
		assertEquals(2, contacts.length());
		assertEquals("李四", contacts.getJSONObject(0).getString("name"));
		assertEquals("王五", contacts.getJSONObject(1).getString("name"));
	}

	@Test
	public void anAnswerMissingARequiredKeyEndsInOnError() throws Exception {
		// A single empty LinkedHashMap is handed to both the PSTN and SIP call requests.
		LinkedHashMap<String, CallRecord> map = new LinkedHashMap<String, CallRecord>();
		ApiRequest[] requests = { new AlipayRequest(context, "1", null, null), new AttendanceQueryRequest(context, false),
				new BindAccountRequest(context, "86", "a", "p", "m", "c"), new CardPayRequest(context, "1", "2", null),
				new ContactsRequest(context, null), new EggGetRequest(context), new EggOpenRequest(context),
				new MallBuyRequest(context, "a1", ""), new MallDetailRequest(context, "a1"), new MallListRequest(context),
				new MallRecommendRequest(context, false, "vip"), new MessageDetailRequest(context, null, false),
				new MessageLogRequest(context, null, false), new MigrateRequest(context, "a", "p", false),
				new PackageCancelRequest(context, "P1"), new PackageGetRequest(context),
				new PstnCallRequest(context, 0, map, "0", ""), new SipCallRequest(context, 0, map, "0", ""),
				new SignInRequest(context, "", false), new SwitchUserRequest(context, "86", "a", "p"),
				new ThemeRequest(context), new VipNumAddRequest(context, null, false) };
		// Each request gets a fresh recorder as its callback, and handle is called directly, so no
		// request goes to the server. The request's path is the failure message, naming whichever
		// request did not end with CODE_DATA in rec.code.
		for (ApiRequest request : requests) {
			Rec rec = new Rec();
			request.callback = rec.as(BaseCallback.class);
			request.handle(new JSONObject());
			assertEquals(request.path, ApiRequest.CODE_DATA, rec.code);
		}
	}
}
