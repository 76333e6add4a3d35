// Stands in for loopj's android-smart-image-view SmartImageView, which Maven Central does not serve:
// only the one call the app makes, setImageUrl(url, fallback), with a plain loader (HttpURLConnection +
// BitmapFactory on a background thread, no cache).
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile String url;

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture at url once loaded, or fallbackResource (when not null) if it can't be loaded. */
    public void setImageUrl(final String url, final Integer fallbackResource) {
        this.url = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // shows the fallback
                }
                final Bitmap loaded = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // a later setImageUrl on this (recycled) view wins
                        if (url != SmartImageView.this.url)
                            return;
                        if (loaded != null)
                            setImageBitmap(loaded);
                        else if (fallbackResource != null)
                            setImageResource(fallbackResource);
                    }
                });
            }
        }).start();
    }
}
