/*
 * Plain stand-in for the ad core's interstitial adapter base (com.calvoria.ij.h.ao.AInterstitial),
 * which is not in the repo and not served by any registry. It holds what an interstitial adapter
 * works with and names the calls the core makes on it.
 */
package com.calvoria.ij.h.ao;

import android.app.Activity;
import android.view.ViewGroup;

import com.calvoria.ij.h.ADListener;

public abstract class AInterstitial {
    protected Activity activity;
    protected boolean autoShow;
    protected String target;
    protected ADListener listener;
    protected ViewGroup container;

    public abstract void loadAd();

    public abstract void show();

    public abstract void showAsPopupWindow();

    public abstract void closeAd();
}
