/*
 * Plain stand-in for the ad core's hand-over of a loaded native video ad to the video activity
 * (com.calvoria.ij.h.util.RewardNativeWrap), which is not in the repo and not served by any
 * registry.
 */
package com.calvoria.ij.h.util;

import com.calvoria.ij.h.ADRewardListener;
import com.qq.e.ads.nativ.NativeMediaADData;

public class RewardNativeWrap {
    public NativeMediaADData adData;
    public ADRewardListener listener;
}
