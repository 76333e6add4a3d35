/*
 * The fields use A/B names while the accessors use avatar/theme names: titleA and itemsA back the
 * avatar methods, and titleB and itemsB back the theme methods.
 */
package net.ot24.et.logic.entity.theme;

import java.util.List;

/**
 * The theme catalogue: group A (avatars) and group B (themes), and the user's vip level.
 */
public class ThemeData {
	private String vip;
	private String titleA;
	private String titleB;
	/**
	 * Both lists start null and hold the list passed to their setter, not a copy.
	 */
	private List<ThemeItem> itemsA;
	private List<ThemeItem> itemsB;

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getAvatarTitle() {
		return titleA;
	}

	public void setAvatarTitle(String title) {
		this.titleA = title;
	}

	public String getThemeTitle() {
		return titleB;
	}

	public void setThemeTitle(String title) {
		this.titleB = title;
	}

	public List<ThemeItem> getAvatarList() {
		return itemsA;
	}

	public void setAvatarList(List<ThemeItem> items) {
		this.itemsA = items;
	}

	public List<ThemeItem> getThemeList() {
		return itemsB;
	}

	public void setThemeList(List<ThemeItem> items) {
		this.itemsB = items;
	}
}
