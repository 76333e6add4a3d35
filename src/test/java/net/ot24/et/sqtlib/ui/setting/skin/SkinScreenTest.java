/*
 * Robolectric tests of SkinActivity, the avatar and theme picker, run against an ApiServer from
 * TestSupport.startServer that is started and signed in to before each test and stopped after.
 * Each test opens the screen through open(), which waits until the catalogue request has settled.
 * The test then drives the grid with the cell and click helpers and checks the cell views, toasts,
 * queued downloads in loadTasks and the current-skin preference. Failure cases stop the server at
 * a chosen point: before open() to fail the catalogue request, or after it to fail only the
 * download.
 */
package net.ot24.et.sqtlib.ui.setting.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;
import net.ot24.et.TestSupport;
import net.ot24.et.logic.entity.theme.ThemeItem;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.ui.base.WebActivity;
import net.ot24.et.ui.base.SkinManager;

@RunWith(RobolectricTestRunner.class)
public class SkinScreenTest {
    /**
     * Null once stopServer has run, which tells tearDown there is nothing left to stop.
     */
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Signs in before any activity is built, so the screen's requests carry a user; the VIP
        // checks below depend on that user.
        TestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // A test may already have stopped the server through stopServer.
        if (server != null)
            server.stop();
    }

    /** The screen as the app starts it, once ThemeRequest has answered (or failed). */
    SkinActivity open() throws Exception {
        SkinActivity a = Robolectric.buildActivity(SkinActivity.class).setup().get();
        // Blocks until skinList is non-null, so the grid adapter holds the answer before any
        // assertion reads it.
        TestSupport.until(() -> a.skinList != null);
        return a;
    }

    static View cell(SkinActivity a, int i) {
        // Builds a fresh row with no convertView, so the row reflects the item's current state,
        // such as a progress set directly on it, rather than a recycled view.
        return a.skinGridView.getAdapter().getView(i, null, a.skinGridView);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static ThemeItem click(SkinActivity a, int i) {
        // Passes the position as both position and id. The item at that position is returned so
        // the test can inspect the ThemeItem after the click.
        a.skinGridView.performItemClick(cell(a, i), i, i);
        return (ThemeItem) a.skinGridView.getAdapter().getItem(i);
    }

    void stopServer() {
        server.stop();
        // Clearing the field keeps tearDown from stopping the same server a second time.
        server = null;
    }

    @Test
    public void tabsShowTheCatalogueAndSwitchTheGrid() throws Exception {
        SkinActivity a = open();
        assertEquals("头像", a.avatarButton.getText().toString());
        assertEquals("主题", a.themeButton.getText().toString());
        // The avatar tab is the one shown on opening, with two items; the theme tab has three.
        assertEquals(2, a.skinGridView.getAdapter().getCount());
        View cat = cell(a, 0);
        assertEquals("cat", text(cat, R.id.skin_item_name));
        assertEquals("免费", text(cat, R.id.skin_item_brmark));
        // A free item with nothing downloading shows neither the top-left mark nor the progress
        // bar.
        assertEquals(View.GONE, cat.findViewById(R.id.skin_item_tlmark).getVisibility());
        assertEquals(View.GONE, cat.findViewById(R.id.skin_item_progress).getVisibility());

        a.themeButton.performClick();
        assertTrue(a.themeButton.isSelected());
        assertFalse(a.avatarButton.isSelected());
        assertEquals(3, a.skinGridView.getAdapter().getCount());
        assertEquals("ocean", text(cell(a, 0), R.id.skin_item_name));
        assertEquals("VIP3", text(cell(a, 2), R.id.skin_item_tlmark));

        a.avatarButton.performClick();
        assertEquals("crown", text(cell(a, 1), R.id.skin_item_name));
    }

    @Test
    public void failedRequestShowsTheDefaultTheme() throws Exception {
        // Stopping before open() makes the catalogue request itself fail.
        stopServer();
        SkinActivity a = open();
        assertEquals("头像", a.avatarButton.getText().toString());
        // After the failure the avatar grid is empty and the theme grid holds only the built-in
        // default.
        assertEquals(0, a.skinGridView.getAdapter().getCount());
        a.themeButton.performClick();
        assertEquals(1, a.skinGridView.getAdapter().getCount());
        assertEquals("默认主题", text(cell(a, 0), R.id.skin_item_name));
        // choosing it makes the built-in skin current again
        SkinManager.getInstance().loadSkin(new File(a.getFilesDir(), "skins/ocean.zip"));
        // A skin was loaded just before, so this click has a non-default skin to reset. The
        // activity must finish with no download queued and no current-skin path stored.
        click(a, 0);
        assertTrue(a.isFinishing());
        assertTrue(a.loadTasks.isEmpty());
        assertNull(a.getSharedPreferences(SkinManager.PREFS, Context.MODE_PRIVATE)
                .getString(SkinManager.KEY_CURRENT, null));
    }

    @Test
    public void downloadsThenAppliesATheme_refusesAHigherVip() throws Exception {
        SkinActivity a = open();
        a.themeButton.performClick();

        // starry needs vip 3; the signed-in user has 1
        ThemeItem starry = click(a, 2);
        // A refused click only shows the toast: no task is queued and no file is written.
        assertEquals("需要VIP3级才能使用这个主题", ShadowToast.getTextOfLatestToast());
        assertTrue(a.loadTasks.isEmpty());
        assertFalse(starry.getLocalFile(a).exists());

        ThemeItem ocean = click(a, 0);
        File file = ocean.getLocalFile(a);
        // The first click on a theme not yet on disk queues one download. After the download,
        // progress is 100 and the file is larger than 4096 bytes.
        assertEquals(1, a.loadTasks.size());
        TestSupport.until(() -> a.loadTasks.isEmpty());
        assertEquals(100, ocean.getProgress());
        assertTrue(file.length() > 4096);
        // Downloading alone does not close the screen; a second click is needed to apply.
        assertFalse(a.isFinishing());

        // the item shows a download under way
        ocean.setProgress(40);
        // A progress of 40 set on the item appears on a freshly built cell as a visible bar at 40.
        ProgressBar bar = (ProgressBar) cell(a, 0).findViewById(R.id.skin_item_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());

        // Clicking a downloaded theme applies it: the activity finishes and the file's absolute
        // path is stored under KEY_CURRENT.
        click(a, 0);
        assertTrue(a.isFinishing());
        assertEquals(file.getAbsolutePath(), a.getSharedPreferences(SkinManager.PREFS, Context.MODE_PRIVATE)
                .getString(SkinManager.KEY_CURRENT, null));
    }

    @Test
    public void failedDownloadLeavesNoFileToApply() throws Exception {
        SkinActivity a = open();
        a.themeButton.performClick();
        // The catalogue has already loaded, so only the download request fails.
        stopServer();
        ThemeItem gold = click(a, 1);
        TestSupport.until(() -> a.loadTasks.isEmpty());
        assertEquals("主题下载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // After the failure, progress returns to 0 and no partial file remains, so the next click
        // cannot apply the theme.
        assertEquals(0, gold.getProgress());
        assertFalse(gold.getLocalFile(a).exists());
        click(a, 1);
        assertFalse(a.isFinishing());
        assertNull(a.getSharedPreferences(SkinManager.PREFS, Context.MODE_PRIVATE)
                .getString(SkinManager.KEY_CURRENT, null));
    }

    @Test
    public void titleBackClosesAndVipShowsTheRecommendation() throws Exception {
        SkinActivity a = open();
        String describe = "开通VIP，可使用全部VIP主题和VIP号码。";
        a.findViewById(R.id.title_bar_right).performClick();
        // The recommendation comes over the network, so the test waits for a dialog whose message
        // matches, not just for any dialog.
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && describe.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click so the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://mall.example/vip", web.getStringExtra("url"));
        assertFalse(a.isFinishing());

        // The left title button closes the screen, while the VIP dialog above left it open.
        a.findViewById(R.id.title_bar_left).performClick();
        assertTrue(a.isFinishing());
    }
}
