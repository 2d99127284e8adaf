/*
 * Plain stand-in for the ad core's splash adapter base (com.calvoria.ij.h.ao.ASplash), which is
 * not in the repo and not served by any registry. It only holds what a splash adapter works with.
 */
package com.calvoria.ij.h.ao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calvoria.ij.h.ADSplashListener;

public abstract class ASplash {
    public Activity activity;
    public ViewGroup adContainer;
    public View skipContainer;
    public String target;
    public ADSplashListener listener;
}
