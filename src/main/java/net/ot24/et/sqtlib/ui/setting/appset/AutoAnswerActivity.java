/*
 * Settings screen for automatic call answering. A checkbox mirrors
 * SettingsDao.isAutoAnswerEnabled(), and the answer-mode row and its explanation are visible only
 * while it is on. The mode value from EtSetting.getCallAnswerMode() picks the label and info text,
 * and a popup built in initModePopup offers the two modes. onCreate must bind views before
 * initViews writes to them and builds the popup. refreshAutoAnswerState runs before bindListeners,
 * so setting the checkbox at startup does not fire the checked listener.
 */
package net.ot24.et.sqtlib.ui.setting.appset;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ot24.et.db.EtSetting;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.sqtlib.R;
import net.ot24.et.ui.base.BaseActivity;
import net.ot24.et.ui.popup.ModePopupWindow;
import net.ot24.et.utils.DensityUtils;
import net.ot24.et.utils.StringUtils;

public class AutoAnswerActivity  extends BaseActivity   {
    /** 标题栏上标题*/
	TextView titleView;
	LinearLayout titleBackLayout;
	/** 标题栏上返回按钮*/
	Button titleBackButton;
	CheckBox itemCheckBox;
	TextView modeSelectedText;
	TextView modeInfoText;
	RelativeLayout modeLayout;
	LinearLayout modeContainer;


	public void bindViews(){
		titleView = (TextView)findViewById(R.id.view_title);
		titleBackLayout = (LinearLayout)findViewById(R.id.view_title_back_lyt);
		titleBackButton =(Button)findViewById(R.id.view_title_back);
		itemCheckBox = (CheckBox)findViewById(R.id.auto_anwser_item_checkbox);
		modeSelectedText = (TextView)findViewById(R.id.auto_anwser_mode_selected_text);
		modeLayout = (RelativeLayout) findViewById(R.id.auto_anwser_mode_rly);
		modeContainer = (LinearLayout) findViewById(R.id.auto_anwser_mode_lyt);
		modeInfoText = (TextView)findViewById(R.id.auto_anwser_mode_info);	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_answer);
		bindViews();
		initViews();
        initTitle();
        refreshAutoAnswerState() ;
        bindListeners();
	}

	private void initTitle(){
		
		titleView.setText(getString(R.string.call_setting_title));
		titleBackLayout.setOnClickListener(new AutoAnswerBackLayoutListener(this));
		titleBackButton.setOnClickListener(new AutoAnswerBackListener(this));
	}
	
	
	/**
	 * Cached copy of the stored flag; refreshAutoAnswerState rereads it, so call that method after
	 * the setting changes.
	 */
	boolean autoAnswerEnabled;
	final void refreshAutoAnswerState() {
		autoAnswerEnabled = SettingsDao.isAutoAnswerEnabled();
		itemCheckBox .setChecked(autoAnswerEnabled);
		 		// Layout and info text are toggled together so the mode choice is never shown
		 		// while auto answer is off.
		 		if(autoAnswerEnabled){
			 modeLayout.setVisibility(View.VISIBLE);
			 modeInfoText.setVisibility(View.VISIBLE);
		 }  else {
			 modeLayout.setVisibility(View.GONE);
			 modeInfoText.setVisibility(View.GONE);
		 }
	}
	 
	
	
	

	/** 
	 * 刷新选择模式文字 
	 */
	final void refreshModeText(){
		// Any value other than "normal" or "quick", null included, leaves the current label
		// unchanged. This method uses different string resources from refreshModeSelection.
		String mode = EtSetting.getCallAnswerMode();
		if(StringUtils.isEqual("normal", mode)){ //接听模式-普通
           	 modeSelectedText.setText(getString(R.string.auto_call));
        } else if(StringUtils.isEqual("quick", mode)){ //接听模式-快速
        	modeSelectedText.setText(getString(R.string.auto_call_fast));
        }  
	}
	
	 
	
 
	private void initViews(){
		// 弹出菜单
		refreshModeSelection();
		initModePopup();
	}
	
	
	 
	void bindListeners(){
		//点击事件
		itemCheckBox.setOnCheckedChangeListener(new AutoAnswerCheckedListener(this));
		modeLayout.setOnClickListener(new AutoAnswerModeListener(this));
	}

	ModePopupWindow modePopup;
	View.OnClickListener modeClickListener = new AutoAnswerModeMenuListener(this);
	void initModePopup() {

		// The popup is 160 passed through DensityUtils.dip2px wide, and its height wraps its
		// content.
		int popupWidth = DensityUtils.dip2px(this, 160.0F);

		modePopup = new ModePopupWindow(this,
				R.layout.item_auto_answer_menu_mode, popupWidth,
				LayoutParams.WRAP_CONTENT);
		// One listener serves both menu items, so it must tell them apart by view id.
		modePopup.setItemClickListener(modeClickListener, R.id.auto_answer_mode_quick,
				R.id.auto_answer_mode_normal);
		modePopup.setArrowResource(R.drawable.ic_menu_down);
		// 弹窗的背景
		modePopup.setPopupBackground(R.drawable.spinner_bg);
	}
	/**
	 * Parallel arrays: index 0 is the quick mode and index 1 is the normal mode, in both.
	 */
	int[] modeInfoIds = { R.string.setting_auto_answer_mode_quick_info,
			R.string.setting_auto_answer_mode_normal_info };
	int[] modeNameIds = { R.string.setting_auto_answer_mode_quick,
			R.string.setting_auto_answer_mode_normal };
 
	
	void refreshModeSelection() {
		// Quick is the default, so null or unknown modes show the quick texts. For example,
		// "normal" sets idx to 1 and shows setting_auto_answer_mode_normal with its info.
		int idx = 0;
		String mode = EtSetting.getCallAnswerMode();
		if (StringUtils.isEqual("normal", mode)) {
			idx = 1;
		} // 接听模式-快速
		// 显示选中的文字
		modeSelectedText.setText(modeNameIds[idx]);
		// 显示提示信息
		modeInfoText.setText(modeInfoIds[idx]);
	}
	final void showModePopup(){
		// Guards against a call arriving before initModePopup has built the popup.
		if (modePopup != null) {
			modePopup.showUnder(modeContainer);
		}
	}
	@Override
	protected void onPause(){
		super.onPause();
		// Dismissing on pause keeps the popup from staying attached to a window that is going
		// away.
		dismissModePopup();
	}
	final void dismissModePopup(){
		// Assumes modePopup was already created in onCreate through initViews; it is not
		// null-checked here.
		if(modePopup.isShowing()) {
			modePopup.dismiss();
		}
	}
}
