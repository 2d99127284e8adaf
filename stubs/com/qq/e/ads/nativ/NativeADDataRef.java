/*
 * Plain stand-in for the com.qq.e ad SDK's self-rendered native ad data
 * (com.qq.e.ads.nativ.NativeADDataRef); the SDK is not served by any registry. It is a plain ad
 * built from the request: its texts and image addresses are made from the position id and the
 * ad's index and point to no host. It is an image ad (pattern type 1), not an app download.
 */
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeADDataRef {
    private final String posId;
    private final int index;

    NativeADDataRef(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public int getAdPatternType() {
        return 1;
    }

    public String getTitle() {
        return "ad " + posId + " #" + index;
    }

    public String getDesc() {
        return "stand-in ad for position " + posId;
    }

    public String getImgUrl() {
        return "standin://" + posId + "/" + index + "/img";
    }

    public String getIconUrl() {
        return "standin://" + posId + "/" + index + "/icon";
    }

    public List<String> getImgList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add("standin://" + posId + "/" + index + "/img" + i);
        }
        return list;
    }

    public boolean isAPP() {
        return false;
    }

    public int getAPPStatus() {
        return 0;
    }

    /**
     * The stand-in reports exposures and clicks to no server, so these do nothing.
     */
    public void onExposured(View view) {
    }

    public void onClicked(View view) {
    }
}
