/*
 * Loads one interstitial-style ad from the com.qq.e ad SDK for an activity by trying up to three
 * sources in turn: a self-rendered native ad laid out in one of three custom views, then a native
 * express template ad, then the SDK's own InterstitialAD. The first two stages run only when their
 * position IDs are non-empty. A no-fill, empty list or render failure posts the next stage through
 * a Handler, and a no-fill at the InterstitialAD stage ends the chain with onError. Each stage
 * starts with release(), which tears down whatever the previous stage built. Native and express
 * views go into a FrameLayout container that show() wraps in a dimmed, non-cancelable Dialog,
 * while InterstitialAD ads are shown by the SDK. The inherited activity, listener, target,
 * autoShow and container fields are shared by every stage and callback.
 */
package com.calvoria.ij.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADListener;
import com.calvoria.ij.h.ADShow;
import com.calvoria.ij.h.ao.AInterstitial;
import com.calvoria.ij.h.util.DeUtil;
import com.calvoria.ij.h.util.NSLog;
import com.calvoria.ij.h.util.TsUtil;
import com.calvoria.ij.h.view.AdNative1Image2Text;
import com.calvoria.ij.h.view.AdNative2Image2Text;
import com.calvoria.ij.h.view.AdNative3Image;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 插屏广告
 */
public final class InterstitialAdLoader extends AInterstitial {

    /**
     * Set only by loadInterstitial(), the last stage. show() and showAsPopupWindow() check it
     * first, so while it is non-null the container path is ignored.
     */
    private InterstitialAD interstitialAd;//插屏
    /**
     * Express and self-rendered loaders. release() nulls both, and that also cancels their pending
     * 100 ms loadAD posts.
     */
    private NativeExpressAD nativeExpressAd;//原生模板插屏
    private NativeAD nativeAd;//原生自渲染插屏
    /**
     * Built anew by each showDialog(). release() dismisses it if it is showing and then drops it.
     */
    private Dialog dialog;//dialog容器

    /**
     * First view from the express fill, destroyed by release(). nativeAdDataRef holds the first
     * self-rendered item and is cleared only by release().
     */
    private NativeExpressADView nativeExpressAdView;
    private NativeADDataRef nativeAdDataRef;

    /**
     * Position IDs cached from ADShow, one per kind. An empty string means not fetched, so an
     * empty answer from ADShow is asked for again on the next call. release() does not clear them,
     * so they last as long as this object.
     */
    private String landscapePosId = "";
    private String fallbackPosId = "";
    private String nativePosId = "";
    private String portraitPosId = "";

