/*
 * Make-up sign-in payment screen: it reads a package id, package name, extension months and an
 * extension value from the launching intent, shows a fixed HTML notice in a WebView, and offers
 * seven charge options. Each payment path first starts login if no user is logged in. The
 * card-charge path opens ChargeEntryActivity with the extension value and key attendance under
 * request code 333, and a successful return turns this screen's result into RESULT_OK. Alipay
 * opens AlipyActivity, the web path copies an encrypted charge URL to the clipboard, and touch
 * dispatch cancels the vertical part of mostly horizontal drags.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;

import net.ot24.et.AppDb;
import net.ot24.et.crypto.Encryptor;
import net.ot24.et.logic.request.AlipayRequest;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.logic.entity.User;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.alipay.MobileSecurePayHelper;
import net.ot24.et.sqtlib.ui.recharge.AlipyActivity;
import net.ot24.et.sqtlib.ui.recharge.ChargeEntryActivity;
import net.ot24.et.sqtlib.ui.util.TitleBarHelper;
import net.ot24.et.sqtlib.ui.view.MyProgress;
import net.ot24.et.ui.base.BaseActivity;
import net.ot24.et.ui.debug.PageTracker;
import net.ot24.et.utils.Base64Utils;
import net.ot24.et.utils.ClipboardUtils;
import net.ot24.et.utils.ExceptionLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补签entry activity
 */
public class RetroactiveActivity extends BaseActivity {
	
	/**
	 * 后台服务器地址
	 */
	public static String baseUrl = "http://v3.api.example";

	/*这里有一份控件拷贝集合*/
	private ScrollView chargeScroll;
	private LinearLayout chargeLayout;
	private LinearLayout chargeMobileLayout;
	private ImageView chargeMobileImage;
	private TextView chargeMobileItem;
	private LinearLayout chargeUnionLayout;
	private ImageView chargeUnionImage;
	private TextView chargeUnionItem;
	private LinearLayout chargeTelecomLayout;
	private ImageView chargeTelecomImage;
	private TextView chargeTelecomItem;
	private LinearLayout chargeSqtLayout;
	private ImageView chargeSqtImage;
	private TextView chargeSqtItem;
	private LinearLayout chargeAlipayLayout;
	private ImageView chargeAlipayImage;
	private TextView chargeAlipayItem;
	private LinearLayout chargePurchaseLayout;
	private ImageView chargePurchaseImage;
	private TextView chargePurchaseItem;
	private LinearLayout chargeMoreLayout;
	private ImageView chargeMoreImage;
	private TextView chargeMoreItem;
	private TextView chargeNewPrivilege;	
	private MyProgress progressBarCharge;	
	private TextView settingDeclare;

	//从上一个界面得到
	String packageId;

	TextView packageinPrice;
	TextView packageinPackageInfo;
	ImageView packageinSelbutImg1;
	ImageView packageinSelbutImg2;
	ImageView packageinSelbutImg3;
	ImageView packageinSelbutImg4;
	TextView packageinSelbutText1;
	TextView packageinSelbutText2;
	TextView packageinSelbutText3;
	TextView packageinSelbutText4;
	WebView packageinDownInfoWeb;

	//从上一界面获取
	String extendType;


	/**
	 * Months of extension; stays 12 when the extend extra is missing or not a whole number,
	 * because onCreate only logs the parse failure.
	 */
	int extendMonths = 12;

	/**
	 * Forwarded as extendval to both the Alipay and the card-charge screens; onCreate replaces
	 * this default with the intent extra, which is null when absent.
	 */
	String extendValue = "";

	/**
	 * Angle in radians, about 34 degrees, compared with atan(dy/dx) in dispatchTouchEvent; drags
	 * flatter than this count as horizontal.
	 */
	final float touchAngleLimit = (float) 0.6;
	/**
	 * Finger position recorded on ACTION_DOWN, used as the origin for the angle check on later
	 * moves.
	 */
	float touchStartX;
	float touchStartY;

