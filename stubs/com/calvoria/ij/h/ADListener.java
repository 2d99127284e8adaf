/*
 * Plain stand-in for the ad core's banner/interstitial callback interface
 * (com.calvoria.ij.h.ADListener), which is not in the repo and not served by any registry.
 */
package com.calvoria.ij.h;

public interface ADListener {
    void onSuccess();

    void onError(ADError error);

    void onClose();
}
