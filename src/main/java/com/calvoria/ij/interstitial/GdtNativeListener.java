/*
 * Handles the result of a GDT native ad load started by GdtSplashAdapter. On success it picks one
 * ad, renders it into the adapter's container as an AdNativeSplash view and reports success. On an
 * error, an empty list or no usable ad, it hands control back to the adapter's showSplashFallback,
 * which requests a regular GDT splash ad instead. The chosen ad is stored on the adapter, not
 * here.
 */
package com.calvoria.ij.interstitial;

import android.view.View;
import android.view.ViewGroup;

import com.calvoria.ij.h.util.NSLog;
import com.calvoria.ij.h.view.AdNativeSplash;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

final class GdtNativeListener implements NativeAD.NativeAdListener {
    /**
     * Shared with the adapter: this listener reads its views and listener and writes its
     * currentAd.
     */
    final GdtSplashAdapter adapter;

    GdtNativeListener(GdtSplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        NSLog.i("ad", "没有原生自渲染，取splash");
        try {
            // Exceptions from the fallback are caught and printed so none escapes into the SDK
            // callback.
            adapter.showSplashFallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onADLoaded(List<NativeADDataRef> list) {
        if (list == null || list.size() == 0) {
            try {
                adapter.showSplashFallback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Takes the first ad whose pattern type is not 2 and ignores later items; if none matches,
        // currentAd stays null on a first load and the check below falls back.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAdPatternType() != 2) {
                adapter.currentAd = list.get(i);
                break;
            }
        }
        if (adapter.currentAd == null) {
            try {
                adapter.showSplashFallback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (adapter.adContainer != null) {
            adapter.adContainer.removeAllViews();
        }
        AdNativeSplash view = new AdNativeSplash(adapter.activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adapter.adContainer.addView(view, lp);
        view.setSkipView(adapter.skipContainer);
        view.setListener(adapter.listener);
        view.setImage(adapter.currentAd.getImgUrl());
        view.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
        // The ad reference itself is the click target, and onExposured reports the impression
        // against the container once the view is in place.
        view.setOnClickListener(adapter.currentAd);
        if (adapter.skipContainer != null) {
            adapter.skipContainer.setVisibility(View.VISIBLE);
        }
        adapter.currentAd.onExposured(adapter.adContainer);

        if (adapter.listener != null && adapter.activity != null) {
            adapter.listener.onSuccess();
        }
    }

    @Override
    public final void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public final void onNoAD(AdError adError) {
        NSLog.i("ad", "没有原生自渲染，取splash");
        try {
            adapter.showSplashFallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
