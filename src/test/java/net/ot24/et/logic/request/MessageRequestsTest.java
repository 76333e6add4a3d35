/*
 * Checks the message requests against the test server. Each test runs a request through
 * RequestTestBase.run, then reads the message log back with MessageLogRequest to see what sending,
 * loading a detail or marking read changed. The log helper asks for the messages after a given id
 * and takes the list from the callback's first argument.
 */
package net.ot24.et.logic.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import net.ot24.et.logic.entity.Msg;
import net.ot24.et.logic.entity.MsgSend;

import org.junit.Test;

public class MessageRequestsTest extends RequestTestBase {

	/**
	 * Builds a Msg that carries only an id, with every other field null; the log request uses it
	 * as the point to list after, and the detail request as the message to fill.
	 */
	static Msg msg(String id) {
		return new Msg(id, null, null, null, null, null, null, null, null);
	}

	@SuppressWarnings("unchecked")
	List<Msg> log(String after) throws Exception {
		// The cast holds because the recorder keeps the result method's arguments, and
		// MessageLogCallback's result arrives with the list as the first of them.
		return (List<Msg>) run(new MessageLogRequest(context, msg(after), false), MessageLogCallback.class).arg(0);
	}

	@Test
	public void sentMessageShowsInTheLogFromTheUser() throws Exception {
		MsgSend send = new MsgSend("10001", "13800000002", "hi", "hello");
		assertEquals("onSent", run(new MessageSendRequest(context, send, false), MessageSendCallback.class).method);
		// Asking after id "2" leaves only the message just sent, so the log holds exactly one
		// entry.
		List<Msg> log = log("2");
		assertEquals(1, log.size());
		assertEquals("hello", log.get(0).getBody());
		assertEquals("10001", log.get(0).getFrom());
	}

	@Test
	public void logHoldsTheMessagesAfterTheOneGivenWithOthersSendersCleared() throws Exception {
		List<Msg> log = log("0");
		assertEquals(2, log.size());
		assertEquals("1", log.get(0).getMsgid());
		assertEquals("砸金蛋", log.get(1).getHead());
		assertNull(log.get(1).getFrom());
		assertEquals(1, log("1").size());
	}

	@Test
	public void detailFillsTheMessageGiven() throws Exception {
		Msg msg = msg("1");
		assertEquals("onDetailLoaded", run(new MessageDetailRequest(context, msg, false),
				MessageDetailCallback.class).method);
		assertEquals("系统消息", msg.getType());
		assertEquals("欢迎使用网络电话，签到可领积分。", msg.getBody());
	}

	@Test
	public void readMarksTheMessagesRead() throws Exception {
		// An unread message has an empty mtime. After the read request, the first message carries
		// a 19-character time text, while the second, which was not in the read list, stays empty.
		assertEquals("", log("0").get(0).getMtime());
		assertEquals("onRead", run(new MessageReadRequest(context, Arrays.asList(msg("1"))),
				MessageReadCallback.class).method);
		List<Msg> log = log("0");
		assertEquals(19, log.get(0).getMtime().length());
		assertEquals("", log.get(1).getMtime());
	}
}
