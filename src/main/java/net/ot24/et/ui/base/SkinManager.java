package net.ot24.et.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import net.ot24.et.utils.AppContext;

/**
 * Keeps the skin file the user chose as the app's current skin, in its own settings file; no file
 * (null) is the built-in default skin.
 */
public class SkinManager {
    public static final String PREFS = "skin";
    public static final String KEY_CURRENT = "current_skin";
    private static final SkinManager instance = new SkinManager();

    public static SkinManager getInstance() {
        return instance;
    }

    public void loadSkin(File file) {
        SharedPreferences.Editor editor = AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        (file == null ? editor.remove(KEY_CURRENT) : editor.putString(KEY_CURRENT, file.getAbsolutePath())).apply();
    }
}
