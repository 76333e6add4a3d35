/*
 * Screen for turning the show-number setting on or off; SettingsDao stores it as "1" for on and
 * "0" for off. onCreate checks the radio button that matches the stored value and writes the
 * status tip. It also attaches the back and confirm listeners. readSelection turns the checked
 * radio button into "1" or "0" and hands off to submitSetting. submitSetting stores the value,
 * refreshes the tip, and then shows either a dialog whose button finishes the activity or a
 * message followed by an immediate finish.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.ot24.et.AppDb;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.sqtlib.R;
import net.ot24.et.ui.base.BaseActivity;
import net.ot24.et.ui.dialog.DialogBuilder;
import net.ot24.et.utils.Log2;
import net.ot24.et.utils.StringUtils;

public class ShowNumberActivity extends BaseActivity{
	/** 设置显示号码*/
	String showNumberSetting = SettingsDao.getShowNumber();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_number);
        initViews();
        refreshTip();
	}
	
	private void initViews(){
		Button  back = (Button)findViewById(R.id.show_number_back);
		Button btnOpen = (Button)findViewById(R.id.show_number_btn_open);
		RadioButton open    = (RadioButton) findViewById(R.id.open);
		RadioButton close   = (RadioButton) findViewById(R.id.close);
		String showNumber = SettingsDao.getShowNumber();
		// Any stored value other than "1" or "0" leaves both radio buttons in their layout state.
		if(showNumber.equals("1")){
			open.setChecked(true);
			close.setChecked(false);
		}else if(showNumber.equals("0")){
			open.setChecked(false);
			close.setChecked(true);
		}
		
		bindBackListener(back);
		bindOpenListener(btnOpen);
	}
	
	private void bindBackListener(Button btnBack){
		btnBack.setOnClickListener(new ShowNumberBackListener(this));
	}

	
	private void bindOpenListener(Button okBtn){
		okBtn.setOnClickListener(new ShowNumberOpenListener(this));
	}
	
	
	final void readSelection(){
		RadioGroup rg       = (RadioGroup)findViewById(R.id.menu);
		RadioButton open    = (RadioButton)findViewById(R.id.open);
		RadioButton close   = (RadioButton)findViewById(R.id.close);
		
		// getCheckedRadioButtonId returns -1 when nothing is checked, so neither branch matches
		// and the previous value stays.
		int id = rg.getCheckedRadioButtonId();
		
		if(id == open.getId()){
			showNumberSetting = "1";
		}else if(id == close.getId()){
			showNumberSetting = "0";
		}
		
		// Only the two known values are saved; anything else, such as an empty stored string,
		// leaves the settings untouched.
		if(StringUtils.isEqual(showNumberSetting, "1") || StringUtils.isEqual(showNumberSetting, "0")){
			submitSetting();
		}
	}
	
	private void submitSetting(){
		String success = "";
		if(StringUtils.isEmpty(success)){
			success = getString(R.string.business_success_set);
		}
		
		SettingsDao.setShowNumber(showNumberSetting);
		refreshTip();
		// The resource config_guide_type chooses the feedback. With "ipcallnew" a dialog is shown,
		// and its button closes the screen. Otherwise a message appears and the screen closes at
		// once.
		if("ipcallnew".equals(context.getString(R.string.config_guide_type))){ //客户端提醒信息显示
			if(StringUtils.isEqual("1", showNumberSetting)){
				AppDb.eventManager.showDialog(0, 
						new DialogBuilder(this)
				    	.setTitle(getString(R.string.common_tip))
						.setMessage(getString(R.string.business_success_set_open))
				        .create(new OpenSuccessDismissListener(this)));
			} else if(StringUtils.isEqual("0", showNumberSetting)){
				AppDb.eventManager.showDialog(0, 
						new DialogBuilder(this)
				      .setTitle(getString(R.string.common_tip))
				      .setMessage(getString(R.string.business_success_set_close))
				      .create(new CloseSuccessDismissListener(this)));
			} else {
				AppDb.eventManager.showDialog(0,
						new DialogBuilder(this)
			      .setTitle(getString(R.string.common_tip))
			      .setMessage(getString(R.string.num_success))
			      .create(new NumSuccessDismissListener(this)));
			}
  	} else {
  		Log2.showMessage(this, getString(R.string.num_success));
  		finish();
  	}
	}
	
	
	private void refreshTip(){
		TextView tipView = (TextView)findViewById(R.id.show_number_tip);
		String showNumber = SettingsDao.getShowNumber();
		// "1" maps to business_open_set, "0" maps to business_close_set, and any other value maps
		// to business_no_set. For example, "1" yields the business_text_show_tip text, a space,
		// then the open text.
		String stateText = showNumber.equals("1") ? getString(R.string.business_open_set) : showNumber.equals("0") ? getString(R.string.business_close_set) : getString(R.string.business_no_set);
		tipView.setText(getString(R.string.business_text_show_tip) + " "  +stateText);
	}
}
