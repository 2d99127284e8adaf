/*
 * Plain stand-in for the bytedance open ad SDK's splash ad (com.bytedance.sdk.openadsdk.TTSplashAd);
 * the SDK is not served by any registry. Its view is a placeholder with a skip mark; it opens a
 * page (interaction type 3). Once an interaction listener is set, the show runs on the main
 * thread: onAdShow, then onAdTimeOver after 5 s, or onAdSkip at once when the skip mark is tapped.
 * A tap on the placeholder reports onAdClicked.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {
    private static final long SHOW_MS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout splashView;
    private final TextView skipView;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context) {
        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.LTGRAY);
        skipView = new TextView(context);
        skipView.setText("skip");
        splashView.addView(skipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return 3;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        this.listener = listener;
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(timeOver);
                listener.onAdSkip();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(splashView, getInteractionType());
                handler.postDelayed(timeOver, SHOW_MS);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
