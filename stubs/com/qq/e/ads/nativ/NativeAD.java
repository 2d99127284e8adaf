/*
 * Plain stand-in for the com.qq.e ad SDK's self-rendered native ad loader
 * (com.qq.e.ads.nativ.NativeAD); the SDK is not served by any registry. A load answers on the main
 * thread: the asked number of plain ads when a position id is given, an empty list for the position
 * id "empty", onNoAD when it is empty.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(501, "no ad: empty position id"));
                    return;
                }
                List<NativeADDataRef> list = new ArrayList<>();
                for (int i = 0; i < count && !"empty".equals(posId); i++) {
                    list.add(new NativeADDataRef(posId, i));
                }
                listener.onADLoaded(list);
            }
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeADDataRef nativeADDataRef);

        void onADError(NativeADDataRef nativeADDataRef, AdError adError);
    }
}