	AlipayRequest userLogic = null;
	String extra = "";

	Handler handler = new PayResultHandler(this);

	String extraText = "";

	/**
	 * Caches every view from activity_retroactive; it must run after setContentView, since
	 * findViewById returns null before a layout is set, and before onCreate touches
	 * chargePurchaseLayout or the packagein views.
	 */
	public void initViews(){
		chargeScroll = (ScrollView) findViewById(R.id.charge_scroll);
		chargeLayout = (LinearLayout) findViewById(R.id.charge_layout);
		chargeMobileLayout = (LinearLayout) findViewById(R.id.charge_mobile_layout);
		chargeMobileImage = (ImageView) findViewById(R.id.charge_mobile_image);
		chargeMobileItem = (TextView) findViewById(R.id.charge_mobile_item);
		chargeUnionLayout = (LinearLayout) findViewById(R.id.charge_union_layout);
		chargeUnionImage = (ImageView) findViewById(R.id.charge_union_image);
		chargeUnionItem = (TextView) findViewById(R.id.charge_union_item);
		chargeTelecomLayout = (LinearLayout) findViewById(R.id.charge_telecom_layout);
		chargeTelecomImage = (ImageView) findViewById(R.id.charge_telecom_image);
		chargeTelecomItem = (TextView) findViewById(R.id.charge_telecom_item);
		chargeSqtLayout = (LinearLayout) findViewById(R.id.charge_sqt_layout);
		chargeSqtImage = (ImageView) findViewById(R.id.charge_sqt_image);
		chargeSqtItem = (TextView) findViewById(R.id.charge_sqt_item);
		chargeAlipayLayout = (LinearLayout) findViewById(R.id.charge_alipay_layout);
		chargeAlipayImage = (ImageView) findViewById(R.id.charge_alipay_image);
		chargeAlipayItem = (TextView) findViewById(R.id.charge_alipay_item);
		chargePurchaseLayout = (LinearLayout) findViewById(R.id.charge_purchase_layout);
		chargePurchaseImage = (ImageView) findViewById(R.id.charge_purchase_image);
		chargePurchaseItem = (TextView) findViewById(R.id.charge_purchase_item);
		chargeMoreLayout = (LinearLayout) findViewById(R.id.charge_more_layout);
		chargeMoreImage = (ImageView) findViewById(R.id.charge_more_image);
		chargeMoreItem = (TextView) findViewById(R.id.charge_more_item);
		chargeNewPrivilege = (TextView) findViewById(R.id.charge_new_privilege);
		progressBarCharge = (MyProgress) findViewById(R.id.progressBar_charge);
		settingDeclare = (TextView) findViewById(R.id.setting_declare);

		packageinPrice = (TextView) findViewById(R.id.packagein_price);
		packageinPackageInfo = (TextView) findViewById(R.id.packagein_packageinfo);
		packageinSelbutImg1 = (ImageView) findViewById(R.id.packagein_selbut_img1);
		packageinSelbutImg2 = (ImageView) findViewById(R.id.packagein_selbut_img2);
		packageinSelbutImg3 = (ImageView) findViewById(R.id.packagein_selbut_img3);
		packageinSelbutImg4 = (ImageView) findViewById(R.id.packagein_selbut_img4);
		packageinSelbutText1 = (TextView) findViewById(R.id.packagein_selbut_text1);
		packageinSelbutText2 = (TextView) findViewById(R.id.packagein_selbut_text2);
		packageinSelbutText3 = (TextView) findViewById(R.id.packagein_selbut_text3);
		packageinSelbutText4 = (TextView) findViewById(R.id.packagein_selbut_text4);
		packageinDownInfoWeb = (WebView) findViewById(R.id.packagein_down_infoweb);
	}

