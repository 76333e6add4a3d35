/*
 * A bean with a getter and setter for each of its fifteen fields, filled by whatever parses the
 * mall answer. It does no checks or conversion of its own.
 */
package net.ot24.et.logic.entity.mall;

import java.util.List;

/**
 * The mall page: balance, top line, advert, sections A, B and C, and the service contacts.
 */
public class MallInfo {
	/**
	 * Kept as text like every other scalar here, so any number formatting is up to the reader.
	 */
	private String balance;
	private String topText;
	private String topLink;
	private String adImg;
	private String adLink;
	/**
	 * Each section is a title plus its list: titleA goes with listA, titleB with listB, and titleC
	 * with listC.
	 */
	private String titleA;
	/**
	 * The lists start null. setListA keeps the passed list itself, so later changes to that list
	 * show here.
	 */
	private List<MallItem> listA;
	private String titleB;
	private List<MallItem> listB;
	private String titleC;
	private List<MallItem> listC;
	/**
	 * The four contact fields are independent strings, and any of them stays null if never set.
	 */
	private String email;
	private String qq;
	private String tel;
	private String wechat;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getTopText() {
		return topText;
	}

	public void setTopText(String topText) {
		this.topText = topText;
	}

	public String getTopLink() {
		return topLink;
	}

	public void setTopLink(String topLink) {
		this.topLink = topLink;
	}

	public String getAdImg() {
		return adImg;
	}

	public void setAdImg(String adImg) {
		this.adImg = adImg;
	}

	public String getAdLink() {
		return adLink;
	}

	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}

	public String getTitleA() {
		return titleA;
	}

	public void setTitleA(String titleA) {
		this.titleA = titleA;
	}

	public List<MallItem> getListA() {
		return listA;
	}

	public void setListA(List<MallItem> listA) {
		this.listA = listA;
	}

	public String getTitleB() {
		return titleB;
	}

	public void setTitleB(String titleB) {
		this.titleB = titleB;
	}

	public List<MallItem> getListB() {
		return listB;
	}

	public void setListB(List<MallItem> listB) {
		this.listB = listB;
	}

	public String getTitleC() {
		return titleC;
	}

	public void setTitleC(String titleC) {
		this.titleC = titleC;
	}

	public List<MallItem> getListC() {
		return listC;
	}

	public void setListC(List<MallItem> listC) {
		this.listC = listC;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
}
