/*
 * Feeds ThemeRequest results into SkinActivity. A successful load replaces skinList, caches it in
 * SDB under "nowSkinABList" for the next onCreate, and rebinds the tabs. An error builds a
 * fallback list in its place and rebinds.
 */
package net.ot24.et.sqtlib.ui.setting.skin;

import java.util.ArrayList;

import net.ot24.et.db.SDB;
import net.ot24.et.logic.request.ThemeCallback;
import net.ot24.et.logic.entity.theme.ThemeData;
import net.ot24.et.logic.entity.theme.ThemeItem;

class SkinDataCallback implements ThemeCallback {
    final SkinActivity activity;

    SkinDataCallback(SkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String code, String reason, String message) {
        // Fall back to a list holding only the default theme
        this.activity.skinList = new ThemeData();
        this.activity.skinList.setAvatarTitle("头像");
        this.activity.skinList.setThemeTitle("主题");
        ArrayList<ThemeItem> avatarList = new ArrayList<ThemeItem>();
        ArrayList<ThemeItem> themeList = new ArrayList<ThemeItem>();
        themeList.add(new ThemeItem("", "", "", "", "默认主题", "3", "0", ""));
        this.activity.skinList.setAvatarList(avatarList);
        this.activity.skinList.setThemeList(themeList);
        // "0" parses cleanly in bindTabs' Integer.parseInt. The fallback is never written to SDB,
        // so a cached copy from an earlier success stays in place for the next onCreate.
        this.activity.skinList.setVip("0");
        this.activity.bindTabs();
    }

    @Override
    public void onThemeLoaded(ThemeData data) {
        this.activity.skinList = data;
        // Caching here lets the next onCreate show these tabs before its own request finishes.
        SDB.put("nowSkinABList", data);
        this.activity.bindTabs();
    }
}