	/**
	 * One listener instance receives clicks from all seven option rows; the rows are looked up
	 * again by id here rather than through the cached fields.
	 */
	void setupClickListeners() {
		OnClickListener chargeOnclick = new ChargeOptionClickListener(this);

		findViewById(R.id.charge_mobile_layout).setOnClickListener(chargeOnclick);
		findViewById(R.id.charge_union_layout).setOnClickListener(chargeOnclick);
		findViewById(R.id.charge_telecom_layout).setOnClickListener(chargeOnclick);
		findViewById(R.id.charge_sqt_layout).setOnClickListener(chargeOnclick);
		findViewById(R.id.charge_alipay_layout).setOnClickListener(chargeOnclick);
		findViewById(R.id.charge_purchase_layout).setOnClickListener(chargeOnclick);
		findViewById(R.id.charge_more_layout).setOnClickListener(chargeOnclick);

	}

	/** 检查有没有登录*/
	public void checkLogin() {
		// Starts the login flow only when no user is logged in; otherwise nothing happens.
		if (User.isNoLogin(this)) {
			User.login(this);
		}
	}

	/**
	 * 调用支付宝支付
	 */
	void goAlipay() {
		// When not logged in, only login is started and no payment screen opens, so the user has
		// to choose the option again afterwards.
		if (User.isNoLogin(this)) {
			User.login(this);
		} else {
			MobileSecurePayHelper mobileSecurePayHelper =
					new MobileSecurePayHelper(this);
			// AlipyActivity is launched only when the helper reports the secure pay component as
			// available; otherwise nothing further happens here.
			if (mobileSecurePayHelper.detectMobile_sp()) {
				Intent intent = new Intent(this, AlipyActivity.class);
				intent.putExtra("extendval",extendValue);
				startActivity(intent);
				// Result 1 is set as soon as a payment screen is launched, before any payment
				// outcome is known.
				setResult(1);
			}
		}
	}

	/**
	 * 网页充值
	 */
	String uid = "";
	int pointerCount = 0;
	String chargeUrl = "";

	void goWapCharge() {
		if (User.isNoLogin(this)) {
			User.login(this);
		} else {
			try {
				// 使 IOException 分支可达
				if (false) {
					throw (IOException) null;
				}
				// Builds the payload uid, pwd and t set to 1; pwd is left out when no User row
				// exists for the stored uid, so the payload then has only uid and t.
				JSONObject params = new JSONObject();
				uid = SettingsDao.getUid();
				params.put("uid", uid);
				User user = AppDb.database
						.findById(SettingsDao.getUid(), User.class);
				if (user != null) {
					params.put("pwd", user.getPwd());
				}
				params.put("t", "1");

				//生成url 地址
				String payParam = encryptParam(params.toString());
				// The Base64 text is appended as-is to the configured prefix, and chargeUrl keeps
				// the result for the clipboard step.
				chargeUrl = getString(R.string.config_chargeWapUrl) + payParam;

			} catch (JSONException e) {
				// JSON and encryption failures are rethrown unchecked with the original cause
				// attached.
				throw new RuntimeException("协议错误", e);
			} catch (IOException e) {
				throw new RuntimeException("加密错误", e);
			}

			// The URL is only copied to the clipboard; no browser is opened here.
			ClipboardUtils.copyText(RetroactiveActivity.this, chargeUrl);
		}

	}

	/**
	 * Null input becomes an empty string; the text is turned into bytes with the platform default
	 * charset, encrypted by Encryptor, then Base64 encoded and returned as a String. Being static,
	 * it needs no activity instance.
	 */
	public static String encryptParam(String param) {
		String data = null;
		if (param == null) {
			data = "";
		} else {
			data = param;
		}
		byte[] array = Encryptor.encrypt(data.getBytes());
		String newString = new String(Base64Utils.encode(array));
		return newString;
	}

