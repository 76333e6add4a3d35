/*
 * Shows a grid of skins split into two tabs, avatars and themes, and applies a tapped skin through
 * SkinManager. onCreate builds the views, seeds skinList from the copy cached in SDB under
 * "nowSkinABList" and binds the tabs. Each onResume then sends a ThemeRequest, and
 * SkinDataCallback stores the answer in skinList and calls bindTabs again. updateList chooses the
 * avatar or theme list by which tab button is selected. Any download tasks held in loadTasks are
 * stopped and cancelled when the activity is destroyed.
 */
package net.ot24.et.sqtlib.ui.setting.skin;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ot24.et.db.SDB;
import net.ot24.et.file.download.DownloadTask;
import net.ot24.et.file.download.Downloader;
import net.ot24.et.logic.request.ThemeRequest;
import net.ot24.et.logic.entity.User;
import net.ot24.et.logic.entity.theme.ThemeData;
import net.ot24.et.logic.entity.theme.ThemeItem;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.ui.setting.skin.adapter.SkinGridAdapter;
import net.ot24.et.sqtlib.ui.util.TitleBarHelper;
import net.ot24.et.sqtlib.ui.view.NoScrollGridView;
import net.ot24.et.ui.base.BaseActivity;
import net.ot24.et.ui.base.SkinManager;

public class SkinActivity extends BaseActivity {
    Button avatarButton;
    /**
     * Starts from the stored user's VIP value and is overwritten by the theme data's VIP value in
     * bindTabs. Both values go through Integer.parseInt, so a non-numeric string throws
     * NumberFormatException.
     */
    int vipLevel;
    NoScrollGridView skinGridView;
    ThemeData skinList;
    SkinGridAdapter skinAdapter;
    Downloader skinCache;
    /**
     * Every task still in this map when the activity is destroyed is stopped and cancelled.
     */
    Map<String, DownloadTask> loadTasks = new HashMap<String, DownloadTask>();
    /**
     * Makes the scroll to the top in onWindowFocusChanged happen only on the first focus change.
     */
    boolean firstFocus = true;
    ScrollView rootScrollView;
    Button themeButton;
    View.OnClickListener tabClickListener = new TabClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
        // This is null when nothing has been cached. In that case bindTabs does nothing and the
        // grid stays empty until the theme request answers.
        this.skinList = (ThemeData)SDB.get("nowSkinABList");
        this.bindTabs();
        this.skinCache = new Downloader();
        // This runs after bindTabs. On creation, the user's VIP value therefore replaces any value
        // bindTabs read from the cached theme data.
        this.vipLevel = Integer.parseInt(User.getFromDB().getVip());
    }

    @Override
    protected void onResume() {
        // This runs on every resume, not only after creation, so returning to the screen requests
        // the theme data again and rebinds the tabs when the callback fires.
        this.loadSkinList();
        super.onResume();
    }

    private void loadSkinList() {
        new ThemeRequest(this.context)
                .setShowProgress(true).setCacheable(true)
                .request(new SkinDataCallback(this));
    }

    /**
     * Copies both tab titles and the VIP level from skinList and refills the existing adapter. It
     * is called from onCreate and from both callback outcomes, and does nothing while skinList is
     * null.
     */
    final void bindTabs() {
        if(this.skinList != null) {
            this.avatarButton.setText(this.skinList.getAvatarTitle());
            this.themeButton.setText(this.skinList.getThemeTitle());
            this.vipLevel = Integer.parseInt(this.skinList.getVip());
            this.updateList(false);
        }
    }

    private void initViews() {
        this.setContentView(R.layout.activity_skin);
        TitleBarHelper.setup(this.context, "换肤", "返回", "VIP", new TitleClickListener(this));
        this.rootScrollView = (ScrollView)this.findViewById(R.id.skin_local_root_ScrollView);
        this.avatarButton = (Button)this.findViewById(R.id.skin_but_a);
        // The avatar tab starts selected; updateList reads this selection to choose between the
        // avatar and theme lists.
        this.avatarButton.setSelected(true);
        this.themeButton = (Button)this.findViewById(R.id.skin_but_b);
        this.avatarButton.setOnClickListener(this.tabClickListener);
        this.themeButton.setOnClickListener(this.tabClickListener);
        this.skinGridView = (NoScrollGridView)this.findViewById(R.id.skin_gridview);
        // An empty adapter is installed up front so that updateList(false) has an adapter to call
        // setItems on.
        this.skinAdapter = new SkinGridAdapter(this, new ArrayList<ThemeItem>());
        this.skinGridView.setAdapter(this.skinAdapter);
        this.skinGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.skinGridView.setOnItemClickListener(new SkinItemClickListener(this));
    }

    void applySkin(File file) {
        SkinManager.getInstance().loadSkin(file);
        // The activity closes as soon as the skin has been handed to SkinManager.
        this.finish();
    }

    /**
     * With createAdapter true, a new adapter replaces the grid's adapter; with false, the current
     * adapter is reused through setItems. It returns without changes while skinList is null.
     */
    protected void updateList(boolean createAdapter) {
        List<ThemeItem> newList;
        if(this.skinList == null) {
            return;
        }
        if(this.avatarButton.isSelected()) {
            newList = this.skinList.getAvatarList();
        } else {
            newList = this.skinList.getThemeList();
        }

        if(createAdapter) {
            this.skinAdapter = new SkinGridAdapter(this, newList);
            this.skinGridView.setAdapter(this.skinAdapter);
        } else {
            this.skinAdapter.setItems(newList);
        }

    }

    @Override
    protected void onDestroy() {
        Iterator<Map.Entry<String, DownloadTask>> iterator = this.loadTasks.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, DownloadTask> entry = iterator.next();
            entry.getValue().stop();
            entry.getValue().cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(this.firstFocus) {
            this.firstFocus = false;
            this.rootScrollView.scrollTo(0, 0);
        }

    }

}
