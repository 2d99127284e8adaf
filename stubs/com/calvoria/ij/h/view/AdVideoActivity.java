/*
 * Plain stand-in for the ad core's native reward video screen (com.calvoria.ij.h.view.AdVideoActivity),
 * which is not in the repo and not served by any registry. It takes the wrap kept under its "key"
 * extra (see ADShow.wRNM) and plays no video: it shows a placeholder with a close mark, reports
 * onReward on the main thread as if the video had been watched, and reports onClose and finishes
 * when the close mark is tapped.
 */
package com.calvoria.ij.h.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvoria.ij.h.ADShow;
import com.calvoria.ij.h.util.RewardNativeWrap;

public class AdVideoActivity extends Activity {
    private RewardNativeWrap wrap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrap = ADShow.getInstance().getRewardNativeWrap(getIntent().getStringExtra("key"));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.DKGRAY);
        TextView close = new TextView(this);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrap != null && wrap.listener != null) {
                    wrap.listener.onClose();
                }
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        root.post(new Runnable() {
            @Override
            public void run() {
                if (wrap != null && wrap.listener != null) {
                    wrap.listener.onReward();
                }
            }
        });
    }
}
