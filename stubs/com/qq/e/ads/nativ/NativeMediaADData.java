/*
 * Plain stand-in for the com.qq.e ad SDK's native video ad data
 * (com.qq.e.ads.nativ.NativeMediaADData); the SDK is not served by any registry. It is a plain
 * video ad (pattern type 2) built from the request, not an app download; preloading its video
 * reports onADVideoLoaded on the main thread.
 */
package com.qq.e.ads.nativ;

import android.os.Handler;
import android.os.Looper;

public class NativeMediaADData {
    private final String posId;
    private final int index;
    private final NativeMediaAD.NativeMediaADListener listener;

    NativeMediaADData(String posId, int index, NativeMediaAD.NativeMediaADListener listener) {
        this.posId = posId;
        this.index = index;
        this.listener = listener;
    }

    public int getAdPatternType() {
        return 2;
    }

    public boolean isAPP() {
        return false;
    }

    public int getAPPStatus() {
        return 0;
    }

    public void preLoadVideo() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADVideoLoaded(NativeMediaADData.this);
            }
        });
    }
}
