/*
 * Robolectric tests of app start-up, the login screen and the shared request pipeline, run against
 * the ApiServer that TestSupport starts before each test and that is stopped after it. Requests
 * answer on the main looper, so tests wait with TestSupport.until or await, which keep idling that
 * looper. PathRequest sends one request to any server path, so ApiRequest's error paths can be
 * driven: not signed in, unknown method, network failure and a stopped service.
 */
package net.ot24.et;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.provider.Settings;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;
import com.selroria.ipcall.MyApplication;
import net.ot24.et.logic.call.route.CallMode;
import net.ot24.et.logic.call.route.CallRouter;
import net.ot24.et.logic.call.service.ipcall.IpCallHandler;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.logic.entity.User;
import net.ot24.et.logic.request.ApiRequest;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.ui.setting.account.BalanceActivity;
import net.ot24.et.sqtlib.ui.setting.account.LoginActivity;
import net.ot24.et.sqtlib.ui.setting.account.ipcallnew.BalanceIpcallActivity;
import net.ot24.et.sqtlib.ui.setting.sign.RetroactiveActivity;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	ApiServer server;
	Application app;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A request to a path of the server's, answering "ok" to its recorder. */
	static class PathRequest extends ApiRequest {
		final TestSupport.Recorder recorder;

		PathRequest(android.content.Context context, String path, TestSupport.Recorder recorder) {
			super(context, path, true);
			this.recorder = recorder;
		}

		@Override
		protected void buildParams(JSONObject params) throws JSONException {
			params.put("method", "x");
		}

		@Override
		protected void handleResponse(JSONObject data) {
			recorder.onMessage("ok");
		}
	}

	@Test
	public void appStartSetsUpTheRuntime() throws Exception {
		// The device id is seeded and the service disabled first, so the asserts show that
		// onCreate copies the id into EtConfig and turns the service back on.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
		SettingsDao.setServiceEnabled(false);
		((MyApplication) app).onCreate();
		// Start-up must leave the database at schema version 43, route system calls to
		// IpCallHandler and map BalanceActivity to BalanceIpcallActivity.
		assertEquals(43, AppDb.database.getReadableDatabase().getVersion());
		assertEquals("dev-1", EtConfig.deviceId);
		assertTrue(CallRouter.handlers.get(CallMode.system) instanceof IpCallHandler);
		assertEquals(BalanceIpcallActivity.class, AppDb.activityReplacements.get(BalanceActivity.class));
		assertTrue(SettingsDao.isServiceEnabled());
		// The SignHead table is created later, so the test polls sqlite_master until it exists
		// instead of asserting right away.
		TestSupport.until(() -> DatabaseUtils.queryNumEntries(AppDb.database.getReadableDatabase(), "sqlite_master",
				"name = ?", new String[] { "SignHead" }) == 1);
	}

	@Test
	public void loginScreenSignsInAndWrongPasswordStoresNothing() throws Exception {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		((EditText) login.findViewById(R.id.login_account)).setText(TestSupport.ACCOUNT);
		((EditText) login.findViewById(R.id.login_password)).setText("wrong");
		// A wrong password must show a toast, store no user and leave the screen open.
		login.findViewById(R.id.login_button).performClick();
		TestSupport.until(() -> ShadowToast.getLatestToast() != null);
		assertNull(User.getFromDB());
		assertTrue(!login.isFinishing());

		((EditText) login.findViewById(R.id.login_password)).setText(TestSupport.PASSWORD);
		login.findViewById(R.id.login_button).performClick();
		// A correct password finishes the screen, and the uid and answer phone stored are those of
		// the server's seeded account.
		TestSupport.until(login::isFinishing);
		assertEquals("10001", SettingsDao.getUid());
		assertEquals("13800000001", User.getFromDB().getAnswerPhone());
	}

	@Test
	public void requestErrorsReachTheCallback() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// not signed in: the server's code opens the login screen
		TestSupport.Recorder recorder = new TestSupport.Recorder();
		// Before sign-in the server answers code -2; the message is toasted and LoginActivity is
		// opened.
		new PathRequest(activity, "mall/list", recorder).start(recorder);
		TestSupport.await(recorder);
		assertEquals("-2", recorder.code);
		assertEquals(recorder.message, ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// unknown method: the website dialog
		TestSupport.signIn(app);
		recorder = new TestSupport.Recorder();
		// Once signed in, a path the server does not know yields code -3 and a dialog that stays
		// showing.
		new PathRequest(activity, "no/such", recorder).start(recorder);
		TestSupport.await(recorder);
		assertEquals("-3", recorder.code);
		AlertDialog website = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(website.isShowing());

		// network failure: Retry/Stop; Retry sends it again
		RetroactiveActivity.baseUrl = "http://127.0.0.1:1";
		// The base URL now points at port 1 on localhost, so the connection itself fails.
		recorder = new TestSupport.Recorder();
		new PathRequest(activity, "mall/list", recorder).start(recorder);
		// The failure turns the service off and shows a new dialog in place of the website one;
		// the identity check waits until that new dialog appears.
		TestSupport.until(() -> !SettingsDao.isServiceEnabled());
		TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != website);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.request_stop), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// The base URL is restored before Retry is pressed, so the resend reaches the server,
		// answers ok and turns the service back on.
		RetroactiveActivity.baseUrl = server.url();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(recorder);
		assertEquals("ok", recorder.message);
		assertTrue(SettingsDao.isServiceEnabled());
	}

	@Test
	public void stoppedServiceOffersStartAndThenSends() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestSupport.signIn(app);
		// The user is signed in but the service is off, so start shows the service-stopped dialog
		// instead of sending, and its positive button turns the service on and sends.
		SettingsDao.setServiceEnabled(false);
		TestSupport.Recorder recorder = new TestSupport.Recorder();
		new PathRequest(activity, "mall/list", recorder).start(recorder);
		// The dialog is read with no wait, because start shows it before returning.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.request_service_stopped), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(recorder);
		assertEquals("ok", recorder.message);
		assertTrue(SettingsDao.isServiceEnabled());
	}
}
