/*
 * Serves both the list entry and the detail view. The seven-argument constructor fills the list
 * fields, while endTime, detail, title, canBuy and button are set one by one through setters.
 */
package net.ot24.et.logic.entity.mall;

/**
 * An item of the mall, from its list or its detail.
 */
public class MallItem {
	private String id;
	private String img;
	private String name;
	private String price;
	private String info;
	/**
	 * mark and userInfo have no setters, so only the seven-argument constructor can give them a
	 * value; with the no-argument constructor they stay null.
	 */
	private String mark;
	private String userInfo;
	private String endTime;
	private String detail;
	private String title;
	/**
	 * canBuy is held as text, not as a boolean.
	 */
	private String canBuy;
	private String button;

	/**
	 * Leaves every field null until its setter runs.
	 */
	public MallItem() {
	}

	/**
	 * The arguments map to the fields in this order.
	 */
	public MallItem(String id, String img, String name, String price, String info, String mark,
			String userInfo) {
		this.id = id;
		this.img = img;
		this.name = name;
		this.price = price;
		this.info = info;
		this.mark = mark;
		this.userInfo = userInfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getMark() {
		return mark;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCanBuy() {
		return canBuy;
	}

	public void setCanBuy(String canBuy) {
		this.canBuy = canBuy;
	}

	public String getButton() {
		return button;
	}

	public void setButton(String button) {
		this.button = button;
	}
}
