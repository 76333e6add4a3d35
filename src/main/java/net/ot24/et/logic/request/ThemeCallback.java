/*
 * Receives the parsed avatar and theme lists from a theme reply.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;
import net.ot24.et.logic.entity.theme.ThemeData;

public interface ThemeCallback extends BaseCallback {
    public void onThemeLoaded(ThemeData response);
}
