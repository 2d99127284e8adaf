/*
 * Plain stand-in for the ad core's reward-video callback interface
 * (com.calvoria.ij.h.ADRewardListener), which is not in the repo and not served by any registry.
 */
package com.calvoria.ij.h;

public interface ADRewardListener {
    void onSuccess();

    void onError(ADError error);

    void onReward();

    void onClose();
}
