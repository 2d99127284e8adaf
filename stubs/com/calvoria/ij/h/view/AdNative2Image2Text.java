/*
 * Plain stand-in for the ad core's big-image native ad view
 * (com.calvoria.ij.h.view.AdNative2Image2Text), which is not in the repo and not served by any
 * registry. It shows the title and text; it loads no images: the big image is a grey placeholder
 * that keeps the given address as its tag, and mediaView is an empty placeholder for a video.
 * buttonView is the close mark, hidden until the adapter shows it.
 */
package com.calvoria.ij.h.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdNative2Image2Text extends LinearLayout {
    public View buttonView;
    public View mediaView;
    public ImageView imageView;
    private TextView titleView;
    private TextView textView;
    private ImageView logoView;

    public AdNative2Image2Text(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setVisibility(GONE);
        buttonView = close;
        addView(buttonView);
        titleView = new TextView(context);
        addView(titleView);
        int height = (int) (180 * context.getResources().getDisplayMetrics().density);
        mediaView = new FrameLayout(context);
        addView(mediaView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.LTGRAY);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        textView = new TextView(context);
        addView(textView);
        logoView = new ImageView(context);
        addView(logoView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setBigImage(String url) {
        imageView.setTag(url);
    }

    public void setLogoImage(String url) {
        logoView.setTag(url);
    }
}
