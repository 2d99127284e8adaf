/*
 * Wraps a rewarded ad that first tries a reward video ad and, when that cannot be used, falls back
 * to a native media ad played in a separate video activity. loadAd picks the reward path when a
 * video position ID resolves and the native path otherwise. The two listener classes report
 * results to the shared ADRewardListener and schedule retryTask on the shared Handler after a
 * failure. retryTask reloads whichever of rewardVideoAD or nativeMediaAD is non-null and counts
 * attempts; after the third failed reward attempt the class switches to native, and after the
 * third failed native attempt it reports an error. showAd only works once a load has set
 * rewardLoaded, and getExpireTimestamp derives the expiry from whichever ad loaded.
 */
package com.calvoria.ij.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calvoria.ij.config.AdSlot;
import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADRewardListener;
import com.calvoria.ij.h.ADShow;
import com.calvoria.ij.h.ao.ARewardNative;
import com.calvoria.ij.h.util.NSLog;
import com.calvoria.ij.h.util.RewardNativeWrap;
import com.calvoria.ij.h.util.TsUtil;
import com.calvoria.ij.h.view.AdVideoActivity;
import com.calvoria.ij.h.view.AdVideoLandscapeActivity;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.List;

public final class RewardNativeAd extends ARewardNative {
    private String nativePosId = "";
    /**
     * Stays -1 unless getNativePosId finds a slot; at -1, showAd follows the activity's current
     * configuration instead of forcing an orientation.
     */
    private int orientation = -1;
    private String videoPosId = "";

    /**
     * Caches the ID only when it is non-empty, so while ADShow returns an empty ID, every call
     * queries it again and logs the empty result.
     */
    private String getVideoPosId(Context context) {
        if (TextUtils.isEmpty(this.videoPosId)) {
            this.videoPosId = ADShow.getInstance().getPOSID(context, 8, this.target, 1);
            if (TextUtils.isEmpty(this.videoPosId)) {
                NSLog.e("ad", "激励视频广告ID空", new Exception("1->8-> null"));
            }
        }
        return this.videoPosId;
    }

    /**
     * Uses the same lazy caching as getVideoPosId, but reads the slot orientation only after a
     * non-empty native ID is found, so orientation keeps its previous value (initially -1) when
     * the ID or the slot is missing.
     */
    private String getNativePosId(Context context) {
        if (TextUtils.isEmpty(this.nativePosId)) {
            this.nativePosId = ADShow.getInstance().getPOSID(context, 4, this.target, 1);
            if (TextUtils.isEmpty(this.nativePosId)) {
                NSLog.i("ad", "原生视频广告（自渲染）ID空 1->4-> null");
            } else {
                AdSlot slot = ADShow.getInstance().getSlot(context, 10, this.target, 2);
                if (slot != null) {
                    this.orientation = slot.orientation;
                }
            }
        }
        return this.nativePosId;
    }