	/** 开始充值 */
	void startCharge(int tag, int title, int info) {
		if (User.isNoLogin(this)) {
			User.login(this);
		} else {
			// title and info are string resource ids resolved here, so callers pass R.string ids
			// rather than text; tag goes through unchanged as charge_type.
			Intent intent = new Intent(this, ChargeEntryActivity.class);
			intent.putExtra("charge_type", tag);
			intent.putExtra("charge_title", getString(title));
			intent.putExtra("charge_infor", getString(info));
			intent.putExtra("extendkey","attendance");
			intent.putExtra("extendval",extendValue);
			// Request code 333 is the value onActivityResult matches on.
			startActivityForResult(intent, 333);
			// Result 1 marks that charging was started; onActivityResult overwrites it with
			// RESULT_OK only on success.
			setResult(1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is the value of RESULT_OK; any other result code, or a different request code, leaves
		// the earlier result 1 in place.
		if(requestCode==333 && resultCode==-1){
			//如果成功了
			setResult(Activity.RESULT_OK);
		}
	}

	/**
	 * 入口，从上一个activity获取包号，包名，包月限制参数。
	 *
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retroactive);
		// Views are cached before listeners are attached and before the purchase row is hidden,
		// since the next lines use chargePurchaseLayout.
		initViews();
		setupClickListeners();
		// The purchase option stays visible only when the config string is exactly true.
		if (!getString(R.string.config_purchaseCharge).equals("true")) {
			chargePurchaseLayout.setVisibility(View.GONE);
		}
		TitleBarHelper.setup(context, "补签", "返回", null, null);
		//获取上一步传过来的参数
		Intent intent = getIntent();

		//包号
		packageId = intent.getStringExtra("pid");

		//包名称
		String packageTitle = intent.getStringExtra("pname");

		//设置包名
		packageinPackageInfo.setText("充值免费延长" + packageTitle + "有效期");

		// SignQueryActivity launches this screen with only extendval, so from there pid, pname and
		// extend are null, and parseInt(null) throws, which keeps extendMonths at 12.
		extendType = intent.getStringExtra("extend");
		extendValue = intent.getStringExtra("extendval");
		try {
			extendMonths = Integer.parseInt(extendType);
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}

		// Fixed HTML notice: inline CSS plus one paragraph indented with non-breaking spaces,
		// joining the charge_delay_info string with a sentence on how much charge buys each month.
		String sourceString = "  <style type=\"text/css\">p{ padding:0; margin:0; font-size:16px; line-height:30px; color:#111; border-left:0px solid #9FC;} \t</style>"
				+ "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; " + context.getString(R.string.charge_delay_info)
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;充值50可延一个月，依此类推，充100可延两个月。</p>";

		// The background colour is made transparent and its drawable alpha set to 0, so the notice
		// sits on the screen background instead of on a white page.
		packageinDownInfoWeb.setBackgroundColor(Color.TRANSPARENT);
		packageinDownInfoWeb.getBackground().setAlpha(0);
		packageinDownInfoWeb.getSettings().setDefaultTextEncodingName("UTF-8");
		// UTF-8 is declared both as the default text encoding and inside the MIME type so the
		// Chinese text renders correctly.
		packageinDownInfoWeb.loadData(sourceString, "text/html; charset=UTF-8", null);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page to PageTracker under the label 充值 on every resume.
		PageTracker.getInstance().onPageResume("充值");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 检测手指滑动
	 * 横向滑动的时候抵消纵向位移
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Only ACTION_DOWN resets the origin, so every later move in the same gesture is measured
		// from the first touch point.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartY = event.getY();
			touchStartX = event.getX();
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Example: down at (100, 100), move to (150, 110): dy/dx is 0.2 and atan gives about
			// 0.197, below 0.6, so the event is shifted by -10 in Y and children see no vertical
			// movement. A purely vertical move gives dy/0 as infinity and atan as pi/2, so no
			// shift; 0/0 gives NaN, which fails the comparison, so no shift either.
			double checkAngle = Math.atan((event.getY() - touchStartY)
					/ (event.getX() - touchStartX));
			if (Math.abs(checkAngle) - touchAngleLimit < 0)
				event.offsetLocation(0, touchStartY - event.getY());
		}

		// The possibly adjusted event still goes through normal dispatch, so horizontal movement
		// reaches the views unchanged.
		return super.dispatchTouchEvent(event);
	}

}
