/*
 * Checks the mall requests against the server's seeded mall data: list, detail, buy,
 * recommendation and the user's packages. run returns what each callback received. Buying and
 * cancelling change server state, so later list and package-get calls show the new balance and
 * packages.
 */
package net.ot24.et.logic.request;

import static org.junit.Assert.assertEquals;

import net.ot24.et.logic.entity.MyPackage;
import net.ot24.et.logic.entity.User;
import net.ot24.et.logic.entity.mall.MallInfo;
import net.ot24.et.logic.entity.mall.MallItem;

import org.junit.Test;

public class MallRequestsTest extends RequestTestBase {

	@Test
	public void listHoldsTheBalanceSectionsAndWhatTheUserOwns() throws Exception {
		MallInfo info = (MallInfo) run(new MallListRequest(context), MallListCallback.class).arg(0);
		assertEquals("50.00", info.getBalance());
		assertEquals("通话套餐", info.getTitleA());
		assertEquals(2, info.getListA().size());
		assertEquals("已购买", info.getListA().get(0).getUserInfo());
		// An item the user does not own has an empty userInfo, not null.
		assertEquals("", info.getListA().get(1).getUserInfo());
		assertEquals("b1", info.getListB().get(0).getId());
		assertEquals("c1", info.getListC().get(0).getId());
		assertEquals("ipcall_service", info.getWechat());
	}

	@Test
	public void detailSaysWhetherTheBalanceCoversThePrice() throws Exception {
		MallItem item = (MallItem) run(new MallDetailRequest(context, "a2"), MallDetailCallback.class).arg(0);
		assertEquals("a2", item.getId());
		assertEquals("80.00", item.getPrice());
		// Item a2 costs 80.00 against the 50.00 balance seen in the list, so canBuy is "0" and the
		// button says the balance is too low.
		assertEquals("0", item.getCanBuy());
		assertEquals("余额不足", item.getButton());
	}

	@Test
	public void buyChecksTheBalanceAndAddsThePackage() throws Exception {
		// Buying a2 fails with code -1, and buying b1 then succeeds.
		Rec rec = run(new MallBuyRequest(context, "a2", "mall"), MallBuyCallback.class);
		assertEquals("-1", rec.code);
		assertEquals("余额不足，请先充值", rec.message);
		assertEquals("购买成功：VIP月卡", run(new MallBuyRequest(context, "b1", "mall"), MallBuyCallback.class).arg(0));
		run(new PackageGetRequest(context), PackageGetCallback.class);
		// Package-get must run before reading, so that the new package is stored on the user; it
		// comes after the seeded P1, at index 1.
		assertEquals("VIP月卡", MyPackage.list(User.getFromDB().getMyPackage()).get(1).getName());
		MallInfo info = (MallInfo) run(new MallListRequest(context), MallListCallback.class).arg(0);
		assertEquals("30.00", info.getBalance());
	}

	@Test
	public void recommendGivesTheDescribeAndJump() throws Exception {
		Rec rec = run(new MallRecommendRequest(context, false, "vip"), MallRecommendCallback.class);
		// Argument 1 is the jump address and argument 0 the describe text.
		assertEquals("http://mall.example/vip", rec.arg(1));
		assertEquals("开通VIP，可使用全部VIP主题和VIP号码。", rec.arg(0));
	}

	@Test
	public void packageGetStoresThePackagesOnTheUser() throws Exception {
		assertEquals("onPackageGot", run(new PackageGetRequest(context), PackageGetCallback.class).method);
		MyPackage pack = MyPackage.list(User.getFromDB().getMyPackage()).get(0);
		assertEquals("P1", pack.getComboId());
		assertEquals("包月套餐", pack.getName());
	}

	@Test
	public void packageCancelRemovesThePackage() throws Exception {
		Rec rec = run(new PackageCancelRequest(context, "P1"), PackageCancelCallback.class);
		assertEquals("已退订：包月套餐", rec.arg(0));
		run(new PackageGetRequest(context), PackageGetCallback.class);
		// After P1 is cancelled and the packages are fetched again, the stored list is the empty
		// JSON array.
		assertEquals("[]", User.getFromDB().getMyPackage());
	}
}
