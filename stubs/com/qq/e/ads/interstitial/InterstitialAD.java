/*
 * Plain stand-in for the com.qq.e ad SDK's interstitial ad (com.qq.e.ads.interstitial.InterstitialAD);
 * the SDK is not served by any registry. loadAD answers on the main thread: onADReceive when an
 * app id and a position id are given, onNoAD when either is empty. Every show form shows a
 * received ad as a dialog holding a placeholder view and reports onADOpened and onADExposure; a
 * tap on the placeholder reports onADClicked, a tap on its close mark closes it with onADClosed.
 * closePopupWindow takes the dialog away without a callback.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private AbstractInterstitialADListener listener;
    private boolean received;
    private Dialog dialog;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(501, "no ad: empty id"));
                    return;
                }
                received = true;
                listener.onADReceive();
            }
        });
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        showAsPopupWindow(activity);
    }

    public void showAsPopupWindow() {
        showAsPopupWindow(activity);
    }

    public void showAsPopupWindow(Activity activity) {
        if (!received) {
            return;
        }
        closePopupWindow();
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout placeholder = new FrameLayout(activity);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setMinimumWidth((int) (300 * density));
        placeholder.setMinimumHeight((int) (250 * density));
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupWindow();
                listener.onADClosed();
            }
        });
        placeholder.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog = new Dialog(activity);
        dialog.setContentView(placeholder);
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void closePopupWindow() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void destroy() {
        closePopupWindow();
        received = false;
    }
}
