/*
 * Walks the app's first screens under Robolectric. It starts the API server and launches the
 * launcher activity, then lets the main looper run. It prints every visible non-empty text in the
 * window's view tree, then follows the activity that screen started, for at most three screens.
 */
package com.selroria.ipcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;
import net.ot24.et.TestSupport;

/**
 * The start command's host: the server stand-in, then MyApplication and the manifest's launcher
 * activity in Robolectric, printing the texts each screen shows (and the screens it opens).
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiServer server = TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The walk ends when a screen starts no further activity, since getNextStartedActivity
		// then returns null, or after the third screen.
		for (int screen = 0; intent != null && screen < 3; screen++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// About two seconds of idling and sleeping lets background requests to the server
			// finish and post their results to the main thread before the texts are read.
			for (int i = 0; i < 100; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println("== " + type.getName());
			print(activity.getWindow().getDecorView());
			intent = shadowOf(activity).getNextStartedActivity();
		}
		server.stop();
	}

	static void print(View view) {
		// A view that is not VISIBLE skips its whole subtree, so texts inside hidden containers
		// are not printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
