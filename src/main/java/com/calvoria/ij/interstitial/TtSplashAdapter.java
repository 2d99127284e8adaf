/*
 * Shows a TT splash screen for an activity, preferring a native ad and falling back to the SDK
 * splash ad. The constructor validates the activity and container and creates the TTAdNative. With
 * a native position ID it starts a native load handled by TtNativeListener; without one, or when
 * that listener gives up, showSplashFallback requests a splash ad handled by TtSplashListener. The
 * nativeMode flag decides which position ID and ad count buildAdSlot puts in the request, so it
 * must be set before each slot is built. TtDownloadListener tracks app downloads in the
 * downloading flag that clicks read.
 */
package com.calvoria.ij.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADShow;
import com.calvoria.ij.h.ADSplashListener;
import com.calvoria.ij.h.ao.ASplash;
import com.calvoria.ij.h.util.NSLog;
import com.calvoria.ij.h.util.TsUtil;

public final class TtSplashAdapter extends ASplash {
    private TTAdNative adNative;

    private boolean nativeMode;
    /**
     * Number of native ads requested in native mode; splash requests always ask for 1.
     */
    private int adCount = 3;
    private TTSplashAd splashAd;

    private int timeoutMs = 0;

    private String splashPosId = "";
    private String nativePosId = "";

    /**
     * True while a download is active; only TtDownloadListener sets and clears it, and splash
     * clicks read it.
     */
    private boolean downloading = false;

    /**
     * Native ad chosen by TtNativeListener; it is package-private so that listener can set it.
     */
    TTNativeAd nativeAd;

    private TtSplashAdapter() {
    }

