/*
 * Holds a catalogue entry's eight strings from the constructor, plus a progress value that starts
 * at 0 and changes only through setProgress.
 */
package net.ot24.et.logic.entity.theme;

import android.content.Context;

import java.io.File;

/**
 * A skin of the catalogue; progress is its download progress (100 = on the device).
 */
public class ThemeItem {
	private String img;
	private String download;
	private String tlMark;
	private String brMark;
	private String name;
	private String type;
	private String needVip;
	private String download0;
	/**
	 * The only field that can change after construction.
	 */
	private int progress;

	public ThemeItem(String img, String download, String tlMark, String brMark, String name,
			String type, String needVip, String download0) {
		this.img = img;
		this.download = download;
		this.tlMark = tlMark;
		this.brMark = brMark;
		this.name = name;
		this.type = type;
		this.needVip = needVip;
		this.download0 = download0;
	}

	/** The file the skin is downloaded to. */
	public File getLocalFile(Context context) {
		// Built from the app's private files dir and the name: a name of blue gives
		// <filesDir>/skins/blue.zip. The skins folder is not created here.
		return new File(context.getFilesDir(), "skins/" + name + ".zip");
	}

	public String getImg() {
		return img;
	}

	public String getDownload() {
		return download;
	}

	public String getTlMark() {
		return tlMark;
	}

	public String getBrMark() {
		return brMark;
	}

	public String getName() {
		return name;
	}

	public String getNeedVip() {
		return needVip;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
