/*
 * Notified after the user's package list has been fetched and stored.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface PackageGetCallback extends BaseCallback {
	/**
	 * 我的套餐已获取并保存
	 */
	void onPackageGot();
}
