package net.ot24.et.logic.entity;

/**
 * A header image of the sign screen and its link.
 */
public class SignHead {
	private String img;
	private String url;

	public SignHead() {
	}

	public SignHead(String img, String url) {
		this.img = img;
		this.url = url;
	}

	public String getSignImg() {
		return img;
	}

	public String getSignUrl() {
		return url;
	}
}
