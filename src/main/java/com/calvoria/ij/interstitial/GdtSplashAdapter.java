/*
 * Shows a GDT splash screen for an activity, trying a native ad first and falling back to the
 * SDK's own splash ad. The constructor checks the activity and container, then looks up the native
 * position ID. With an ID it starts a native load whose listener, GdtNativeListener, renders the
 * ad or calls showSplashFallback; without one it goes straight to that fallback. The fallback
 * builds a SplashAD whose events GdtSplashListener forwards to the caller's ADSplashListener. Both
 * position IDs are fetched lazily from ADShow and cached in fields.
 */
package com.calvoria.ij.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADShow;
import com.calvoria.ij.h.ADSplashListener;
import com.calvoria.ij.h.ao.ASplash;
import com.calvoria.ij.h.util.NSLog;
import com.calvoria.ij.h.util.TsUtil;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public final class GdtSplashAdapter extends ASplash {
    private SplashAD splashAd;

    private NativeAD nativeAdLoader;
    /**
     * Ad chosen by GdtNativeListener; it is package-private so that listener can set it.
     */
    NativeADDataRef currentAd = null;

    /**
     * Passed unchanged to the SplashAD constructor; zero is not replaced here.
     */
    private int timeoutMs = 0;

    /**
     * Position IDs are cached after the first lookup; an empty value means not fetched or not
     * found, so the lookup repeats while it stays empty.
     */
    private String splashPosId = "";
    private String nativePosId = "";

    private GdtSplashAdapter() {
    }

    public GdtSplashAdapter(Activity activity, ViewGroup adContainer, View skipContainer, int timeoutMs, String target, ADSplashListener adSplashListener) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.skipContainer = skipContainer;
        this.timeoutMs = timeoutMs;
        this.target = target;
        this.listener = adSplashListener;
        // Runs before any load. If the activity is not valid or the container is null, the
        // listener gets onError and the constructor throws, so no ad request is made.
        this.checkPreconditions();
        initNativeAd();
    }

    private String getSplashPosId(Context context) {
        if (TextUtils.isEmpty(splashPosId)) {
            splashPosId = ADShow.getInstance().getPOSID(context, 2, target, 1);
            if (TextUtils.isEmpty(splashPosId)) {
                NSLog.e("ad", "开屏ID空", new Exception("1->2-> null"));
            }
        }
        return splashPosId;
    }

    private void initNativeAd() {
        if (TextUtils.isEmpty(nativePosId)) {
            nativePosId = ADShow.getInstance().getPOSID(activity, 9, target, 1);
            if (TextUtils.isEmpty(nativePosId)) {
                NSLog.i("ad", "开屏原生ID空 1->9-> null");
            }
        }
        // Null or empty means there is no native slot, so the splash fallback runs instead of a
        // native load.
        boolean canNative = nativePosId != null && nativePosId.length() > 0;
        if (!canNative) {
            showSplashFallback();
        } else {
            loadNativeAd(nativePosId);
        }
    }

    private void loadNativeAd(String posId) {
        this.checkPreconditions();
        nativeAdLoader = new NativeAD(activity, ADShow.getInstance().getAppId(activity, 9, target, 1), posId, new GdtNativeListener(this));
        if (nativeAdLoader == null) {
            showSplashFallback();
        } else {
            nativeAdLoader.loadAD(3);
        }
    }

    private String getNativePosId(Context context) {
        if (TextUtils.isEmpty(nativePosId)) {
            nativePosId = ADShow.getInstance().getPOSID(context, 9, target, 1);
            if (TextUtils.isEmpty(nativePosId)) {
                NSLog.i("ad", "开屏原生ID空 1->9-> null");
            }
        }
        return nativePosId;
    }

    final void showSplashFallback() {
        // Clearing removes any native view already added; runOnUiThread runs it at once on the
        // main thread and posts it otherwise.
        if (adContainer != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    adContainer.removeAllViews();
                }
            });
        }
        String splashPos = getSplashPosId(activity);
        if (TsUtil.isEmpty(splashPos) && listener != null) {
            listener.onError(new ADError(-1, "广告条ID空"));
            return;
        }
        // Constructing SplashAD with the container starts the request; the listener's callbacks
        // check splashAd, so events are forwarded only after this assignment completes.
        splashAd = new SplashAD(activity, adContainer, skipContainer, ADShow.getInstance().getAppId(activity, 2, target, 1), splashPos, new GdtSplashListener(), timeoutMs);
    }

    private void checkPreconditions() {
        try {
            if (!TsUtil.isValidActivity(activity)) {
                String message = "Activity is not running";
                if (listener != null) {
                    listener.onError(new ADError(-1, message));
                }
                Exception exception = new Exception(message);
                NSLog.e("ad", "adsplash.precondition", exception);
                throw exception;
            }
            if (adContainer == null) {
                String message = "广告容器不能为null";
                if (listener != null) {
                    listener.onError(new ADError(-1, message));
                }
                Exception exception = new Exception(message);
                NSLog.e("ad", "adsplash.precondition", exception);
                throw exception;
            }
        } catch (Throwable thrown) {
            // Reached by the exceptions thrown above. The original exception is rethrown unchanged
            // after the listener was already told through onError, so a caller such as the
            // constructor is aborted.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final class GdtSplashListener implements SplashADListener {
        @Override
        public final void onADClicked() {
            if (listener != null && splashAd != null) {
                listener.onClicked();
            }
        }

        @Override
        public final void onADDismissed() {
            if (listener != null && splashAd != null) {
                listener.onDismissed();
            }
        }

        @Override
        public final void onADExposure() {
        }

        @Override
        public final void onADPresent() {
            if (listener != null && splashAd != null) {
                listener.onSuccess();
            }
            if (skipContainer != null) {
                skipContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onADTick(final long millisUntilFinished) {
            if (listener == null || splashAd == null) {
                return;
            }
            listener.onTick(millisUntilFinished);
        }

        @Override
        public final void onNoAD(final AdError error) {
            if (listener != null) {
                // The SDK error code and message are copied into an ADError; unlike the other
                // callbacks, this one does not require splashAd to be set.
                listener.onError(new ADError(error.getErrorCode(), error.getErrorMsg()));
            }
            NSLog.e("ad", "adsplash.onNoAD", new Exception(error.getErrorCode() + "," + error.getErrorMsg()));
        }
    }
}
