/*
 * Plain stand-in for the ad core's splash callback interface (com.calvoria.ij.h.ADSplashListener),
 * which is not in the repo and not served by any registry.
 */
package com.calvoria.ij.h;

public interface ADSplashListener {
    void onSuccess();

    void onError(ADError error);

    void onClicked();

    void onDismissed();

    void onTick(long millisUntilFinished);
}
