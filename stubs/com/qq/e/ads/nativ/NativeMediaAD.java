/*
 * Plain stand-in for the com.qq.e ad SDK's native video ad loader
 * (com.qq.e.ads.nativ.NativeMediaAD); the SDK is not served by any registry. A load answers on the
 * main thread: the asked number of plain video ads when a position id is given, onNoAD when it is
 * empty.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeMediaAD {
    private final String posId;
    private final NativeMediaADListener listener;
    private DownAPPConfirmPolicy policy;

    public NativeMediaAD(Context context, String appId, String posId, NativeMediaADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.policy = policy;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(501, "no ad: empty position id"));
                    return;
                }
                List<NativeMediaADData> list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    list.add(new NativeMediaADData(posId, i, listener));
                }
                listener.onADLoaded(list);
            }
        });
    }

    public interface NativeMediaADListener {
        void onADLoaded(List<NativeMediaADData> list);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeMediaADData nativeMediaADData);

        void onADError(NativeMediaADData nativeMediaADData, AdError adError);

        void onADVideoLoaded(NativeMediaADData nativeMediaADData);

        void onADExposure(NativeMediaADData nativeMediaADData);

        void onADClicked(NativeMediaADData nativeMediaADData);
    }
}
