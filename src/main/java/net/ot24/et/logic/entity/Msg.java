/*
 * Holds a message's nine strings; only body, type and from can change after construction, through
 * their setters.
 */
package net.ot24.et.logic.entity;

/**
 * A message; its id is the server's id "i".
 */
public class Msg {
	private String id;
	private String head;
	private String body;
	private String type;
	private String wtime;
	private String etime;
	private String mtime;
	private String from;
	private String to;

	/**
	 * The arguments map to the fields in this order: id, head, body, type, wtime, etime, mtime,
	 * from, to.
	 */
	public Msg(String id, String head, String body, String type, String wtime, String etime,
			String mtime, String from, String to) {
		this.id = id;
		this.head = head;
		this.body = body;
		this.type = type;
		this.wtime = wtime;
		this.etime = etime;
		this.mtime = mtime;
		this.from = from;
		this.to = to;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the same id as getId under a second name.
	 */
	public String getMsgid() {
		return id;
	}

	public String getHead() {
		return head;
	}

	public String getBody() {
		return body;
	}

	/**
	 * Replaces the text given at construction.
	 */
	public void setBody(String body) {
		this.body = body;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWtime() {
		return wtime;
	}

	public String getEtime() {
		return etime;
	}

	public String getMtime() {
		return mtime;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}
}
