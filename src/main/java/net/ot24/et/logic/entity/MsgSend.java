/*
 * Holds the sender, receiver, title and text of an outgoing message, set once by the constructor
 * and read through getters, with nothing to change them afterwards.
 */
package net.ot24.et.logic.entity;

/**
 * A message to send.
 */
public class MsgSend {
	private String from;
	private String to;
	private String title;
	private String msg;

	public MsgSend(String from, String to, String title, String msg) {
		this.from = from;
		this.to = to;
		this.title = title;
		this.msg = msg;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getTitle() {
		return title;
	}

	public String getMsg() {
		return msg;
	}
}
