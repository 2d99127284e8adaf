/*
 * Plain stand-in for the com.qq.e ad SDK's interstitial callback base
 * (com.qq.e.ads.interstitial.AbstractInterstitialADListener); the SDK is not served by any
 * registry. Receive and no-ad must be handled; the other callbacks do nothing by default.
 */
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError adError);

    public void onADOpened() {
    }

    public void onADExposure() {
    }

    public void onADClicked() {
    }

    public void onADLeftApplication() {
    }

    public void onADClosed() {
    }
}
