/*
 * Serves both as the title bar's click handler and as the MallRecommendRequest callback. A click
 * other than the left button starts a request with true and "vip". The answer's describe text is
 * shown in a dialog whose button opens the jump link through LinkHandler.
 */
package net.ot24.et.sqtlib.ui.setting.skin;

import android.content.DialogInterface;
import android.view.View;

import net.ot24.et.logic.request.MallRecommendCallback;
import net.ot24.et.logic.request.MallRecommendRequest;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.link.LinkHandler;
import net.ot24.et.ui.dialog.DialogBuilder;

/** Left closes the screen; the right "VIP" button shows the VIP recommendation. */
class TitleClickListener implements View.OnClickListener, MallRecommendCallback {
    final SkinActivity activity;

    TitleClickListener(SkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left) {
            this.activity.finish();
        } else {
            // Any view other than title_bar_left lands here, not only the right button.
            new MallRecommendRequest(this.activity.context, true, "vip").start(this);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String code, String reason, String message) {
        // the request shows the error
    }

    @Override
    public void onRecommend(String describe, final String jump) {
        new DialogBuilder(this.activity).setTitle(R.string.skin_vip_title).setMessage(describe)
                .create(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // LinkHandler opens only http or https links; any other jump does nothing,
                        // and the returned boolean is unused.
                        LinkHandler.handle(jump, activity);
                    }
                }).show();
    }
}
