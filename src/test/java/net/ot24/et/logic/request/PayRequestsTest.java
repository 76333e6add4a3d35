/*
 * Checks four payment requests while the test server reports every order as unpaid, looking only
 * at what each callback is handed. That is the pay info string for Alipay, the refusal text for a
 * card, and the unpaid answer, whole or split, for SMS and market pay.
 */
package net.ot24.et.logic.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** The billing stand-in answers unpaid; the callbacks get that answer. */
public class PayRequestsTest extends RequestTestBase {

	@Test
	public void alipayGivesTheUnpaidOrdersPayInfo() throws Exception {
		Rec rec = run(new AlipayRequest(context, "10", null, "k", "v"), AlipayCallback.class);
		assertEquals("订单已生成，尚未支付", rec.arg(0));
		// The amount "10" comes back formatted as total_fee "10.00", next to the signed-in user's
		// uid "10001".
		assertTrue(((String) rec.arg(1)).contains("subject=\"SQT_PAY\"&body=\"android\"&total_fee=\"10.00\"&uid=\"10001\""));
	}

	@Test
	public void cardPayIsNotAccepted() throws Exception {
		Rec rec = run(new CardPayRequest(context, "8888", "1234", null), CardPayCallback.class);
		assertEquals("充值卡未被接受，支付未完成", rec.arg(0));
	}

	@Test
	public void smsPayGivesTheUnpaidAnswer() throws Exception {
		JSONObject answer = (JSONObject) run(new SmsPayRequest(context, "key1"), SmsPayCallback.class).arg(0);
		assertEquals("0", answer.getString("ispay"));
		// The SMS content starts with the key passed in, followed by the order id taken from the
		// same answer.
		assertTrue(answer.getJSONObject("sms").getString("content").startsWith("SQT key1 " + answer.getString("orderid")));
	}

	@Test
	public void marketPayIsUnpaid() throws Exception {
		Rec rec = run(new MarketPayRequest(context, "key1"), MarketPayCallback.class);
		assertEquals("0", rec.arg(0));
		// The first argument is the unpaid flag "0" and the second the pay text.
		assertTrue(((String) rec.arg(1)).startsWith("SQT"));
	}
}
