package net.ot24.et.sqtlib.alipay;

import android.content.Context;
import android.content.pm.PackageManager;

import net.ot24.et.sqtlib.R;
import net.ot24.et.utils.Log2;

/** Checks that the Alipay app, which takes the payments, is on the device. */
public class MobileSecurePayHelper {

	public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

	Context context;

	public MobileSecurePayHelper(Context context) {
		this.context = context;
	}

	/** True when the Alipay app is installed; otherwise tells the user and answers false. */
	public boolean detectMobile_sp() {
		try {
			context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			Log2.showTip(context, context.getString(R.string.alipay_not_installed));
			return false;
		}
	}
}
