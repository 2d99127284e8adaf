/*
 * Plain stand-in for the ad core's entry point (com.calvoria.ij.h.ADShow), which is not in the
 * repo and not served by any registry. It serves no ads: a banner is a plain placeholder view and
 * a reward video counts as watched at once.
 *
 * Position and app ids come from the app's SharedPreferences file "ad_stand_in_ids":
 * getPOSID reads the key "pos_<platform>_<type>" and getAppId the key "app_<platform>_<type>"
 * (for example "pos_1_9" for the first network's native splash id); both answer "" when the key is
 * unset. getSlot reads the key "orientation_<platform>_<type>" and answers null when it is unset.
 * The target argument is not part of any key. The app ships no ids.
 */
package com.calvoria.ij.h;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.calvoria.ij.config.AdSlot;
import com.calvoria.ij.h.util.RewardNativeWrap;

import java.util.HashMap;
import java.util.Map;

public class ADShow {
    public static final String PREF_NAME = "ad_stand_in_ids";

    private static final ADShow INSTANCE = new ADShow();

    private final Map<String, RewardNativeWrap> rewardNativeWraps = new HashMap<>();

    private ADShow() {
    }

    public static ADShow getInstance() {
        return INSTANCE;
    }

    /**
     * The flag (the screens pass true) is not used by the stand-in.
     */
    public ADBanner addBanner(Activity activity, ViewGroup container, boolean flag, ADListener listener) {
        return new ADBanner(activity, container, listener);
    }

    public ADReward addRewardVideo(Activity activity, ADRewardListener listener) {
        return new ADReward(listener);
    }

    public String getPOSID(Context context, int type, String target, int platform) {
        return prefs(context).getString("pos_" + platform + "_" + type, "");
    }

    public String getAppId(Context context, int type, String target, int platform) {
        return prefs(context).getString("app_" + platform + "_" + type, "");
    }

    public AdSlot getSlot(Context context, int type, String target, int platform) {
        String key = "orientation_" + platform + "_" + type;
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(key)) {
            return null;
        }
        AdSlot slot = new AdSlot();
        slot.orientation = prefs.getInt(key, -1);
        return slot;
    }

    /**
     * Keeps a loaded native video ad under its key for the video activity.
     */
    public void wRNM(String key, RewardNativeWrap wrap) {
        rewardNativeWraps.put(key, wrap);
    }

    /**
     * The wrap kept under the key by wRNM; used by the video activity.
     */
    public RewardNativeWrap getRewardNativeWrap(String key) {
        return rewardNativeWraps.get(key);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Banner: loadAd puts one placeholder view into the container and reports onSuccess.
     */
    public static class ADBanner {
        private final Activity activity;
        private final ViewGroup container;
        private final ADListener listener;
        private View placeholder;
        private int refresh;
        private boolean showClose;

        ADBanner(Activity activity, ViewGroup container, ADListener listener) {
            this.activity = activity;
            this.container = container;
            this.listener = listener;
        }

        public void loadAd() {
            removeBanner();
            placeholder = new View(activity);
            placeholder.setBackgroundColor(Color.LTGRAY);
            int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
            container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (listener != null) {
                listener.onSuccess();
            }
        }

        public void removeBanner() {
            if (placeholder != null) {
                container.removeView(placeholder);
                placeholder = null;
            }
        }

        public void setRefresh(int seconds) {
            this.refresh = seconds;
        }

        public void setShowClose(boolean showClose) {
            this.showClose = showClose;
        }
    }

    /**
     * Reward video: loadAd reports onReward at once on the calling thread.
     */
    public static class ADReward {
        private final ADRewardListener listener;
        private boolean autoShow;

        ADReward(ADRewardListener listener) {
            this.listener = listener;
        }

        public void loadAd(boolean autoShow) {
            this.autoShow = autoShow;
            if (listener != null) {
                listener.onReward();
            }
        }
    }
}
