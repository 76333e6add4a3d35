/*
 * Dialog click handler that copies its text to the clipboard through the owning request's context.
 */
package net.ot24.et.logic.request;

import android.content.DialogInterface;

import net.ot24.et.utils.ClipboardUtils;
import net.ot24.et.utils.StringUtils;

class CopyClickListener implements DialogInterface.OnClickListener {

    final ApiRequest owner;
    final String text;

    CopyClickListener(ApiRequest owner, String text) {
        super();
        this.owner = owner;
        this.text = text;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Copies only text longer than 8 characters, so a 9-character string is copied and an
        // 8-character one is not. The pressed button is ignored.
        if (StringUtils.isNotEmpty(text) && text.length() > 8) {
            ClipboardUtils.copy(owner.context, text);
        }
    }
}
