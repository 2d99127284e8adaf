/*
 * Plain stand-in for the ad core's logger (com.calvoria.ij.h.util.NSLog), which is not in the repo
 * and not served by any registry. It writes to android.util.Log.
 */
package com.calvoria.ij.h.util;

import android.util.Log;

public class NSLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
