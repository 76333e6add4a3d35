/*
 * An entity that DB saves in its User table; with no id field, it is keyed by uid.
 * ApiRequest.saveUser fills and stores it, and the uid setting in SettingsDao picks which row is
 * the signed-in user.
 */
package net.ot24.et.logic.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.ot24.et.data.Database;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.sqtlib.ui.setting.account.LoginActivity;

/**
 * The signed-in account; its key in the database is its uid.
 */
public class User {
	private String uid;
	private String pwd;
	private String answerPhone;
	private String packageId;
	private String point;
	private String vipnum;
	/**
	 * Stored as one text column; MyPackage.list parses it.
	 */
	private String myPackage;
	private String vip;

	/** The signed-in user, or null when there is none. */
	public static User getFromDB() {
		// Looks up the row whose uid equals the stored uid setting; returns null when there is no
		// such row.
		return Database.findById(SettingsDao.getUid(), User.class);
	}

	/**
	 * Does a database lookup on each call.
	 */
	public static boolean isNoLogin(Context context) {
		return getFromDB() == null;
	}

	/** Opens the login screen. */
	public static void login(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// Starting an activity from a non-Activity context, such as the application or a service,
		// needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getAnswerPhone() {
		return answerPhone;
	}

	public void setAnswerPhone(String answerPhone) {
		this.answerPhone = answerPhone;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getVipnum() {
		return vipnum;
	}

	public void setVipnum(String vipnum) {
		this.vipnum = vipnum;
	}

	/** The user's packages as JSON array text (see {@link MyPackage#list}). */
	public String getMyPackage() {
		return myPackage;
	}

	public void setMyPackage(String myPackage) {
		this.myPackage = myPackage;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
