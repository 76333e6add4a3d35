/*
 * Runs the account requests through RequestTestBase.run against the server's seeded accounts and
 * checks each callback's arguments and what is stored. Binding an old account moves its balance to
 * a new user, who becomes the stored, signed-in user. Migrating also moves the balance. Login
 * looks up the account only within the country code sent.
 */
package net.ot24.et.logic.request;

import static org.junit.Assert.assertEquals;

import net.ot24.et.TestSupport;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.logic.entity.User;

import org.junit.Test;

public class AccountRequestsTest extends RequestTestBase {

	@Test
	public void bindMovesTheOldBalanceToANewUserWhoIsStored() throws Exception {
		Rec rec = run(new BindAccountRequest(context, "86", "old001", "111111", "13800000003", "3456"),
				BindAccountCallback.class);
		assertEquals("绑定成功，转入余额20.00元", rec.arg(0));
		User user = User.getFromDB();
		assertEquals(SettingsDao.getUid(), user.getUid());
		assertEquals("11001", user.getUid());
		assertEquals("13800000003", user.getAnswerPhone());
	}

	@Test
	public void loginFindsTheAccountWithinTheCountrySent() throws Exception {
		// The seeded account signs in under 86 elsewhere, so the same credentials with 852 must
		// get the account-or-password error.
		Rec rec = run(new SwitchUserRequest(context, "852", TestSupport.ACCOUNT, TestSupport.PASSWORD),
				SwitchUserCallback.class);
		assertEquals("帐号或密码错误", rec.message);
	}

	@Test
	public void migrateMovesTheOldBalance() throws Exception {
		Rec rec = run(new MigrateRequest(context, "old001", "111111", false), MigrateCallback.class);
		assertEquals("迁移成功，转入余额20.00元", rec.arg(0));
	}
}
