/*
 * Drives three settings activities under Robolectric and checks what they store.
 * AnswerNumberActivity validates and saves an answer number, AutoAnswerActivity has a switch and a
 * mode popup, and ShowNumberActivity has an open/close choice. The helpers build an activity
 * through setup, click a view, and then idle the main looper so that posted work and dialogs have
 * settled before the asserts.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import apistub.ApiServer;
import net.ot24.et.TestSupport;
import net.ot24.et.data.Database;
import net.ot24.et.db.EtSetting;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.logic.entity.User;
import net.ot24.et.sqtlib.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	/**
	 * Signs in without a server: saves a bare User with uid "u1" and the given answer phone, then
	 * records "u1" in SettingsDao.
	 */
	static void signIn(String answerPhone) {
		User user = new User();
		user.setUid("u1");
		user.setAnswerPhone(answerPhone);
		Database.save(user);
		SettingsDao.setUid("u1");
	}

	static <T extends Activity> T start(Class<T> c) {
		// setup takes the activity through creation up to resume, so its views exist when the test
		// reads them.
		return Robolectric.buildActivity(c).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling the main looper runs what the click posted, such as a dialog or a save, before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the latest dialog's button. */
	static void pressDialogButton() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Pressing the positive button must also dismiss the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void answerNumberChecksFormatAndStoresValidNumber() throws Exception {
		ApiServer server = TestSupport.startServer();
		TestSupport.signIn(RuntimeEnvironment.getApplication());
		AnswerNumberActivity a = start(AnswerNumberActivity.class);
		// The current number shown comes from the user saved by TestSupport.signIn.
		assertEquals("13800000001", text(a, R.id.answer_number_now_text));

		EditText input = a.findViewById(R.id.answer_number_new_input);
		input.setText("123");
		// Three digits fail the format check. An error dialog shows, neither the user nor
		// SettingsDao changes, and the screen stays open.
		click(a, R.id.answer_num_btn_ok_modify);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(a.getString(R.string.number_format_err), shadowOf(dialog).getMessage().toString());
		assertEquals("13800000001", User.getFromDB().getAnswerPhone());
		// SettingsDao's copy reads as empty rather than null until a valid number is saved.
		assertEquals("", SettingsDao.getAnswerPhone());
		assertFalse(a.isFinishing());

		// A number with a leading international prefix passes the check; saving it writes both
		// copies and finishes the activity.
		input.setText("0085298765432");
		click(a, R.id.answer_num_btn_ok_modify);
		assertEquals("0085298765432", User.getFromDB().getAnswerPhone());
		assertEquals("0085298765432", SettingsDao.getAnswerPhone());
		assertTrue(a.isFinishing());

		// the server's user, saved again, keeps the number that the user set
		TestSupport.signIn(a);
		// The server is stopped before the last check, which reads only the local database.
		server.stop();
		assertEquals("0085298765432", User.getFromDB().getAnswerPhone());
	}

	@Test
	public void answerNumberShowsEmptyTextWithoutNumber() {
		signIn(null);
		AnswerNumberActivity a = start(AnswerNumberActivity.class);
		// With a null answer phone, the screen shows the empty-number string instead of a number.
		assertEquals(a.getString(R.string.setting_local_phone_number_empty), text(a, R.id.answer_number_now_text));
	}

	@Test
	public void autoAnswerSwitchAndModeMenu() {
		AutoAnswerActivity a = start(AutoAnswerActivity.class);
		View modeRow = a.findViewById(R.id.auto_anwser_mode_rly);
		// The mode row stays hidden until auto answer is enabled.
		assertEquals(View.GONE, modeRow.getVisibility());

		// Checking the box turns auto answer on and shows both the mode row and its info text.
		click(a, R.id.auto_anwser_item_checkbox);
		assertTrue(SettingsDao.isAutoAnswerEnabled());
		assertEquals(View.VISIBLE, modeRow.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.auto_anwser_mode_info).getVisibility());

		click(a, R.id.auto_anwser_mode_rly);
		assertTrue(a.modePopup.isShowing());
		// Each popup choice saves its mode to EtSetting, updates the selected-mode label and the
		// info text, and closes the popup.
		a.modePopup.getContentView().findViewById(R.id.auto_answer_mode_normal).performClick();
		assertEquals("normal", EtSetting.getCallAnswerMode());
		assertEquals(a.getString(R.string.auto_call), text(a, R.id.auto_anwser_mode_selected_text));
		assertEquals(a.getString(R.string.setting_auto_answer_mode_normal_info), text(a, R.id.auto_anwser_mode_info));
		assertFalse(a.modePopup.isShowing());

		click(a, R.id.auto_anwser_mode_rly);
		a.modePopup.getContentView().findViewById(R.id.auto_answer_mode_quick).performClick();
		assertEquals("quick", EtSetting.getCallAnswerMode());
		assertEquals(a.getString(R.string.auto_call_fast), text(a, R.id.auto_anwser_mode_selected_text));
		assertEquals(a.getString(R.string.setting_auto_answer_mode_quick_info), text(a, R.id.auto_anwser_mode_info));

		// Unchecking the box turns auto answer off and hides the mode row again.
		click(a, R.id.auto_anwser_item_checkbox);
		assertFalse(SettingsDao.isAutoAnswerEnabled());
		assertEquals(View.GONE, modeRow.getVisibility());
	}

	@Test
	public void showNumberOpenThenClose() {
		ShowNumberActivity a = start(ShowNumberActivity.class);
		// The tip is a fixed prefix and a space, followed by the state text: not set, open or
		// closed.
		String tip = a.getString(R.string.business_text_show_tip) + " ";
		assertEquals(tip + a.getString(R.string.business_no_set), text(a, R.id.show_number_tip));

		((RadioButton) a.findViewById(R.id.open)).setChecked(true);
		// The radio choice is set before the button is pressed; choosing open stores "1" and shows
		// the open-success dialog.
		click(a, R.id.show_number_btn_open);
		assertEquals("1", SettingsDao.getShowNumber());
		assertEquals(tip + a.getString(R.string.business_open_set), text(a, R.id.show_number_tip));
		assertEquals(a.getString(R.string.business_success_set_open),
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		// The screen finishes only once the success dialog's button is pressed.
		assertFalse(a.isFinishing());
		pressDialogButton();
		assertTrue(a.isFinishing());

		// A new screen reads the stored "1" and starts with open checked; choosing close then
		// stores "0".
		ShowNumberActivity b = start(ShowNumberActivity.class);
		assertTrue(((RadioButton) b.findViewById(R.id.open)).isChecked());
		((RadioButton) b.findViewById(R.id.close)).setChecked(true);
		click(b, R.id.show_number_btn_open);
		assertEquals("0", SettingsDao.getShowNumber());
		assertEquals(tip + b.getString(R.string.business_close_set), text(b, R.id.show_number_tip));
		assertEquals(b.getString(R.string.business_success_set_close),
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		pressDialogButton();
		assertTrue(b.isFinishing());
	}
}
