/*
 * Plain stand-in for the bytedance open ad SDK's native ad (com.bytedance.sdk.openadsdk.TTNativeAd);
 * the SDK is not served by any registry. It is a plain large-image ad (image mode 3) that opens a
 * page (interaction type 3), built from the request: one image whose address is made from the code
 * id and the ad's index and points to no host, and no logo. Registering views reports onAdShow on
 * the main thread; a tap on a registered view reports onAdCreativeClick for a creative view,
 * otherwise onAdClicked.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {
    private final String codeId;
    private final int index;
    private Activity downloadActivity;
    private TTAppDownloadListener downloadListener;

    TTNativeAd(String codeId, int index) {
        this.codeId = codeId;
        this.index = index;
    }

    public int getImageMode() {
        return 3;
    }

    public List<TTImage> getImageList() {
        List<TTImage> list = new ArrayList<>();
        list.add(new TTImage("standin://" + codeId + "/" + index + "/img"));
        return list;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public int getInteractionType() {
        return 3;
    }

    public void setActivityForDownloadApp(Activity activity) {
        this.downloadActivity = activity;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final List<View> creativeViews, final AdInteractionListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creativeViews.contains(v)) {
                    listener.onAdCreativeClick(v, TTNativeAd.this);
                } else {
                    listener.onAdClicked(v, TTNativeAd.this);
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(click);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTNativeAd.this);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
