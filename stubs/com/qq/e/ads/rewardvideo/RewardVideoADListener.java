/*
 * Plain stand-in for the com.qq.e ad SDK's reward video callbacks
 * (com.qq.e.ads.rewardvideo.RewardVideoADListener); the SDK is not served by any registry.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
