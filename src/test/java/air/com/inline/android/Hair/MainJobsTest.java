/*
 * Exercises the main screen of a saved game with native graphics: hair growth, eating a hair by
 * dragging it, the head's dirt, shampoo, the tutorial and event dialogs, the camera and the help
 * hint page. Each test first sets save values through PrefUtil, pref and minutesAgo, then builds
 * Main with main(), which also stores the controller for leave(). The screen's own threads count
 * in real seconds, so await polls a condition with real sleeps while running the main looper, up
 * to eight seconds. drag feeds a whole touch gesture to a hair view so that it drops at a share of
 * its parent's size.
 */
package air.com.inline.android.Hair;

import static air.com.inline.android.Hair.GameFlowTest.FILE;
import static air.com.inline.android.Hair.GameFlowTest.backgroundOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.StatusDto;
import air.com.inline.android.Hair.util.Util;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.Callable;

import jp.tu.fw.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The main screen of a started game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainJobsTest {
	/**
	 * Null until main() runs; leave() skips teardown for tests that never build Main, such as the
	 * help-hint test.
	 */
	private ActivityController<MainActivity> controller;

	@Before
	public void startedGame() {
		StatusDto.saveInit(RuntimeEnvironment.getApplication());
		// bfsf true is the flag that, as GameFlowTest shows, sends the top screen to Main instead
		// of the opening.
		PrefUtil.setBoolean(true, "bfsf", FILE, RuntimeEnvironment.getApplication());
	}

	@After
	public void leave() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Stores a String save value under the key exactly as the screen reads it, for example shs3
	 * set to third.
	 */
	private static void pref(String key, String value) {
		PrefUtil.setString(value, key, FILE, RuntimeEnvironment.getApplication());
	}

	/**
	 * Saves a Calendar set the given number of minutes before now; minutesAgo(key, 0) saves the
	 * present moment.
	 */
	private static void minutesAgo(String key, int minutes) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.MINUTE, -minutes);
		PrefUtil.setCalendar(date, key, FILE, RuntimeEnvironment.getApplication());
	}

	private MainActivity main() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Runs what setup() posted to the main looper, so the screen is in its loaded state before
		// the test looks at it.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** Runs the main looper until the condition holds (the app's threads tick in real seconds). */
	static void await(Callable<Boolean> condition) throws Exception {
		// Eight seconds of wall-clock time, not shadow time, since the app's threads tick in real
		// time.
		long end = System.currentTimeMillis() + 8000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The sleep gives the app's threads time to post their work; idle() then runs it on
			// the main looper, where the condition can see it.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void touch(View hair, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// downTime and eventTime are both now and metaState is 0; each call obtains a new event.
		hair.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Picks the hair up and drops it at the given share of its parent's width and height. */
	private static void drag(View hair, double leftRate, double topRate) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) hair.getLayoutParams();
		View parent = (View) hair.getParent();
		float x = 500, y = 500;
		touch(hair, MotionEvent.ACTION_DOWN, x, y);
		touch(hair, MotionEvent.ACTION_MOVE, x, y - hair.getHeight());
		touch(hair, MotionEvent.ACTION_MOVE, x + (float) (parent.getWidth() * leftRate) - lp.leftMargin,
				y + (float) (parent.getHeight() * topRate) - lp.topMargin);
		touch(hair, MotionEvent.ACTION_UP, 0, 0);
	}

	@Test
	public void everySecondHairsGrowAndCountersShow() throws Exception {
		// Slot 3, whose state is saved under the keys ending in 3 and shown by ImgHair22, is stage
		// second with chldd3 set to now, so no growth is caught up on load; ihep is 30.
		pref("shs3", "second");
		minutesAgo("chldd3", 0);
		PrefUtil.setInt(170, "ihep3", FILE, RuntimeEnvironment.getApplication());
		PrefUtil.setInt(30, "ihep", FILE, RuntimeEnvironment.getApplication());
		final MainActivity main = main();
		final ImageView hair = (ImageView) main.findViewById(R.id.ImgHair22);
		assertEquals(View.VISIBLE, hair.getVisibility());
		// At stage second the hair shows n1s, and the await below waits for the screen's own
		// ticking to grow it to n1.
		assertEquals(R.drawable.n1s, shadowOf(hair.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.head1, backgroundOf(main.findViewById(R.id.lnrHead)));
		ImageView level = (ImageView) main.findViewById(R.id.imgLevel1);
		// The first level digit reads 1 and the head shows head1 in this fresh save.
		assertEquals(R.drawable.no1, shadowOf(level.getDrawable()).getCreatedFromResId());
		int bar = main.findViewById(R.id.lnrLevel).getLayoutParams().width;
		// The EP bar is lnrLevel's width times 30 / 60, truncated to int; a 300-pixel bar gives
		// 150.
		assertEquals((int) (bar / 60.0 * 30), main.findViewById(R.id.imgGetEp).getLayoutParams().width);

		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(hair.getDrawable()).getCreatedFromResId() == R.drawable.n1;
			}
		});
	}

	@Test
	public void hairGrownWhileAwayIsCaughtUpAndKeptOverPauseAndResume() throws Exception {
		for (int i = 0; i < 12; i++) {
			minutesAgo("chldd" + i, 1); // 60 s away: 600 EP for kind1 (200 + 200)
		}
		// Main catches up on the minute away while it loads, so slot 3 is already at stage third
		// before any tick.
		MainActivity main = main();
		assertTrue(main.statusDto.getHairMap().get(R.id.ImgHair22).isStatusThird());
		// Pausing writes the hair's state back, so shs3 becomes third and shk3 kind1.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("third", PrefUtil.getString("shs3", FILE, main));
		assertEquals("kind1", PrefUtil.getString("shk3", FILE, main));

		controller.resume();
		final ImageView hair = (ImageView) main.findViewById(R.id.ImgHair22);
		// After resume, await waits until the hair has a drawable again; it must still be stage
		// third and show n1.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return hair.getDrawable() != null;
			}
		});
		assertTrue(main.statusDto.getHairMap().get(R.id.ImgHair22).isStatusThird());
		assertEquals(R.drawable.n1, shadowOf(hair.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void eatingAGrownHairOnACleanHeadGivesPointsAndCounts() {
		pref("shs3", "third");
		MainActivity main = main();
		View hair = main.findViewById(R.id.ImgHair22);
		// Dropping the hair 40 % across and 70 % down on the head1 of a fresh save counts one
		// kind1 eaten and 6 EP, shown as imgGetPoint1 no6 and imgNum1 no1, and the hair then goes.
		drag(hair, 0.4, 0.7);
		assertEquals(1, PrefUtil.getInt("ihenkind1", FILE, main));
		assertEquals(6, PrefUtil.getInt("ihep", FILE, main));
		ImageView point = (ImageView) main.findViewById(R.id.imgGetPoint1);
		assertEquals(R.drawable.no6, shadowOf(point.getDrawable()).getCreatedFromResId());
		ImageView count = (ImageView) main.findViewById(R.id.imgNum1);
		assertEquals(R.drawable.no1, shadowOf(count.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, hair.getVisibility());
	}

	@Test
	public void eatingCanLevelUpAndUnlockADrugAnItemAndADrugSlot() {
		pref("shs3", "third");
		// Kinds 2 to 33 are eaten once each and kind1 99 times, with ihep 55, so one more kind1
		// makes 100 kind1 and 55 + 6 = 61 EP, past the 60 the level-1 bar is measured against.
		for (int i = 2; i <= 33; i++) {
			PrefUtil.setInt(1, "ihenkind" + i, FILE, RuntimeEnvironment.getApplication());
		}
		PrefUtil.setInt(99, "ihenkind1", FILE, RuntimeEnvironment.getApplication());
		PrefUtil.setInt(55, "ihep", FILE, RuntimeEnvironment.getApplication());
		MainActivity main = main();
		// frmDrug2 stays hidden until the eating that follows raises idkn to 2.
		assertEquals(View.GONE, main.findViewById(R.id.frmDrug2).getVisibility());
		drag(main.findViewById(R.id.ImgHair22), 0.4, 0.7);

		assertEquals(2, PrefUtil.getInt("ihl", FILE, main)); // 55 + 6 EP
		Intent gatya = shadowOf(main).getNextStartedActivity(); // 12 of kind1 bring drug2
		assertEquals(GatyaActivity.class.getName(), gatya.getComponent().getClassName());
		assertEquals(String.valueOf(Const.Drug.Kind.drug2.getId2()), gatya.getStringExtra("newDrugImageId"));
		assertTrue(PrefUtil.getBoolean("bigfglasses1", FILE, main)); // 100 of kind1
		assertEquals(2, PrefUtil.getInt("idkn", FILE, main)); // 33 kinds
		assertEquals(View.VISIBLE, main.findViewById(R.id.frmDrug2).getVisibility());
		// getShownDialogs lists dialogs in the order shown: level-up, then get, then skill-up,
		// each recognized by its own yes button.
		int[] buttons = {R.id.btnDlgLevelupYes, R.id.btnDlgGetYes, R.id.btnDlgSkillupYes};
		for (int i = 0; i < buttons.length; i++) {
			assertNotNull(ShadowDialog.getShownDialogs().get(i).findViewById(buttons[i]));
		}
	}

	@Test
	public void aDirtyHeadRefusesTheHair() {
		pref("shs3", "third");
		// clsd 30 minutes ago makes the head show head3, and a head in that state refuses the
		// hair.
		minutesAgo("clsd", 30);
		MainActivity main = main();
		assertEquals(R.drawable.head3, backgroundOf(main.findViewById(R.id.lnrHead)));
		View hair = main.findViewById(R.id.ImgHair22);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) hair.getLayoutParams();
		// Margins are taken before the drag; equal margins afterwards show the hair went back to
		// where it started, while ihenkind1 stays 0.
		int left = lp.leftMargin, top = lp.topMargin;
		drag(hair, 0.4, 0.7);
		assertEquals(0, PrefUtil.getInt("ihenkind1", FILE, main));
		assertEquals(left, lp.leftMargin);
		assertEquals(top, lp.topMargin);
		assertEquals(View.VISIBLE, hair.getVisibility());
	}

	@Test
	public void shampooSavesItsTimeAndStartsTheFoam() {
		minutesAgo("clsd", 30);
		MainActivity main = main();
		main.findViewById(R.id.btnShampoo).performClick();
		long saved = PrefUtil.getCalendar("clsd", FILE, main).getTimeInMillis();
		// The saved time must be within five seconds of now, so the click has to replace the
		// 30-minute-old clsd with the present.
		assertTrue(System.currentTimeMillis() - saved < 5000);
		// The cast throws unless ImgAwa's background is an AnimationDrawable; the foam counts as
		// started only if it is running.
		AnimationDrawable foam = (AnimationDrawable) main.findViewById(R.id.ImgAwa).getBackground();
		assertTrue(foam.isRunning());
	}

	@Test
	public void tutorialAndEventDialogsOpenWhenTheirConditionFirstHolds() throws Exception {
		pref("shs3", "third");
		final MainActivity main = main();
		// itt1 becomes 1 once the first tutorial is shown; the screen's timer decides when, so the
		// test polls for it.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return PrefUtil.getInt("itt1", FILE, main) == 1;
			}
		});
		Dialog tutorial = ShadowDialog.getLatestDialog();
		assertTrue(tutorial.isShowing());
		tutorial.findViewById(R.id.btnDlgTutoOk).performClick();
		// OK on the first tutorial sets itt2 to 1.
		assertEquals(1, PrefUtil.getInt("itt2", FILE, main));
		// This first Main is torn down here; main() then replaces controller, so leave() handles
		// only the second.
		controller.pause().stop().destroy();

		// With itt7 set, the next Main saves event NewKind in seid, sets bdufdrug35 and shows the
		// dialog with the level-up yes button.
		PrefUtil.setInt(1, "itt7", FILE, main);
		final MainActivity again = main();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return Const.Event.NewKind.toString().equals(PrefUtil.getString("seid", FILE, again));
			}
		});
		assertTrue(PrefUtil.getBoolean("bdufdrug35", FILE, again));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnDlgLevelupYes));
	}

	@Test
	public void cameraSavesTheHeadAndThePreviewSharesOrCancels() {
		MainActivity main = main();
		main.findViewById(R.id.btnCamera).performClick();
		// length() returns 0 for a missing file, so a positive length shows the camera button
		// wrote image.png into Util.getDirPath().
		File image = new File(Util.getDirPath(), "image.png");
		assertTrue(image.length() > 0);
		Intent preview = shadowOf(main).getNextStartedActivity();
		assertEquals(CameraPreviewActivity.class.getName(), preview.getComponent().getClassName());
		// After the shot, lnrHeadBtnArea is visible on Main while the preview opens.
		assertEquals(View.VISIBLE, main.findViewById(R.id.lnrHeadBtnArea).getVisibility());

		// The preview is built from Main's own intent, so it reads the same request Main sent.
		CameraPreviewActivity camera = Robolectric.buildActivity(CameraPreviewActivity.class, preview).setup().get();
		assertNotNull(((ImageView) camera.findViewById(R.id.imgPreview)).getDrawable());
		camera.findViewById(R.id.btnPreviewOk).performClick();
		Intent chooser = shadowOf(camera).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.parse("file://" + image.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// A second preview built from the same intent is cancelled: it finishes and starts
		// nothing.
		CameraPreviewActivity cancel = Robolectric.buildActivity(CameraPreviewActivity.class, preview).setup().get();
		cancel.findViewById(R.id.btnPreviewCancel).performClick();
		assertTrue(cancel.isFinishing());
		assertEquals(null, shadowOf(cancel).getNextStartedActivity());
	}

	@Test
	public void hintButtonLoadsTheWebHintPageAndBackReturnsToTheList() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// btnHelp7 swaps the selection list for the web area and loads Const.HINT_URL into it.
		help.findViewById(R.id.btnHelp7).performClick();
		assertEquals(View.VISIBLE, help.findViewById(R.id.lnrWebHelp).getVisibility());
		assertEquals(View.GONE, help.findViewById(R.id.scrSelect).getVisibility());
		assertEquals(Const.HINT_URL, shadowOf((android.webkit.WebView) help.findViewById(R.id.webHelp)).getLastLoadedUrl());

		// Back inside the web page returns to the list instead of finishing the help screen.
		help.findViewById(R.id.btnBack).performClick();
		assertEquals(View.GONE, help.findViewById(R.id.lnrWebHelp).getVisibility());
		assertEquals(View.VISIBLE, help.findViewById(R.id.scrSelect).getVisibility());
		assertEquals(View.VISIBLE, ((LinearLayout) help.findViewById(R.id.lnrSelect)).getVisibility());
		assertFalse(help.isFinishing());
	}
}
