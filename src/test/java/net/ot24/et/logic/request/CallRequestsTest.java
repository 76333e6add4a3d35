/*
 * Checks the PSTN and SIP call requests against the server. Each request fills the CallRecords in
 * the shared called map in place and reports a call id and summed rate to its callback. An answer
 * carrying isask goes to the ask callback instead.
 */
package net.ot24.et.logic.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;

import net.ot24.et.callback.BaseCallback;
import net.ot24.et.logic.call.model.CallRecord;
import net.ot24.et.logic.call.model.CallState;
import net.ot24.et.sqtlib.R;

import org.json.JSONObject;
import org.junit.Test;

public class CallRequestsTest extends RequestTestBase {
	final LinkedHashMap<String, CallRecord> called = new LinkedHashMap<String, CallRecord>();

	/** Two good numbers (rates 0.1 and 0.12) and one in the wrong form; the caller's rate is 0.1. */
	void numbers() {
		// The map keeps insertion order; "12" is the number in the wrong form.
		for (String number : new String[] { "13900000001", "01062000000", "12" })
			called.put(number, new CallRecord());
	}

	/**
	 * placedMessage is the string id that a placed call's record must show, which is different for
	 * direct and callback calls.
	 */
	void checkRecords(int placedMessage) {
		CallRecord good = called.get("13900000001");
		assertEquals(CallState.call, good.getState());
		assertEquals(context.getString(placedMessage), good.getMessage());
		assertEquals("9501313900000001", good.getCallNum());
		assertEquals(0.1, good.getRate(), 1e-9);
		assertEquals(0.12, called.get("01062000000").getRate(), 1e-9);
		CallRecord bad = called.get("12");
		assertEquals(CallState.err, bad.getState());
		assertEquals(context.getString(R.string.call_number_error), bad.getMessage());
		assertNull(bad.getCallNum());
	}

	@Test
	public void pstnCallStoresEachRecordAndSumsTheRates() throws Exception {
		numbers();
		Rec rec = run(new PstnCallRequest(context, 0, called, "0", "dial"), PstnCallCallback.class);
		assertEquals("P1", rec.arg(0));
		// 0.32 is the caller's rate 0.1 plus the good numbers' 0.1 and 0.12; the bad number adds
		// nothing.
		assertEquals(0.32, (Double) rec.arg(1), 1e-9);
		checkRecords(R.string.call_direct);
	}

	@Test
	public void sipCallStoresEachRecordAndSumsTheRates() throws Exception {
		numbers();
		Rec rec = run(new SipCallRequest(context, 0, called, "0", "dial"), SipCallCallback.class);
		assertEquals("P1", rec.arg(0));
		assertEquals(0.32, (Double) rec.arg(1), 1e-9);
		checkRecords(R.string.call_callback);
	}

	@Test
	public void isaskOneGoesToTheAskCallbackAndLeavesTheRecords() throws Exception {
		numbers();
		ApiRequest[] requests = { new PstnCallRequest(context, 0, called, "0", "dial"),
				new SipCallRequest(context, 0, called, "0", "dial") };
		Class<?>[] types = { PstnCallCallback.class, SipCallCallback.class };
		for (int i = 0; i < 2; i++) {
			Rec rec = new Rec();
			// Here the callback is set and handleResponse is called directly with a bare isask
			// answer, so no network is used.
			requests[i].callback = (BaseCallback) rec.as(types[i]);
			requests[i].handleResponse(new JSONObject().put("isask", 1));
			assertEquals(i == 0 ? "onPstnAsk" : "onSipAsk", rec.method);
		}
		// An isask answer must leave the records untouched, so the good number still has no state.
		assertNull(called.get("13900000001").getState());
	}
}
