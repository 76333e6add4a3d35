package net.ot24.et;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Callable;

import apistub.ApiServer;
import net.ot24.et.callback.BaseCallback;
import net.ot24.et.logic.entity.User;
import net.ot24.et.logic.request.SwitchUserCallback;
import net.ot24.et.logic.request.SwitchUserRequest;
import net.ot24.et.sqtlib.ui.setting.sign.RetroactiveActivity;

/**
 * Shared by the tests: the server stand-in, waiting on answers, and signing in.
 */
public class TestSupport {

	public static final String ACCOUNT = "13800000001";
	public static final String PASSWORD = "123456";

	/** Starts a server stand-in and points the app at it. */
	public static ApiServer startServer() {
		ApiServer server = ApiServer.start();
		RetroactiveActivity.baseUrl = server.url();
		return server;
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Waits for the callback's answer, success or error. */
	public static void await(Recorder recorder) throws Exception {
		until(() -> recorder.done);
	}

	/** Signs in the seeded account through the login request. */
	public static User signIn(Context context) throws Exception {
		Recorder recorder = new Recorder();
		new SwitchUserRequest(context, "86", ACCOUNT, PASSWORD).start(recorder);
		await(recorder);
		return User.getFromDB();
	}

	/** A callback that records what it heard. */
	public static class Recorder implements BaseCallback, SwitchUserCallback {
		public volatile boolean done;
		public String code;
		public String message;

		@Override
		public void onStart() {
		}

		@Override
		public void onError(String code, String reason, String message) {
			this.code = code;
			this.message = message;
			done = true;
		}

		@Override
		public void onMessage(String message) {
			this.message = message;
			done = true;
		}
	}
}
