/*
 * Reacts to attendance data for SignQueryActivity by rebuilding the grid, refreshing sign info,
 * reloading the sign page and scrolling to the top. Start and error events are ignored.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

import net.ot24.et.logic.request.AttendanceCallback;

class SignQueryCallback implements AttendanceCallback {
    final SignQueryActivity activity;

    SignQueryCallback(SignQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttendanceLoaded(boolean loaded) {
        // These steps run the same way whether loaded is true or false.
        this.activity.initGrid();
        this.activity.refreshSignInfo();
        this.activity.loadSignUrl();
        this.activity.scrollView.scrollTo(0, 0);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String code, String message, String detail) {
    }
}
