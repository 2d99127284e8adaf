/*
 * Plain stand-in for the ad core's self-rendered splash view (com.calvoria.ij.h.view.AdNativeSplash),
 * which is not in the repo and not served by any registry. It loads no images: the image and logo
 * views are grey placeholders that keep the given address as their tag (a logo bitmap is shown as
 * is). While attached it runs a 5 s show, reporting onTick each second with the time left and then
 * onDismissed; a tap on the skip view ends it with onDismissed at once. A tap on the view is
 * passed to the ad and reported as onClicked.
 */
package com.calvoria.ij.h.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvoria.ij.h.ADSplashListener;
import com.qq.e.ads.nativ.NativeADDataRef;

public class AdNativeSplash extends FrameLayout {
    private static final long SHOW_MS = 5000L;

    public ImageView imageView;
    private ImageView logoView;
    private ADSplashListener listener;
    private long remaining = SHOW_MS;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining -= 1000L;
            if (remaining > 0) {
                if (listener != null) {
                    listener.onTick(remaining);
                }
                postDelayed(this, 1000L);
            } else if (listener != null) {
                listener.onDismissed();
            }
        }
    };

    public AdNativeSplash(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.LTGRAY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        logoView = new ImageView(context);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setImage(String url) {
        imageView.setTag(url);
    }

    public void setLogoImage(String url) {
        logoView.setTag(url);
    }

    public void setLogoImage(Bitmap logo) {
        logoView.setImageBitmap(logo);
    }

    public void setListener(ADSplashListener listener) {
        this.listener = listener;
    }

    public void setSkipView(View skipView) {
        if (skipView == null) {
            return;
        }
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCallbacks(tick);
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    public void setOnClickListener(final NativeADDataRef ad) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.onClicked(v);
                if (listener != null) {
                    listener.onClicked();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(tick, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
