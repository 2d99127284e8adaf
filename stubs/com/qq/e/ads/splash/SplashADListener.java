/*
 * Plain stand-in for the com.qq.e ad SDK's splash callbacks (com.qq.e.ads.splash.SplashADListener);
 * the SDK is not served by any registry.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();
}
