/*
 * Holds two ints, a name and an index for one grid cell. The constructor's index argument is kept
 * as mType, and all four values are fixed after construction.
 */
package net.ot24.et.logic.entity;

/**
 * A cell of the sign-in prize grid.
 */
public class SiginItem {
	private int mItemBg;
	private String mItemName;
	private int mImageSource;
	private int mType;

	public SiginItem(int itemBg, String itemName, int imageSource, int index) {
		this.mItemBg = itemBg;
		this.mItemName = itemName;
		this.mImageSource = imageSource;
		this.mType = index;
	}

	public int getmItemBg() {
		return mItemBg;
	}

	public String getmItemName() {
		return mItemName;
	}

	public int getmType() {
		return mType;
	}

	public int getmImageSource() {
		return mImageSource;
	}
}
