/*
 * Handles the result of the TT native ad load started by TtSplashAdapter. It picks a usable ad,
 * renders its first image in an AdNativeSplash view that fills the adapter's container, sets up
 * download handling and click registration, and reports success. An error, an empty list or an ad
 * without images sends control to the adapter's showSplashFallback, which requests a TT splash ad
 * instead.
 */
package com.calvoria.ij.interstitial;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.calvoria.ij.h.util.NSLog;
import com.calvoria.ij.h.view.AdNativeSplash;

import java.util.ArrayList;
import java.util.List;

final class TtNativeListener implements TTAdNative.NativeAdListener {
    final TtSplashAdapter adapter;

    TtNativeListener(TtSplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onError(int code, String message) {
        NSLog.i("ad", "没有原生自渲染，取splashTT");
        try {
            // Failures in the fallback are caught and printed so they do not escape into the SDK
            // callback.
            adapter.showSplashFallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNativeAdLoad(List<TTNativeAd> list) {
        if (list == null || list.size() == 0) {
            try {
                adapter.showSplashFallback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Chooses the first ad whose image mode is not 5; if none matches, nativeAd stays null on
        // a first load.
        for (int i = 0; i < list.size(); ++i) {
            TTNativeAd nativeAdItem = list.get(i);
            if (nativeAdItem.getImageMode() != 5) {
                adapter.nativeAd = nativeAdItem;
                break;
            }
        }

        // An ad without images cannot be drawn, because only the first image URL is used below, so
        // it is treated like no ad.
        if (adapter.nativeAd == null || adapter.nativeAd.getImageList() == null || adapter.nativeAd.getImageList().size() == 0) {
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
        if (adapter.nativeAd.getAdLogo() != null) {
            view.setLogoImage(adapter.nativeAd.getAdLogo());
        }

        view.setImage(adapter.nativeAd.getImageList().get(0).getImageUrl());
        // interaction type 4: app download
        if (adapter.nativeAd.getInteractionType() == 4) {
            adapter.nativeAd.setActivityForDownloadApp(adapter.activity);
            adapter.nativeAd.setDownloadListener(adapter.new TtDownloadListener());
        }

        // The image view is registered as both click view and creative view, with the whole
        // AdNativeSplash as the container.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view.imageView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(view.imageView);
        adapter.nativeAd.registerViewForInteraction(view, clickViews, creativeViews, new TtNativeInteractionListener(this));
        if (adapter.skipContainer != null) {
            adapter.skipContainer.setVisibility(View.VISIBLE);
        }
        if (adapter.listener != null && adapter.activity != null) {
            adapter.listener.onSuccess();
        }
    }
}
