/*
 * Plain stand-in for the bytedance open ad SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative);
 * the SDK is not served by any registry. Each load answers on the main thread: the error callback
 * when the slot's code id is empty, otherwise plain ads built from the slot (its code id, the count
 * asked).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeAd(final AdSlot adSlot, final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adSlot.getCodeId())) {
                    listener.onError(40006, "no ad: empty code id");
                    return;
                }
                List<TTNativeAd> list = new ArrayList<>();
                for (int i = 0; i < adSlot.getAdCount(); i++) {
                    list.add(new TTNativeAd(adSlot.getCodeId(), i));
                }
                listener.onNativeAdLoad(list);
            }
        });
    }

    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adSlot.getCodeId())) {
                    listener.onError(40006, "no ad: empty code id");
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
