/*
 * Plain stand-in for the ad core's small helpers (com.calvoria.ij.h.util.TsUtil), which is not in
 * the repo and not served by any registry.
 */
package com.calvoria.ij.h.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeMediaADData;

public class TsUtil {
    /**
     * True for an activity that is neither finishing nor destroyed.
     */
    public static boolean isValidActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A log line with the ad's app-download status.
     */
    public static String getNativeADSts(NativeADDataRef ad) {
        return status(ad.isAPP(), ad.getAPPStatus());
    }

    public static String getNativeADSts(NativeMediaADData ad) {
        return status(ad.isAPP(), ad.getAPPStatus());
    }

    private static String status(boolean isApp, int appStatus) {
        return isApp ? "app ad, status " + appStatus : "not an app ad";
    }
}