    public TtSplashAdapter(Activity activity, ViewGroup adContainer, View skipContainer, int timeoutMs, String target, ADSplashListener adSplashListener) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.skipContainer = skipContainer;
        this.timeoutMs = timeoutMs;
        this.target = target;
        this.listener = adSplashListener;
        // A zero timeout becomes 3000 ms before it reaches loadSplashAd.
        if (this.timeoutMs == 0) {
            this.timeoutMs = 3000;
        }
        this.checkPreconditions();
        TTAdManager adManager = TTAdSdk.getAdManager();
        // adNative must exist before either branch, because showSplashFallback also loads through
        // it.
        adNative = adManager.createAdNative(activity);
        String nativeId = getNativePosId(activity);
        boolean canNative = nativeId != null && nativeId.length() > 0;
        if (!canNative) {
            showSplashFallback();
        } else {
            checkPreconditions();
            // nativeMode is set before buildAdSlot so the slot carries the native position ID and
            // adCount.
            nativeMode = true;
            AdSlot adSlot = buildAdSlot();
            adNative.loadNativeAd(adSlot, new TtNativeListener(this));
        }
    }

    private String getSplashPosId(Context context) {
        if (TextUtils.isEmpty(splashPosId)) {
            splashPosId = ADShow.getInstance().getPOSID(context, 2, target, 2);
            if (TextUtils.isEmpty(splashPosId)) {
                NSLog.e("ad", "开屏ID空", new Exception("2->2-> null"));
            }
        }
        return splashPosId;
    }

    private void loadNativeAd() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        adNative = adManager.createAdNative(activity);
        String nativeId = getNativePosId(activity);
        boolean canNative = nativeId != null && nativeId.length() > 0;
        if (!canNative) {
            showSplashFallback();
        } else {
            checkPreconditions();
            nativeMode = true;
            AdSlot adSlot = buildAdSlot();
            adNative.loadNativeAd(adSlot, new TtNativeListener(this));
        }
    }

    private String getNativePosId(Context context) {
        if (TextUtils.isEmpty(nativePosId)) {
            nativePosId = ADShow.getInstance().getPOSID(context, 9, target, 2);
            if (TextUtils.isEmpty(nativePosId)) {
                NSLog.i("ad", "开屏原生ID空 2->9-> null");
            }
        }
        return nativePosId;
    }

    final void showSplashFallback() {
        if (adContainer != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    adContainer.removeAllViews();
                }
            });
        }
        // Switching to splash mode first makes buildAdSlot use the splash position ID and a count
        // of 1.
        this.nativeMode = false;
        String splashPos = getSplashPosId(activity);
        // When a listener is present, an empty splash ID ends here with onError and no request.
        if (TsUtil.isEmpty(splashPos) && listener != null) {
            listener.onError(new ADError(-1, "广告条ID空"));
            return;
        }
        AdSlot adSlot = buildAdSlot();
        adNative.loadSplashAd(adSlot, new TtSplashListener(), this.timeoutMs);
    }

    private void reloadNative() {
        this.checkPreconditions();
        this.nativeMode = true;
        this.adNative.loadNativeAd(this.buildAdSlot(), new TtNativeListener(this));
    }

    private AdSlot buildAdSlot() {
        // Defaults to 1080x1920 when there is no activity or in portrait. Landscape uses 1280x755.
        // Any other orientation keeps the height of 1920 but uses the screen width, so a 720 px
        // wide screen gives 720x1920.
        int adWidth = 1080;
        int adHeight = 1920;
        if (activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int orientation = activity.getResources().getConfiguration().orientation;
            int width = dm.widthPixels;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adWidth = 1280;
                adHeight = 755;
            } else if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                adWidth = width;
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder().setSupportDeepLink(true).setImageAcceptedSize(adWidth, adHeight);
        String id;
        // Native requests set native ad type 2 and ask for adCount ads (3 by default); splash
        // requests ask for one. Each kind uses its own position ID.
        if (nativeMode) {
            id = getNativePosId(activity);
            builder.setNativeAdType(2);
            builder.setAdCount(adCount);
        } else {
            id = getSplashPosId(activity);
            builder.setAdCount(1);
        }
        builder.setCodeId(id);
        return builder.build();
    }

    private void checkPreconditions() {
        try {
            if (!TsUtil.isValidActivity(activity)) {
                String message = "Activity is not running";
                if (listener != null) {
                    listener.onError(new ADError(-1, message));
                }
                Exception exception = new Exception(message);
                NSLog.e("ad", "adsplashTT.precondition", exception);
                throw exception;
            }
            if (adContainer == null) {
                String message = "广告容器不能为null";
                if (listener != null) {
                    listener.onError(new ADError(-1, message));
                }
                Exception exception = new Exception(message);
                NSLog.e("ad", "adsplashTT.precondition", exception);
                throw exception;
            }
        } catch (Throwable thrown) {
            // Rethrows the original exception after the listener already got onError, which aborts
            // a caller such as the constructor.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives the splash load result; its handlers are annotated MainThread, and they change the
     * container directly without runOnUiThread.
     */
    final class TtSplashListener implements TTAdNative.SplashAdListener {
        @Override
        @MainThread
        public final void onError(int code, String message) {
            if (listener != null) {
                listener.onError(new ADError(code, message));
            }
            NSLog.e("ad", "adsplashTT.onNoAD", new Exception(code + "," + message));
        }

        @Override
        @MainThread
        public final void onSplashAdLoad(TTSplashAd splashAd) {
            // A null ad returns without any listener call.
            if (splashAd == null) {
                return;
            }
            // The qualified name is needed because the parameter shadows the field.
            TtSplashAdapter.this.splashAd = splashAd;
            View view = splashAd.getSplashView();
            // The SDK's view replaces whatever the container held, such as a native view.
            adContainer.removeAllViews();
            adContainer.addView(view);
            // The skip view is hidden here, whereas the native path makes it visible.
            if (skipContainer != null && skipContainer.getVisibility() == View.VISIBLE) {
                skipContainer.setVisibility(View.GONE);
            }
            // interaction type 4: app download; the listener sets the downloading flag read below
            if (splashAd.getInteractionType() == 4) {
                splashAd.setDownloadListener(new TtDownloadListener());
            }
            // Maps the SDK splash interactions onto the caller's listener: a click goes to
            // onClicked, a show to onSuccess, and a skip or the countdown ending to onDismissed.
            splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public final void onAdClicked(View clickedView, int type) {
                    if (listener != null) {
                        listener.onClicked();
                    }
                    // interaction type 4: app download
                    if (TtSplashAdapter.this.splashAd != null && TtSplashAdapter.this.splashAd.getInteractionType() == 4 && TtSplashAdapter.this.downloading) {
                        TsUtil.showToast(activity, "正在努力下载，请稍候");
                    }
                }

                @Override
                public final void onAdShow(View shownView, int type) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public final void onAdSkip() {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                }

                @Override
                public final void onAdTimeOver() {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                }
            });
        }

        @Override
        @MainThread
        public final void onTimeout() {
            // A timeout is reported as error code -1.
            if (listener != null) {
                listener.onError(new ADError(-1, "超时"));
            }
            NSLog.e("ad", "adsplashTT.onNoAD", new Exception("-1,加载超时"));
        }
    }

    /**
     * Reports download progress with toasts and keeps the downloading flag in step.
     */
    final class TtDownloadListener implements TTAppDownloadListener {
        @Override
        public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // The flag makes the toast appear once per active download instead of on every
            // progress callback.
            if (!downloading) {
                downloading = true;
                TsUtil.showToast(activity, "下载中...");
            }
        }

        @Override
        public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            // Each stop event clears the flag, so a later click no longer shows the downloading
            // toast and the next active event toasts again.
            TsUtil.showToast(activity, "下载失败");
            downloading = false;
        }

        @Override
        public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
            TsUtil.showToast(activity, "下载完成");
            downloading = false;
        }

        @Override
        public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            TsUtil.showToast(activity, "下载暂停");
            downloading = false;
        }

        @Override
        public final void onIdle() {
            downloading = false;
        }

        @Override
        public final void onInstalled(String fileName, String appName) {
        }
    }
}