    /**
     * Picks the InterstitialAD position ID for the current orientation. In portrait a cached
     * portrait ID wins, then a cached landscape ID, and only when both are empty is the portrait
     * ID fetched. In landscape only the landscape ID is used. Example: after a landscape load has
     * cached an ID, a later portrait load returns that landscape ID without asking ADShow.
     */
    private String resolvePosId(Context context) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(portraitPosId)) return portraitPosId;
            if (!TextUtils.isEmpty(landscapePosId)) return landscapePosId;
            portraitPosId = ADShow.getInstance().getPOSID(context, 1, target, 1);
            if (TextUtils.isEmpty(portraitPosId)) {
                NSLog.e("ad", "插屏ID空", new Exception("1->1-> null"));
            }
            return portraitPosId;
        }
        if (TextUtils.isEmpty(landscapePosId)) {
            landscapePosId = ADShow.getInstance().getPOSID(context, 7, target, 1);
            if (TextUtils.isEmpty(landscapePosId)) {
                NSLog.e("ad", "插屏ID空", new Exception("1->7-> null"));
            }
        }
        return landscapePosId;
    }

    private String resolveFallbackPosId(Context context) {
        if (TextUtils.isEmpty(fallbackPosId)) {
            fallbackPosId = ADShow.getInstance().getPOSID(context, 11, target, 1);
            if (TextUtils.isEmpty(fallbackPosId)) {
                NSLog.i("ad", "插屏ID空 1->11-> null");
            }
        }
        return fallbackPosId;
    }

    private String resolveNativePosId(Context context) {
        if (TextUtils.isEmpty(nativePosId)) {
            nativePosId = ADShow.getInstance().getPOSID(context, 12, target, 1);
            if (TextUtils.isEmpty(nativePosId)) {
                NSLog.i("ad", "插屏ID空 1->12-> null");
            }
        }
        return nativePosId;
    }

    /**
     * Returns the app ID that matches whichever position ID resolvePosId() picked, so it depends
     * on resolvePosId() having filled the caches first. In portrait with neither ID cached it
     * returns an empty string. In landscape it always asks for the landscape app ID.
     */
    private String resolveAppId(Context context) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(portraitPosId)) {
                return ADShow.getInstance().getAppId(context, 1, target, 1);
            }
            if (!TextUtils.isEmpty(landscapePosId)) {
                return ADShow.getInstance().getAppId(context, 7, target, 1);
            }
            return "";
        }
        return ADShow.getInstance().getAppId(context, 7, target, 1);
    }

    /**
     * Starts loading at once. release() first clears any leftover state, then the fields are set,
     * and the self-rendered stage runs if its position ID is non-empty, else the fallback. Unlike
     * in loadAd(), the load call here is not wrapped, so the exception that checkActivityValid()
     * throws for a non-running activity leaves the constructor.
     */
    public InterstitialAdLoader(Activity activity, boolean autoShow, String target, ADListener listener) {
        try {
            release();
        } catch (Exception e) {
            NSLog.e("ad", "initInterstitial.destory", e);
        }
        this.activity = activity;
        this.autoShow = autoShow;
        this.listener = listener;
        this.target = target;

        String nativeId = resolveNativePosId(activity);
        if (nativeId == null || nativeId.length() <= 0) {
            loadWithFallback();
        } else {
            loadNativeAd();
        }
    }

    /**
     * Second step of the chain, reached from the constructor, loadAd() or a self-rendered no-fill.
     * The express template is tried only when its position ID is non-empty; otherwise the chain
     * goes straight to InterstitialAD.
     */
    private void loadWithFallback() {
        String fallbackId = resolveFallbackPosId(activity);
        if (fallbackId == null || fallbackId.length() <= 0) {
            loadInterstitial();
        } else {
            loadNativeExpress();
        }
    }

    private void loadNativeExpress() {
        release();
        interstitialAd = null;
        checkActivityValid();

        // release() has just nulled container, so this always builds a fresh FrameLayout to hold
        // the express view.
        if (container == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            container = new FrameLayout(activity);
        }

        String posId = resolveFallbackPosId(activity);
        // The size comes from buildAdSize(), so the template width follows the screen width in dp
        // less 30.
        nativeExpressAd = new NativeExpressAD(activity,
                buildAdSize(),
                ADShow.getInstance().getAppId(activity, 11, target, 1),//appId
                posId,//posId
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        NSLog.i("ad", "没有原生模板，取原生interstitial");

                        // Posting defers loadInterstitial(), whose release() nulls
                        // nativeExpressAd, until after this SDK callback has returned. An
                        // exception there, such as from checkActivityValid(), is only printed.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    loadInterstitial();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // An empty or null list is handled the same way as onNoAD.
                        if (list == null || list.size() == 0) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        loadInterstitial();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            return;
                        }
                        // Only the first view is used. It is rendered, placed in the emptied
                        // container, and with autoShow the dialog opens right away.
                        nativeExpressAdView = list.get(0);
                        nativeExpressAdView.render();
                        // container is null if release() ran after the load started. The view is
                        // then not attached, but onSuccess below still fires.
                        if (container != null) {
                            if (container.getChildCount() > 0) {
                                container.removeAllViews();
                            }
                            container.addView(nativeExpressAdView);
                            if (autoShow) show();
                        }

                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        // A template that fails to render also falls through to InterstitialAD,
                        // posted the same way as in onNoAD.
                        NSLog.i("ad", "原生模板渲染失败，取原生interstitial");
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    loadInterstitial();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        // onClose is skipped once activity is null. release() then empties the
                        // container and drops the dialog.
                        if (listener != null && activity != null) {
                            listener.onClose();
                        }
                        try {
                            release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }
                });
        nativeExpressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)//视频的自动播放策略
                .setAutoPlayMuted(false)//设置自动播放时是否静音
                .build());
        nativeExpressAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);

        // The 100 ms delay and the null check let a release() in the meantime skip this request.
        // loadAD(1) asks for one ad, and onADLoaded reads only list.get(0).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (nativeExpressAd != null) {
                    nativeExpressAd.loadAD(1);
                }
            }
        }, 100);

    }

    /**
     * First stage of the chain. It builds a NativeAD on the self-rendered position ID, and its
     * results go to NativeAdListenerImpl, which either renders into container or falls back to
     * loadWithFallback().
     */
    private void loadNativeAd() {
        release();
        checkActivityValid();

        // As in loadNativeExpress(), container is always null here after release(), so a new
        // FrameLayout is made.
        if (container == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            container = new FrameLayout(activity);
        }

        String posId = resolveNativePosId(activity);
        nativeAd = new NativeAD(activity,
                ADShow.getInstance().getAppId(activity, 12, target, 1),//appId
                posId,//posId
                new NativeAdListenerImpl());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A release() during the 100 ms delay skips the load.
                if (nativeAd != null) {
                    nativeAd.loadAD(1);
                }
            }
        }, 100);
    }

    /**
     * Last stage. It drops the express objects and creates an InterstitialAD whose callbacks go to
     * InterstitialListenerImpl. resolvePosId() must run before resolveAppId(), because the app ID
     * lookup reads the position ID caches that it fills.
     */
    private void loadInterstitial() {
        release();
        nativeExpressAd = null;
        checkActivityValid();

        String posId = resolvePosId(activity);
        interstitialAd = new InterstitialAD(activity,
                resolveAppId(activity),
                posId);
        interstitialAd.setADListener(new InterstitialListenerImpl());
        // The field is read again when the post runs, so a release() during the 100 ms delay skips
        // loadAD().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (InterstitialAdLoader.this.interstitialAd != null) {
                    InterstitialAdLoader.this.interstitialAd.loadAD();
                }
            }
        }, 100);
    }

    /**
     * Public reload with the same stage choice as the constructor. Every failure, including the
     * non-running activity exception, is caught and logged here instead of reaching the caller. In
     * that case the listener has already had onError from checkActivityValid().
     */
    @Override
    public void loadAd() {
        try {
            release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            checkActivityValid();
            String nativeId = resolveNativePosId(activity);
            if (nativeId == null || nativeId.length() <= 0) {
                loadWithFallback();
            } else {
                loadNativeAd();
            }
        } catch (Exception e) {
            NSLog.e("ad", "AInterstitial.loadAd", e);
        }
    }

    /**
     * Synchronized so overlapping load callbacks cannot interleave writes to nativeAdDataRef and
     * the container. Only the first ad in the list is used; an empty or null list never gets here
     * (see NativeAdListenerImpl.onADLoaded).
     */
    private synchronized void renderNativeAd(List<NativeADDataRef> list) {
        // Any exception while rendering, including a checkActivityValid() failure, is logged by
        // the catch below and not passed to the listener.
        try {
            checkActivityValid();

            nativeAdDataRef = list.get(0);
            NativeADDataRef adDataRef = nativeAdDataRef;
            ViewGroup nativeAdContainer = null;
            // container is null when release() ran between the load request and this callback.
            // onError is then sent only if nativeAd is still set, and release() clears the rest.
            if (container == null) {
                if (listener != null && nativeAd != null) {
                    listener.onError(new ADError(-1, "广告容器为null"));
                }
                try {
                    release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (adDataRef != null) {
                // 拿到广告对象后，进行展示，先会把样式构造出来
                // 模板类型：3 三图，1/2 大图或视频，4 单图
                if (adDataRef.getAdPatternType() == 3) {
                    // Each supported pattern builds its own view type, fills it from the data ref
                    // and wires its close button to CloseClickListener, which closes and releases
                    // the whole ad.
                    AdNative3Image adNative3Image = new AdNative3Image(activity);
                    nativeAdContainer = adNative3Image;
                    adNative3Image.setText(adDataRef.getDesc());
                    adNative3Image.setTitle(adDataRef.getTitle());
                    adNative3Image.setImages(adDataRef.getImgList());
                    adNative3Image.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                    //添加自定义关闭广告
                    adNative3Image.buttonView.setVisibility(View.VISIBLE);
                    adNative3Image.buttonView.setOnClickListener(new CloseClickListener(nativeAdContainer, adDataRef));
                } else if (adDataRef.getAdPatternType() == 1
                        || adDataRef.getAdPatternType() == 2) {
                    AdNative2Image2Text adNative2Image2Text = new AdNative2Image2Text(activity);
                    nativeAdContainer = adNative2Image2Text;
                    adNative2Image2Text.setTitle(adDataRef.getTitle());
                    adNative2Image2Text.setText(adDataRef.getDesc());
                    adNative2Image2Text.setBigImage(adDataRef.getImgUrl());
                    adNative2Image2Text.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                    //添加自定义关闭广告
                    adNative2Image2Text.mediaView.setVisibility(View.GONE);
                    adNative2Image2Text.imageView.setVisibility(View.VISIBLE);
                    adNative2Image2Text.buttonView.setVisibility(View.VISIBLE);
                    adNative2Image2Text.buttonView.setOnClickListener(new CloseClickListener(nativeAdContainer, adDataRef));
                } else if (adDataRef.getAdPatternType() == 4) {
                    AdNative1Image2Text adNative1Image2Text = new AdNative1Image2Text(activity);
                    nativeAdContainer = adNative1Image2Text;
                    // Pattern 4 fills the big image slot from getIconUrl(), not from getImgUrl().
                    adNative1Image2Text.setBigImage(adDataRef.getIconUrl());
                    adNative1Image2Text.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                    adNative1Image2Text.setTitle(adDataRef.getTitle());
                    adNative1Image2Text.setText(adDataRef.getDesc());
                    //添加自定义关闭广告
                    adNative1Image2Text.buttonView.setVisibility(View.VISIBLE);
                    adNative1Image2Text.buttonView.setOnClickListener(new CloseClickListener(nativeAdContainer, adDataRef));
                }

                // An unknown pattern type leaves the container empty and is only logged. The
                // onSuccess below still runs when nativeAd is set.
                if (nativeAdContainer == null) {
                    NSLog.i("ad", "不支持的原生广告模板类型：" + adDataRef.getAdPatternType());
                } else {
                    if (container != null && container.getChildCount() > 0) {
                        container.removeAllViews();
                    }

                    // The ADSize constants map to MATCH_PARENT or WRAP_CONTENT, and a positive dp
                    // width is converted by DeUtil.dip2px. For example, a 360 dp wide portrait
                    // screen gives a 330 dp view. Height always wraps.
                    int width = buildAdSize().getWidth();
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (width == ADSize.FULL_WIDTH) {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else if (width == ADSize.AUTO_HEIGHT) {
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else if (width > 0) {
                        layoutParams.width = DeUtil.dip2px(activity, width);
                    }
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    container.addView(nativeAdContainer, layoutParams);
                    // The white background is needed because showDialog() makes the dialog window
                    // transparent.
                    nativeAdContainer.setBackgroundResource(android.R.color.white);
                    // The impression is reported only after the view is attached to the container.
                    // A tap anywhere on the view is forwarded to the SDK through
                    // NativeClickListener.
                    adDataRef.onExposured(nativeAdContainer);
                    nativeAdContainer.setOnClickListener(new NativeClickListener(adDataRef));

                    if (autoShow) show();
                }

            }
            if (listener != null && nativeAd != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            NSLog.e("ad", "addAd", e);
        }

    }

    /**
     * Returns an ADSize with automatic height and a width of the screen's width in dp minus 30.
     * The +0.5F rounds to the nearest dp. In landscape it reads heightPixels instead of
     * widthPixels, so the ad stays about as wide as in portrait rather than spanning the long
     * edge. Example: 1080 px at density 3.0 gives 360 dp, so the ad is 330 dp wide. With no
     * activity, or an undefined orientation, the 340 default gives 310.
     */
    private ADSize buildAdSize() {
        int width = 340;
        if (activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = (int) (displayMetrics.heightPixels / displayMetrics.density + 0.5F);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = (int) (displayMetrics.widthPixels / displayMetrics.density + 0.5F);
            }
        }
        return new ADSize(width - 30, ADSize.AUTO_HEIGHT);
    }

    private ViewGroup.LayoutParams buildLayoutParams() {
        int width = buildAdSize().getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width == ADSize.FULL_WIDTH) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (width == ADSize.AUTO_HEIGHT) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (width > 0) {
            layoutParams.width = DeUtil.dip2px(activity, width);
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        return layoutParams;
    }

    /**
     * Opens a fresh dialog around container, first dismissing a visible earlier one. Back presses
     * and outside touches do not cancel it, so within this class it closes only through release()
     * or the next showDialog(). It needs a non-null container, which both callers check.
     */
    private void showDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The title feature must be requested before any content is added to the dialog window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        // A second show finds the container still inside the earlier dialog's content view.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        // Setting the content after show() places the container into the window that is already
        // visible.
        dialog.setContentView(container);
        // Both branches dim the activity behind the dialog to 0.5. The older branch writes
        // dimAmount into the window attributes and adds FLAG_DIM_BEHIND directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog.getWindow().setDimAmount(0.5f);
        } else {
            WindowManager.LayoutParams lp = dialog.getWindow()
                    .getAttributes();
            lp.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // A transparent window background means the dialog adds no frame or fill around the ad
        // view.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
    }

    /**
     * InterstitialAD takes priority over the container. When the activity is missing or finishing,
     * the SDK's activity-less show() is used. With neither field set, as after release(), nothing
     * happens.
     */
    @Override
    public void show() {
        if (interstitialAd != null) {
            if (activity == null || activity.isFinishing()) {
                interstitialAd.show();
            } else {
                interstitialAd.show(activity);
            }
        } else if (container != null) {
            showDialog();
        }
    }

    /**
     * Makes the same choice as show(), but an InterstitialAD opens as a popup window. The
     * container path still uses the dialog.
     */
    @Override
    public void showAsPopupWindow() {
        if (interstitialAd != null) {
            if (activity == null || activity.isFinishing()) {
                interstitialAd.showAsPopupWindow();
            } else {
                interstitialAd.showAsPopupWindow(activity);
            }
        } else if (container != null) {
            showDialog();
        }
    }

    /**
     * Public close. It only releases and, unlike the SDK close callbacks, does not call
     * listener.onClose.
     */
    @Override
    public void closeAd() {
        try {
            release();
        } catch (Exception e) {
            NSLog.e("ad", "closeAd", e);
        }
    }

    /**
     * Tears down every stage so the next one starts clean. On the InterstitialAD,
     * closePopupWindow() runs before destroy(). The container is emptied before it is dropped, and
     * the dialog is dismissed only if showing but nulled in any case. Nulling nativeExpressAd and
     * nativeAd makes their delayed loadAD posts skip. Cached position IDs, activity and listener
     * are kept, so loadAd() can run again afterwards.
     */
    private void release() {
        if (interstitialAd != null) {
            interstitialAd.closePopupWindow();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
            nativeExpressAdView = null;
        }

        nativeAdDataRef = null;
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        nativeExpressAd = null;
        nativeAd = null;
    }

    /**
     * Gate that every loader runs after release(). If TsUtil rejects the activity, the listener
     * gets onError with code -1, and a checked Exception is thrown through rethrow() without a
     * throws clause, ending the load.
     */
    private void checkActivityValid() {
        if (!TsUtil.isValidActivity(activity)) {
            if (listener != null)
                listener.onError(new ADError(-1, "Activity is not running"));
            Exception e = new Exception("Activity is not running");
            NSLog.e("ad", "adinterstitial.precondition", e);
            throw rethrow(e);
        }
    }

    // 不声明地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so any
        // Throwable leaves unchanged. The RuntimeException return type only lets callers write
        // throw rethrow(e), so the compiler sees the path end.
        throw (T) thrown;
    }

    /**
     * Forwards a tap on the self-rendered view to NativeADDataRef.onClicked with the tapped view.
     * A null ref is ignored.
     */
    final class NativeClickListener implements View.OnClickListener {
        private NativeADDataRef nativeAdRef;

        private NativeClickListener(final NativeADDataRef nativeAdRef) {
            this.nativeAdRef = nativeAdRef;
        }

        public void onClick(final View view) {
            if (this.nativeAdRef != null) {
                this.nativeAdRef.onClicked(view);
            }
        }
    }

    /**
     * Close button of the self-rendered views. It notifies onClose first and then calls release().
     * If release() throws part way, the error is logged and release() runs once more, which
     * carries on past the fields already cleared. A second failure is only printed.
     */
    final class CloseClickListener implements View.OnClickListener {
        private ViewGroup container;
        private NativeADDataRef adRef;
        private boolean flag;

        private CloseClickListener(final ViewGroup container, NativeADDataRef adDataRef) {
            this.container = container;
            this.adRef = adDataRef;
        }

        public void onClick(final View view) {
            if (InterstitialAdLoader.this.listener != null) {
                InterstitialAdLoader.this.listener.onClose();
            }
            try {
                release();
            } catch (Exception e) {
                NSLog.e("ad", "adnativecustom.closedClick", e);

                try {
                    release();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

        }
    }

    /**
     * Callbacks of the self-rendered stage. An error or a no-fill posts loadWithFallback(). If
     * that throws, the SDK error goes to onError, so after a checkActivityValid() failure the
     * listener hears onError twice.
     */
    final class NativeAdListenerImpl implements NativeAD.NativeAdListener {
        public void onADError(final NativeADDataRef nativeADDataRef, final AdError adError) {
            NSLog.i("ad", "adinterstitial.onNoAD无原生自渲染，取原生模板");
            new Handler().post(new Runnable() {
                public void run() {
                    try {
                        InterstitialAdLoader.this.loadWithFallback();
                    } catch (Exception e) {
                        e.printStackTrace();
                        NSLog.e("ad", "adinterstitial.onNoAD无原生自渲染，取原生模板发生错误", e);
                        if (listener != null) {
                            listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
                        }
                    }
                }
            });
        }

        public void onADLoaded(final List<NativeADDataRef> list) {
            // An empty fill is treated as no fill: it falls back to the express and interstitial
            // chain.
            if (list == null || list.size() == 0) {
                onNoAD(new AdError(-1, "empty native list"));
                return;
            }
            renderNativeAd(list);
        }

        /**
         * Logs status changes, except for app ads whose status code is 4.
         */
        public void onADStatusChanged(final NativeADDataRef ref) {
            if (!ref.isAPP() || ref.getAPPStatus() != 4) {
                NSLog.d("ad", TsUtil.getNativeADSts(ref));
            }
        }

        /**
         * Same fallback as onADError, posted so it runs after this callback returns.
         */
        public void onNoAD(final AdError adError) {
            NSLog.i("ad", "adinterstitial.onNoAD无原生自渲染，取原生模板");
            new Handler().post(new Runnable() {
                public void run() {
                    try {
                        InterstitialAdLoader.this.loadWithFallback();
                    } catch (Exception e) {
                        e.printStackTrace();
                        NSLog.e("ad", "adinterstitial.onNoAD无原生自渲染，取原生模板发生错误", e);
                        if (listener != null) {
                            listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Callbacks of the final stage. A no-fill here is not retried and goes to onError.
     */
    final class InterstitialListenerImpl extends AbstractInterstitialADListener {

        @Override
        public void onADReceive() {
            // autoShow opens the ad as a popup window rather than with show(). interstitialAd is
            // checked again because release() may have run since loadAD().
            if (autoShow && interstitialAd != null) {
                if (activity == null || activity.isFinishing()) {
                    interstitialAd.showAsPopupWindow();
                } else {
                    interstitialAd.showAsPopupWindow(activity);
                }
            }

            // onSuccess is withheld when release() has already dropped the ad.
            if (listener != null && interstitialAd != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void onADOpened() {
            super.onADOpened();
        }

        @Override
        public void onADExposure() {
            super.onADExposure();
        }

        @Override
        public void onADClicked() {
            super.onADClicked();
        }

        @Override
        public void onADLeftApplication() {
            super.onADLeftApplication();
        }

        @Override
        public void onADClosed() {
            // Closing reports onClose and then releases, so a later show() does nothing until
            // loadAd() runs again.
            super.onADClosed();
            if (listener != null) {
                listener.onClose();
            }
            try {
                release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // End of the chain. The SDK's error code and message go to the listener and to the
            // log.
            if (listener != null) {
                listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
            }
            NSLog.e("ad", "adinterstitial.onNoAD", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
        }
    }
}
