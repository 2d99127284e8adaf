/*
 * Plain stand-in for the ad core's three-image native ad view (com.calvoria.ij.h.view.AdNative3Image),
 * which is not in the repo and not served by any registry. It shows the title and text; it loads no
 * images: three grey image placeholders keep the given addresses as their tags. buttonView is the
 * close mark, hidden until the adapter shows it.
 */
package com.calvoria.ij.h.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class AdNative3Image extends LinearLayout {
    public View buttonView;
    private TextView titleView;
    private TextView textView;
    private ImageView[] imageViews = new ImageView[3];
    private ImageView logoView;

    public AdNative3Image(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setVisibility(GONE);
        buttonView = close;
        addView(buttonView);
        titleView = new TextView(context);
        addView(titleView);
        LinearLayout row = new LinearLayout(context);
        int height = (int) (80 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(context);
            imageViews[i].setBackgroundColor(Color.LTGRAY);
            row.addView(imageViews[i], new LayoutParams(0, height, 1f));
        }
        addView(row);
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

    public void setImages(List<String> urls) {
        for (int i = 0; i < imageViews.length && i < urls.size(); i++) {
            imageViews[i].setTag(urls.get(i));
        }
    }

    public void setLogoImage(String url) {
        logoView.setTag(url);
    }
}
