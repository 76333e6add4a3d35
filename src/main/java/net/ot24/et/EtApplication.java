/*
 * Registers the application with AppContext, which the preference-backed settings classes read,
 * and finds the running process's name.
 */
package net.ot24.et;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import net.ot24.et.utils.AppContext;

public class EtApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.set(this);
	}

	public static String getCurrentProcessName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
			if (info.pid == Process.myPid())
				return info.processName;
		}
		// Reached when no entry in the running-process list has this process's pid.
		return null;
	}
}
