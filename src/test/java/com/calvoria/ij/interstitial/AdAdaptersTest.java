/*
 * Drives each ad adapter as a host would: it is built on a running Robolectric activity with a
 * container and one shared listener, then the main looper is advanced so delayed loads and timers
 * run. Which ids sit in the ADShow preference file decides the path an adapter takes. So each test
 * first calls ids to leave only the keys it wants, then checks the ordered events list and the
 * view left in the container or in the latest dialog. Tests that try several cases clear events
 * between them.
 */
package com.calvoria.ij.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADListener;
import com.calvoria.ij.h.ADRewardListener;
import com.calvoria.ij.h.ADShow;
import com.calvoria.ij.h.ADSplashListener;
import com.calvoria.ij.h.view.AdNative2Image2Text;
import com.calvoria.ij.h.view.AdNativeSplash;
import com.calvoria.ij.h.view.AdVideoActivity;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 17: each adapter driven the way the ad core drives it - created on a live activity with a
 * container and a listener - against the stand-in SDKs. Ids are set in the stand-in core's setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {
    /**
     * Ordered log of listener callbacks; assertions compare its toString, such as "[success,
     * dismissed]", so both order and count matter.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    /** Records every callback of all three listener kinds. */
    private final Listener listener = new Listener();

    /**
     * One instance serves splash, interstitial and reward adapters alike; onTick records nothing,
     * so countdown ticks never appear in the expected lists.
     */
    private class Listener implements ADSplashListener, ADListener, ADRewardListener {
        public void onSuccess() { events.add("success"); }
        public void onError(ADError e) { events.add("error:" + e.getErrorMsg()); }
        public void onClicked() { events.add("clicked"); }
        public void onDismissed() { events.add("dismissed"); }
        public void onTick(long ms) { }
        public void onClose() { events.add("close"); }
        public void onReward() { events.add("reward"); }
    }

    @Before
    public void liveActivity() {
        // setup() takes the activity through create, start and resume, so adapters see a running
        // activity; finishingActivityReportsError calls finish() to break that.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** Leaves only the given id keys set, each with a position id and its app id. */
    private void ids(String... keys) {
        // clear() wipes the keys of any earlier call in the same test before the new ones go in.
        // For "pos_1_9" it writes pos_1_9 = "p-pos_1_9" and app_1_9 = "a-pos_1_9".
        android.content.SharedPreferences.Editor editor = activity.getSharedPreferences(ADShow.PREF_NAME, Context.MODE_PRIVATE).edit().clear();
        for (String key : keys) {
            editor.putString(key, "p-" + key);
            editor.putString(key.replace("pos_", "app_"), "a-" + key);
        }
        // commit() writes at once, so an adapter built on the next line reads the new ids.
        editor.commit();
    }

    private void idle(int ms) {
        // idleFor moves the paused main looper's clock forward and runs every task due by then, so
        // delayed work fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void gdtSplashNativeFirstThenSplash() {
        // With native splash key 9 set, the adapter reports success within 10 ms and puts an
        // AdNativeSplash in the container.
        ids("pos_1_9");
        new GdtSplashAdapter(activity, container, null, 0, "t", listener);
        idle(10);
        assertEquals("[success]", events.toString());
        assertTrue(container.getChildAt(0) instanceof AdNativeSplash);

        events.clear();
        // Only key 2 is left, so the plain splash path runs, and 6000 ms lets it reach dismissed.
        ids("pos_1_2");
        new GdtSplashAdapter(activity, container, null, 0, "t", listener);
        idle(6000);
        assertEquals("[success, dismissed]", events.toString());
        assertEquals(View.class, container.getChildAt(0).getClass());
    }

    @Test
    public void ttSplashNativeFirstThenSplash() {
        ids("pos_2_9");
        new TtSplashAdapter(activity, container, null, 0, "t", listener);
        idle(10);
        assertEquals("[success]", events.toString());
        assertTrue(container.getChildAt(0) instanceof AdNativeSplash);

        events.clear();
        ids("pos_2_2");
        new TtSplashAdapter(activity, container, null, 0, "t", listener);
        idle(6000);
        assertEquals("[success, dismissed]", events.toString());
        // This path leaves a FrameLayout rather than a plain View, so the check is on the exact
        // class, not instanceof.
        assertEquals(FrameLayout.class, container.getChildAt(0).getClass());
    }

    /** Native (12), else express (11), else the plain interstitial (1); each shows itself in a dialog. */
    @Test
    public void interstitialFallsThroughAsIdsAreMissing() {
        // keys[i] pairs with shown[i]: each pass leaves a single id, so pass 0 takes the native
        // path, pass 1 express and pass 2 the plain one.
        String[] keys = {"pos_1_12", "pos_1_11", "pos_1_1"};
        Class<?>[] shown = {AdNative2Image2Text.class, NativeExpressADView.class, TextView.class};
        for (int i = 0; i < keys.length; i++) {
            events.clear();
            ids(keys[i]);
            new InterstitialAdLoader(activity, true, "t", listener);
            idle(200);
            assertEquals(keys[i], "[success]", events.toString());
            // The ad view sits two levels below the dialog's content frame: content, then the
            // dialog's root, then the ad view.
            ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            assertEquals(keys[i], shown[i], ((ViewGroup) content.getChildAt(0)).getChildAt(0).getClass());
        }

        // A native load that answers an empty list falls through like no fill.
        events.clear();
        ids("pos_1_1");
        // Written after ids so that pos_1_1 stays set; no app_1_12 is written for it.
        activity.getSharedPreferences(ADShow.PREF_NAME, Context.MODE_PRIVATE).edit().putString("pos_1_12", "empty").commit();
        new InterstitialAdLoader(activity, true, "t", listener);
        idle(200);
        assertEquals("[success]", events.toString());
    }

    /** In landscape the plain interstitial takes both its ids from key 7. */
    @Test
    @Config(qualifiers = "land")
    public void interstitialInLandscape() {
        ids("pos_1_7");
        new InterstitialAdLoader(activity, true, "t", listener);
        idle(200);
        assertEquals("[success]", events.toString());
    }

    /** A close within the 100 ms load delay stays quiet; a second show moves the ad into a new dialog. */
    @Test
    public void interstitialClosedDuringDelayOrShownAgain() {
        for (String key : new String[] {"pos_1_12", "pos_1_11"}) {
            ids(key);
            // closeAd comes straight after construction, and the 200 ms idle then passes the point
            // where the load would fire, so the empty list shows it was dropped.
            new InterstitialAdLoader(activity, true, "t", listener).closeAd();
            idle(200);
        }
        assertEquals("[]", events.toString());

        ids("pos_1_12");
        InterstitialAdLoader loader = new InterstitialAdLoader(activity, true, "t", listener);
        idle(200);
        // A second show after the load has succeeded; the newest dialog must hold the native view.
        loader.show();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof AdNative2Image2Text);
    }

    @Test
    public void rewardVideoThenNativeVideo() {
        ids("pos_1_8");
        RewardNativeAd reward = new RewardNativeAd(activity, "t", listener);
        // Loading is a separate step from construction; showAd returns true once the ad has
        // loaded.
        reward.loadAd();
        idle(10);
        assertTrue(reward.showAd());
        idle(10);
        // With key 8 the reward video runs to its end within 10 ms, giving success, reward and
        // close in that order.
        assertEquals("[success, reward, close]", events.toString());

        // Without the reward video id the native video ad is handed to the video screen.
        events.clear();
        ids("pos_1_4");
        reward = new RewardNativeAd(activity, "t", listener);
        reward.loadAd();
        idle(10);
        assertTrue(reward.showAd());
        // The started intent is only recorded, so the video screen is built by hand from it.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdVideoActivity.class.getName(), video.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AdVideoActivity.class, video).setup().get();
        idle(10);
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking the first child of the screen's root gives reward and close and finishes the
        // screen.
        root.getChildAt(0).performClick();
        assertEquals("[success, reward, close]", events.toString());
        assertTrue(screen.isFinishing());
    }

    /** Every adapter reports a dead activity to its listener (and throws out of its constructor). */
    @Test
    public void finishingActivityReportsError() {
        ids("pos_1_9", "pos_2_9", "pos_1_12", "pos_1_8");
        // finish() runs before any adapter exists; each one then reports the error and throws, and
        // the catch adds "thrown" right after, which gives the pairs expected below.
        activity.finish();
        // One try per index keeps a throw from one adapter from skipping the others.
        for (int i = 0; i < 4; i++) {
            try {
                if (i == 0) new GdtSplashAdapter(activity, container, null, 0, "t", listener);
                if (i == 1) new TtSplashAdapter(activity, container, null, 0, "t", listener);
                if (i == 2) new InterstitialAdLoader(activity, true, "t", listener);
                if (i == 3) new RewardNativeAd(activity, "t", listener);
            } catch (Exception expected) {
                events.add("thrown");
            }
        }
        assertEquals("[error:Activity is not running, thrown, error:Activity is not running, thrown, "
                + "error:Activity is not running, thrown, error:Activity is not running, thrown]", events.toString());
    }

    @Test
    public void splashNullContainerOrNoIdsReportsError() {
        ids("pos_1_9", "pos_2_9");
        for (int i = 0; i < 2; i++) {
            try {
                // Ids are set but the container is null, so the error comes from the container
                // check, followed by a throw.
                if (i == 0) new GdtSplashAdapter(activity, null, null, 0, "t", listener);
                if (i == 1) new TtSplashAdapter(activity, null, null, 0, "t", listener);
            } catch (Exception expected) {
                events.add("thrown");
            }
        }
        assertEquals("[error:广告容器不能为null, thrown, error:广告容器不能为null, thrown]", events.toString());

        // No ids at all: neither the native nor the splash id.
        events.clear();
        // With no arguments ids only clears the file; both adapters report the empty-id error
        // without throwing, as no "thrown" follows.
        ids();
        new GdtSplashAdapter(activity, container, null, 0, "t", listener);
        new TtSplashAdapter(activity, container, null, 0, "t", listener);
        assertEquals("[error:广告条ID空, error:广告条ID空]", events.toString());
    }
}
