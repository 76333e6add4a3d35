/*
 * Checks the sign-in calendar requests against the test server. The query stores 30 SignData rows,
 * the SignHead rows and summary values in SettingsDao; signing in updates today's row, the day
 * counts and the user's points. today() checks the stored calendar's shape before returning the
 * current date's row.
 */
package net.ot24.et.logic.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.List;

import net.ot24.et.data.Database;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.logic.entity.SignData;
import net.ot24.et.logic.entity.SignHead;
import net.ot24.et.logic.entity.User;

import org.json.JSONArray;
import org.junit.Test;

public class SignRequestsTest extends RequestTestBase {
	/**
	 * Taken from the JVM clock in ISO form, the same form as the stored sign days, so plain string
	 * comparison works.
	 */
	final String today = LocalDate.now().toString();

	/** The stored calendar row of today. */
	SignData today() {
		List<SignData> days = Database.findAllByWhere(SignData.class, null);
		assertEquals(30, days.size());
		// The calendar starts 15 days back, so index 15 is today and index 16 is tomorrow.
		assertEquals(LocalDate.now().minusDays(15).toString(), days.get(0).getSignDay());
		return days.get(15);
	}

	@Test
	public void queryStoresTheCalendarHeadsSummaryAndSettings() throws Exception {
		Rec rec = run(new AttendanceQueryRequest(context, false), AttendanceCallback.class);
		assertEquals(true, rec.arg(0));
		assertEquals("2", today().getSignType());
		// Index 16, the day after today, carries type "-1", unlike today's unsigned "2".
		assertEquals("-1", Database.findAllByWhere(SignData.class, null).get(16).getSignType());
		List<SignHead> heads = Database.findAllByWhere(SignHead.class, null);
		assertEquals("http://sign.example/rule", heads.get(0).getSignUrl());
		assertEquals("0", SettingsDao.getContinuousSignDays());
		assertEquals("0", SettingsDao.getTotalSignDays());
		assertEquals(today, SettingsDao.getToday());
		assertEquals("https://sign.example/readme", SettingsDao.getSignUrl());
		assertEquals("http://sign.example/winners", SettingsDao.getWinnerListUrl());
	}

	@Test
	public void signInReturnsTheHitAndFiveOtherPrizes_onlyForToday() throws Exception {
		// a past day is signed only through a paid recharge
		Rec past = run(new SignInRequest(context, LocalDate.now().minusDays(3).toString(), false), SignInCallback.class);
		// A past date ends in onError, so the recorder's message, not its args, holds the outcome.
		assertEquals("这一天不能签到", past.message);
		Rec rec = run(new SignInRequest(context, today, false), SignInCallback.class);
		String hit = (String) rec.arg(0);
		JSONArray prize = (JSONArray) rec.arg(1);
		assertEquals(5, prize.length());
		// The hit is not among the five other prizes, so the six shown prizes differ.
		assertTrue(!prize.toString().contains("\"" + hit + "\""));
		assertEquals("1", today().getSignType());
		assertEquals(hit, today().getSignResult());
		assertEquals("1", SettingsDao.getContinuousSignDays());
		assertEquals("1", SettingsDao.getTotalSignDays());
		// A hit made of digits followed by 积分 adds that many points to the starting 100; any other
		// prize adds none. For example "20积分" expects a point value of "120".
		int won = hit.matches("\\d+积分") ? Integer.parseInt(hit.replace("积分", "")) : 0;
		assertEquals(String.valueOf(100 + won), User.getFromDB().getPoint());
	}
}
