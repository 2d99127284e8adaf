/*
 * Plain stand-in for the ad core's reward adapter base (com.calvoria.ij.h.ao.ARewardNative), which
 * is not in the repo and not served by any registry. It holds what a reward adapter works with and
 * names the calls the core makes on it.
 */
package com.calvoria.ij.h.ao;

import android.app.Activity;

import com.calvoria.ij.h.ADRewardListener;

import java.util.Date;

public abstract class ARewardNative {
    protected Activity activity;
    protected String target;
    protected ADRewardListener listener;

    public abstract void loadAd();

    public abstract boolean showAd();

    public abstract Date getExpireTimestamp();
}
