/*
 * Plain stand-in for the com.qq.e ad SDK's splash ad (com.qq.e.ads.splash.SplashAD); the SDK is
 * not served by any registry. Creating it fetches and shows at once, answering on the main thread:
 * with an empty position id it reports onNoAD; otherwise it puts a placeholder view into the
 * container, reports onADPresent and onADExposure, ticks each second through a 5 s show
 * (onADTick with the time left) and then reports onADDismissed. A tap on the placeholder reports
 * onADClicked; a tap on the skip view ends the show with onADDismissed.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private long remaining = SHOW_MS;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining -= 1000L;
            if (remaining > 0) {
                listener.onADTick(remaining);
                handler.postDelayed(this, 1000L);
            } else {
                listener.onADDismissed();
            }
        }
    };

    public SplashAD(final Activity activity, final ViewGroup container, final View skipContainer, String appId, final String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    SplashAD.this.listener.onNoAD(new AdError(501, "no ad: empty position id"));
                    return;
                }
                show(activity, container, skipContainer);
            }
        });
    }

    private void show(Activity activity, ViewGroup container, View skipContainer) {
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (skipContainer != null) {
            skipContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacks(tick);
                    listener.onADDismissed();
                }
            });
        }
        listener.onADPresent();
        listener.onADExposure();
        listener.onADTick(remaining);
        handler.postDelayed(tick, 1000L);
    }
}
