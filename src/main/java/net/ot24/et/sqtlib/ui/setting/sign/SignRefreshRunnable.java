/*
 * Reloads SiginActivity's sign page by passing its signUrl, read when run, to loadWebPage with
 * false.
 */
package net.ot24.et.sqtlib.ui.setting.sign;

class SignRefreshRunnable implements Runnable {
    final SiginActivity activity;

    SignRefreshRunnable(SiginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadWebPage(this.activity.signUrl, false);
    }
}
