/*
 * Shows the user's current answer phone number and lets them replace it with a new one. onCreate
 * binds the views, fills the current-number line from the User record found by
 * SettingsDao.getUid(), and attaches the title-bar and OK listeners. saveNumber checks the typed
 * text against three number patterns. A bad number raises a format-error dialog through the event
 * manager. A good one is written to both the User record and SettingsDao, shown, and the screen
 * closes.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.os.Bundle;
import android.text.InputType;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ot24.et.AppDb;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.logic.entity.User;
import net.ot24.et.sqtlib.EventType;
import net.ot24.et.sqtlib.R;
import net.ot24.et.ui.base.BaseActivity;
import net.ot24.et.ui.dialog.DialogBuilder;
import net.ot24.et.utils.Log2;
import net.ot24.et.utils.StringUtils;

public class AnswerNumberActivity extends BaseActivity{
	/** 标题栏 */ TextView titleView;
	/** 标题栏返回按钮 */ LinearLayout titleBackLayout;
	/** 标题栏返回按钮 */ Button titleBackButton;
	
	TextView currentNumberText;
	EditText newNumberInput;
	Button okButton;
	User user;
	/**
	 * Empty when no User record exists; refreshCurrentNumber reloads it each time, so it mirrors
	 * the database after a save.
	 */
	String answerPhone;
	public void bindViews(){
		titleView = (TextView)findViewById(R.id.view_title);
		titleBackLayout = (LinearLayout)findViewById(R.id.view_title_back_lyt);
		titleBackButton =(Button)findViewById(R.id.view_title_back);
		
		newNumberInput = (EditText)findViewById(R.id.answer_number_new_input);
		currentNumberText = (TextView)findViewById(R.id.answer_number_now_text);
		okButton = (Button)findViewById(R.id.answer_num_btn_ok_modify);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_answer_number);
		bindViews();
		refreshCurrentNumber();
		initListeners();
	}
	
	private void refreshCurrentNumber(){
		titleView.setText(getString(R.string.answer_number_title));
		// The User is looked up again on each refresh rather than kept, so a save is shown as soon
		// as it is written.
		user =  AppDb.Database.findById(SettingsDao.getUid(), User.class);
		answerPhone = "";
		if(null != user){
			answerPhone = user.getAnswerPhone();
		}
		Log2.debug("-=-=-=-="+SettingsDao.getAnswerPhone());
		Log2.debug("-=-=-=-="+answerPhone);
		// Both null and empty numbers fall through to the placeholder text instead of showing a
		// blank line.
		if(StringUtils.isNotEmpty(answerPhone)){
			currentNumberText.setText(answerPhone);
		}else{
			currentNumberText.setText(getString(R.string.setting_local_phone_number_empty));
		}
		
	}
	
	private void initListeners(){
		//标题栏返回按钮
		bindBackListeners();
		bindOkListener();
	}
	private void bindBackListeners(){
		titleBackLayout.setOnClickListener(new AnswerNumberBackLayoutListener(this));
		titleBackButton.setOnClickListener(new AnswerNumberBackListener(this));
		
	}
	private void bindOkListener() {
		okButton.setOnClickListener(new AnswerNumberOkListener(this));
	}
	String inputNumber="";
	final void saveNumber(){
		newNumberInput.setInputType(InputType.TYPE_CLASS_PHONE);
		inputNumber = newNumberInput.getText().toString();
		if(inputNumber == null)
			inputNumber = "";
		
		// A failed check leaves the typed text in place and the screen open, so the user can
		// correct it.
		if(!isValidNumber(inputNumber)){
			AppDb.eventManager.showDialog(EventType.AnswerNumberActivity_ExecuteEvent_Check_Format.ordinal(), new DialogBuilder(context).setTitle(R.string.common_input_error).setMessage(R.string.number_format_err).create());
		} else {
			Log2.showTip(this, getResources().getString(R.string.answer_number_set));  
			user = AppDb.Database.findById(SettingsDao.getUid(), User.class);
			// With no User row for the current uid nothing is stored, yet the screen still
			// refreshes, clears the input and finishes.
			if(null != user){
				user.setAnswerPhone(inputNumber);
				SettingsDao.setAnswerPhone(inputNumber);
				AppDb.Database.update(user);
			}
			refreshCurrentNumber();
			newNumberInput.setText("");
			finish();
		}
		
	}
	/**
	 * Overwritten on every isValidNumber call and read nowhere else.
	 */
	Pattern pattern;
	Matcher matcher;
	// 0开头的号码、1开头的11位号码或00开头的号码
	private boolean isValidNumber(String number){
		// Patterns are tried in order: "0" plus 9 to 11 digits (10 to 12 in all), then "1" plus 10
		// digits (11 in all), then "00" plus 9 to 14 digits (11 to 16 in all). For example,
		// "13800138000" fails the first pattern and passes the second, while "12345" fails all
		// three.
		String regex = "^(0)\\d{9,11}$";
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(number);
		if(!matcher.matches()){
			regex = "^(1)\\d{10}$";
			pattern = Pattern.compile(regex);
			matcher = pattern.matcher(number);
			
			if(!matcher.matches()){
				regex = "^(00)\\d{9,14}$";
				pattern = Pattern.compile(regex);
				matcher = pattern.matcher(number);
				if(!matcher.matches()){
					return false;
				}
			}
		}
		return true;
	}
}
