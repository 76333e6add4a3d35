package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

/**
 * Told once the attendance calendar is stored.
 */
public interface AttendanceCallback extends BaseCallback {
	void onAttendanceLoaded(boolean loaded);
}
