/*
 * Receives the click, creative-click and show callbacks for the views that TtNativeListener
 * registers on a TT native ad; every handler is empty, so these events trigger nothing here.
 */
package com.calvoria.ij.interstitial;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

final class TtNativeInteractionListener implements TTNativeAd.AdInteractionListener {
    final TtNativeListener nativeListener;

    TtNativeInteractionListener(TtNativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    @Override
    public final void onAdClicked(View view, TTNativeAd ad) {
    }

    @Override
    public final void onAdCreativeClick(View view, TTNativeAd ad) {
    }

    @Override
    public final void onAdShow(TTNativeAd ad) {
    }
}
