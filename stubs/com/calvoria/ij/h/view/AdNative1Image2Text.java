/*
 * Plain stand-in for the ad core's single-image native ad view
 * (com.calvoria.ij.h.view.AdNative1Image2Text), which is not in the repo and not served by any
 * registry. It shows the title and text; it loads no images: the image is a grey placeholder that
 * keeps the given address as its tag. buttonView is the close mark, hidden until the adapter shows
 * it.
 */
package com.calvoria.ij.h.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdNative1Image2Text extends LinearLayout {
    public View buttonView;
    private ImageView imageView;
    private TextView titleView;
    private TextView textView;
    private ImageView logoView;

    public AdNative1Image2Text(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setVisibility(GONE);
        buttonView = close;
        addView(buttonView);
        LinearLayout row = new LinearLayout(context);
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.LTGRAY);
        row.addView(imageView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        texts.addView(titleView);
        textView = new TextView(context);
        texts.addView(textView);
        row.addView(texts);
        addView(row);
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
