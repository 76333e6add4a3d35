/*
 * Holds four strings set once by the constructor, in argument order, with getters only, so a task
 * never changes after creation.
 */
package net.ot24.et.logic.entity;

/**
 * A gift task; status "0" to run, "1" done, "2" none.
 */
public class GiftTask {
	private String id;
	private String title;
	private String gift;
	private String status;

	public GiftTask(String id, String title, String gift, String status) {
		this.id = id;
		this.title = title;
		this.gift = gift;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getGift() {
		return gift;
	}

	public String getStatus() {
		return status;
	}
}