    /**
     * The fields are assigned before checkActivity so the listener can receive the error before
     * the constructor throws; no instance is returned for an activity that is not valid.
     */
    public RewardNativeAd(Activity activity, String target, ADRewardListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.target = target;
        checkActivity();
    }
    /**
     * The listener is told first and the failure is logged; the checked Exception is then rethrown
     * through sneakyThrow, which is why the constructor needs no throws clause.
     */
    private void checkActivity() {
        try {
            if (!TsUtil.isValidActivity(this.activity)) {
                if (this.listener != null) {
                    this.listener.onError(new ADError(-1, "Activity is not running"));
                }
                Exception exception = new Exception("Activity is not running");
                NSLog.e("ad", "adrewardnative.precondition", exception);
                throw exception;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private RewardNativeAd() {
    }

    final class RewardVideoListener implements RewardVideoADListener {
        @Override
        public final void onADLoad() {
            // Clearing nativeAdData and cancelling the pending retry makes showAd take the reward
            // branch and keeps a queued retryTask from reloading an ad that is already ready.
            RewardNativeAd.this.rewardLoaded = true;
            RewardNativeAd.this.nativeAdData = null;
            RewardNativeAd.this.handler.removeCallbacks(RewardNativeAd.this.retryTask);
            if (RewardNativeAd.this.listener != null) {
                RewardNativeAd.this.listener.onSuccess();
            }
        }

        @Override
        public final void onVideoCached() {
        }

        @Override
        public final void onADShow() {
            NSLog.d("ad", "激励广告显示");
        }

        @Override
        public final void onADExpose() {
            NSLog.d("ad", "激励广告曝光");
        }

        @Override
        public final void onReward() {
            NSLog.i("ad", "激励广告激励发放");
            // Requiring rewardVideoAD to be non-null means callbacks from a reward ad that was
            // dropped during the native fallback reach nobody.
            if (RewardNativeAd.this.rewardVideoAD != null && RewardNativeAd.this.listener != null) {
                RewardNativeAd.this.listener.onReward();
            }
        }

        @Override
        public final void onADClick() {
        }

        @Override
        public final void onVideoComplete() {
            NSLog.d("ad", "激励广告播放完成");
        }

        @Override
        public final void onADClose() {
            if (RewardNativeAd.this.rewardVideoAD != null && RewardNativeAd.this.listener != null) {
                RewardNativeAd.this.listener.onClose();
            }
        }

        @Override
        public final void onError(AdError adError) {
            // Once the reward ad has loaded, an error is a display failure, so it goes straight to
            // the listener with no retry; a null adError becomes code -1.
            if (RewardNativeAd.this.rewardLoaded) {
                NSLog.e("ad", "adrewardnative.onADError",
                        adError == null ? new Exception("曝光错误") : new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
                if (RewardNativeAd.this.listener != null) {
                    RewardNativeAd.this.listener.onError(adError == null ? new ADError(-1, "曝光错误") : new ADError(adError.getErrorCode(), adError.getErrorMsg()));
                    return;
                }
                return;
            }
            // rewardLoadCount starts at 1 and retryTask adds 1 before each reload: attempt 1 fails
            // and a retry is posted, attempt 2 fails and another is posted, attempt 3 fails with a
            // count of 3, so three reward loads are tried before the fallback.
            if (RewardNativeAd.this.rewardLoadCount >= 3) {
                // Reward video retries exhausted: fall back to the native video ad.
                NSLog.e("ad", "adrewardnative.onADError", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg() + " ->"));
                RewardNativeAd.this.handler.removeCallbacks(RewardNativeAd.this.retryTask);
                String nativePosId = RewardNativeAd.this.getNativePosId(RewardNativeAd.this.activity);
                // With no native ID there is nothing to fall back to, so the last reward error is
                // passed on.
                if (TextUtils.isEmpty(nativePosId)) {
                    if (RewardNativeAd.this.listener != null) {
                        RewardNativeAd.this.listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
                    }
                    return;
                }
                // Nulling rewardVideoAD sends later retryTask runs to nativeMediaAD and silences
                // the reward listener's onReward and onADClose guards.
                RewardNativeAd.this.rewardVideoAD = null;
                RewardNativeAd.this.nativeMediaAD = new NativeMediaAD(RewardNativeAd.this.activity,
                        ADShow.getInstance().getAppId(RewardNativeAd.this.activity, 4, RewardNativeAd.this.target, 1), nativePosId, new NativeAdListener());
                RewardNativeAd.this.nativeMediaAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
                RewardNativeAd.this.nativeMediaAD.loadAD(3);
                return;
            }
            RewardNativeAd.this.handler.removeCallbacks(RewardNativeAd.this.retryTask);
            // Removing the callback before posting keeps at most one retry pending; the reload
            // runs after retryDelay.
            RewardNativeAd.this.handler.postDelayed(RewardNativeAd.this.retryTask, RewardNativeAd.this.retryDelay);
        }
    }
    /**
     * Attempt counters; loadAd resets both to 1 and retryTask increments the one for the active
     * ad.
     */
    private int rewardLoadCount = 1;
    private int nativeLoadCount = 1;
    /**
     * Set by either listener's load callback and cleared by loadAd; showAd and getExpireTimestamp
     * do nothing useful while it is false.
     */
    private boolean rewardLoaded;
    private long loadTime;
    private RewardVideoAD rewardVideoAD;

    /**
     * A new action string is built on each native load from "k_" plus the current time in
     * milliseconds; status broadcasts use it, and showAd passes it to ADShow and to the video
     * activity as its "key" extra.
     */
    private String broadcastAction;
    private NativeMediaAD nativeMediaAD;
    private NativeMediaADData nativeAdData;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this object.
     */
    private Handler handler = new Handler();
    /**
     * Delay in milliseconds (20 seconds) between a failed load and the next retry.
     */
    private long retryDelay = 20000L;

    final class NativeAdListener implements NativeMediaAD.NativeMediaADListener {
        @Override
        public final void onADLoaded(List<NativeMediaADData> list) {
            RewardNativeAd.this.nativeAdData = null;
            RewardNativeAd.this.rewardLoaded = true;
            RewardNativeAd.this.handler.removeCallbacks(RewardNativeAd.this.retryTask);
            RewardNativeAd.this.broadcastAction = "k_" + System.currentTimeMillis();
            // loadTime drives the native expiry in getExpireTimestamp, 30 minutes after this
            // point.
            RewardNativeAd.this.loadTime = System.currentTimeMillis();
            // Prefer the first video ad, otherwise take the first ad.
            for(int i = 0;i < list.size();i++){
                if (list.get(i).getAdPatternType() == 2) {
                    RewardNativeAd.this.nativeAdData = list.get(i);
                    break;
                }
            }
            if (RewardNativeAd.this.nativeAdData == null) {
                RewardNativeAd.this.nativeAdData = list.get(0);
            }
            // Only the chosen entry is preloaded, and only when it has the same pattern type the
            // loop searched for.
            if (RewardNativeAd.this.nativeAdData.getAdPatternType() == 2) {
                RewardNativeAd.this.nativeAdData.preLoadVideo();
            }
            // The nativeMediaAD check drops a load result that arrives after loadAd has switched
            // this object to the reward path.
            if (RewardNativeAd.this.listener != null && RewardNativeAd.this.nativeMediaAD != null) {
                RewardNativeAd.this.listener.onSuccess();
            }
        }

        @Override
        public final void onNoAD(AdError adError) {
            // Counts the same way as the reward path: three native loads are tried, then the error
            // goes to the listener and no further retry is posted.
            if (RewardNativeAd.this.nativeLoadCount >= 3) {
                NSLog.e("ad", "adrewardnative.onNoAD", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
                if (RewardNativeAd.this.listener != null) {
                    RewardNativeAd.this.listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
                    return;
                }
                return;
            }
            RewardNativeAd.this.handler.removeCallbacks(RewardNativeAd.this.retryTask);
            RewardNativeAd.this.handler.postDelayed(RewardNativeAd.this.retryTask, RewardNativeAd.this.retryDelay);
        }


        @Override
        public final void onADError(NativeMediaADData nativeMediaADData, AdError adError) {
            RewardNativeAd.this.handler.removeCallbacks(RewardNativeAd.this.retryTask);
            // The retry was cancelled above, so the final branch leaves nothing pending; earlier
            // failures post a fresh retry.
            if (RewardNativeAd.this.nativeLoadCount >= 3) {
                if (RewardNativeAd.this.listener != null && RewardNativeAd.this.nativeMediaAD != null) {
                    RewardNativeAd.this.listener.onError(adError == null ? new ADError(-1, "曝光错误") : new ADError(adError.getErrorCode(), adError.getErrorMsg()));
                }
                NSLog.e("ad", "adrewardnative.onADError",
                        adError == null ? new Exception("曝光错误") : new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
                return;
            }
            RewardNativeAd.this.handler.postDelayed(RewardNativeAd.this.retryTask, RewardNativeAd.this.retryDelay);
        }

        @Override
        public final void onADStatusChanged(NativeMediaADData nativeMediaADData) {
            if (!nativeMediaADData.isAPP() || nativeMediaADData.getAPPStatus() != 4) {
                NSLog.d("ad", TsUtil.getNativeADSts(nativeMediaADData));
            }
            // Only app ads broadcast their status, with the status in the "appstatus" extra and
            // the current broadcastAction as the action.
            if (nativeMediaADData.isAPP()) {
                Intent intent = new Intent();
                intent.putExtra("appstatus", nativeMediaADData.getAPPStatus());
                intent.setAction(RewardNativeAd.this.broadcastAction);
                if (RewardNativeAd.this.activity != null) {
                    RewardNativeAd.this.activity.sendBroadcast(intent);
                }
            }
        }

        @Override
        public final void onADVideoLoaded(NativeMediaADData nativeMediaADData) {
            NSLog.i("ad", "视频素材加载完成");
            // A broadcast with no extras under the same action marks the video material as loaded.
            Intent intent = new Intent();
            intent.setAction(RewardNativeAd.this.broadcastAction);
            if (RewardNativeAd.this.activity != null) {
                RewardNativeAd.this.activity.sendBroadcast(intent);
            }
        }

        @Override
        public final void onADClicked(NativeMediaADData nativeMediaADData) {
            NSLog.i("ad", "广告点击");
        }


        @Override
        public final void onADExposure(NativeMediaADData nativeMediaADData) {
            NSLog.i("ad", "广告曝光");
        }
    }

    // Reloads whichever ad is currently active after a failed attempt.
    private Runnable retryTask = new Runnable() {
        @Override
        public final void run() {
            // The reward ad is checked first; loadAd leaves at most one of the two ad objects
            // non-null, so only one path reloads.
            if (RewardNativeAd.this.activity != null) {
                if (RewardNativeAd.this.rewardVideoAD != null) {
                    // The counter rises before the reload, so during an attempt it equals that
                    // attempt's number, which the listeners compare against 3.
                    RewardNativeAd.this.rewardLoadCount++;
                    NSLog.i("ad", "rewardLoadCount:" + RewardNativeAd.this.rewardLoadCount);
                    RewardNativeAd.this.rewardVideoAD.loadAD();
                } else if (RewardNativeAd.this.nativeMediaAD != null) {
                    RewardNativeAd.this.nativeLoadCount++;
                    NSLog.i("ad", "nativeLoadCount:" + RewardNativeAd.this.nativeLoadCount);
                    RewardNativeAd.this.nativeMediaAD.loadAD(3);
                } else {
                    NSLog.i("ad", "no invalid posid");
                }
            } else {
                NSLog.i("ad", "no invalid activiy");
            }
        }
    };

    @Override
    public final Date getExpireTimestamp() {
        // The reward ad's expiry is on the elapsedRealtime clock, so the remaining time is added
        // to wall-clock now: with an expiry of 5,000,000 and an elapsedRealtime of 4,000,000, the
        // result is now plus 1,000,000 ms. A native ad expires 1,800,000 ms (30 minutes) after
        // loadTime, and null means nothing has loaded.
        if (this.rewardLoaded) {
            return this.rewardVideoAD != null ?
                    new Date(System.currentTimeMillis() + (this.rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime())) :
                    new Date(this.loadTime + 1800000L);
        }
        return null;
    }

    @Override
    public final void loadAd() {
        // Unlike the constructor, an invalid activity is only reported to the listener and nothing
        // is thrown.
        if (!TsUtil.isValidActivity(this.activity)) {
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, "Activity is not running"));
            }
        } else {
            // Resetting the flags and counters and cancelling any queued retry makes the new load
            // start from attempt 1 without a retry left over from an earlier cycle.
            this.rewardLoaded = false;
            this.rewardLoadCount = 1;
            this.nativeLoadCount = 1;
            this.handler.removeCallbacks(this.retryTask);
            String videoPosId = getVideoPosId(this.activity);
            // Without a video ID the reward path is skipped and the native ad is loaded on the
            // first attempt.
            if (TextUtils.isEmpty(videoPosId)) {
                this.rewardVideoAD = null;
                String nativePosId = getNativePosId(this.activity);
                this.nativeMediaAD = new NativeMediaAD(this.activity,
                        ADShow.getInstance().getAppId(this.activity, 4, this.target, 1), nativePosId, new NativeAdListener());
                this.nativeMediaAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
            } else {
                // Exactly one of the two ad objects is set after this branch, and retryTask and
                // both listeners depend on that.
                this.nativeMediaAD = null;
                this.rewardVideoAD = new RewardVideoAD(this.activity,
                        ADShow.getInstance().getAppId(this.activity, 8, this.target, 1), videoPosId, new RewardVideoListener());
            }
            if (this.rewardVideoAD != null) {
                this.rewardVideoAD.loadAD();
            } else {
                this.nativeMediaAD.loadAD(3);
            }
        }
    }


    @Override
    public final boolean showAd() {
        if (!TsUtil.isValidActivity(this.activity)) {
            NSLog.e("ad", "adrewardnative.show", new Exception("Activity is not running"));
            return false;
        } else if (this.rewardLoaded) {
            if (this.rewardVideoAD != null) {
                // The ad is shown only if it has not been shown yet and at least 1000 ms remain
                // before expiry: with an expiry of 600,000, a call at 599,500 fails because
                // 599,500 is not below 599,000 and falls through to return false.
                if (!this.rewardVideoAD.hasShown() && SystemClock.elapsedRealtime() < this.rewardVideoAD.getExpireTimestamp() - 1000) {
                    this.rewardVideoAD.showAD();
                    return true;
                }
            } else if (this.nativeAdData != null) {
                try {
                    // The ad data and listener go to ADShow.wRNM under broadcastAction, and the
                    // video activity gets the same string as its "key" extra.
                    RewardNativeWrap nativeWrap = new RewardNativeWrap();
                    nativeWrap.adData = this.nativeAdData;
                    nativeWrap.listener = this.listener;
                    ADShow.getInstance().wRNM(this.broadcastAction, nativeWrap);
                    Intent videoActivityIntent;
                    // -1 follows the activity's current orientation. An explicit slot value of 1
                    // forces portrait, and anything else forces landscape.
                    if (this.orientation == -1) {
                        // Portrait uses AdVideoActivity; any other configuration, including
                        // undefined or square, uses AdVideoLandscapeActivity.
                        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            videoActivityIntent = new Intent(this.activity, AdVideoActivity.class);
                        } else {
                            videoActivityIntent = new Intent(this.activity, AdVideoLandscapeActivity.class);
                        }
                    } else if (this.orientation == 1) {
                        videoActivityIntent = new Intent(this.activity, AdVideoActivity.class);
                    } else {
                        videoActivityIntent = new Intent(this.activity, AdVideoLandscapeActivity.class);
                    }
                    videoActivityIntent.putExtra("key", this.broadcastAction);
                    this.activity.startActivity(videoActivityIntent);
                    return true;
                } catch (Exception exception) {
                    // Any exception while building the wrapper or starting the activity is printed
                    // and reported as a failed show.
                    exception.printStackTrace();
                    return false;
                }
            }
            // Reached when the reward ad was already shown or is within a second of expiry, or
            // when no native ad data is held.
            return false;
        } else {
            return false;
        }
    }
}
