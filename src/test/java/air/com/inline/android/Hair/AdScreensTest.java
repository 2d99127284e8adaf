/*
 * Drives screens of a started game under the Robolectric runner to check the banner area and the
 * reward-video button. Before each test the choreographer is paused and StatusDto.saveInit runs on
 * the application. Each test keeps the screen it built last in controller, and leave() then
 * pauses, stops and destroys that screen, so every test must end with a live controller. Time
 * moves only through later(), which steps the shadow clock and then runs the main looper.
 * Backgrounds are compared by the resource id their drawable was created from.
 */
package air.com.inline.android.Hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.inline.android.Hair.util.StatusDto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/** The banner placeholder and the reward-video button, on a started game. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
	/**
	 * Holds the screen each test built last; leave() calls pause on it, so it must be non-null and
	 * not yet destroyed when a test ends.
	 */
	private ActivityController<?> controller;

	@Before
	public void startedGame() {
		// frames run only as the clock moves, one a step, so hair animations can't replay every
		// frame of a skipped minute
		ShadowChoreographer.setPaused(true);
		// Runs before any screen is built, so every screen in the test opens on the state saveInit
		// leaves in the application.
		StatusDto.saveInit(RuntimeEnvironment.getApplication());
	}

	@After
	public void leave() {
		// A null controller would throw here, which is why every test, including the one that
		// destroys its screens in a loop, assigns a live screen before it ends.
		controller.pause().stop().destroy();
	}

	/** Moves the clock on and runs what is due (one tick of each count-down). */
	private static void later(int seconds) {
		// Advancing the clock runs nothing by itself; the idle() that follows executes the
		// main-looper work that has become due at the new time.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int background(View view) {
		// Two drawables loaded from the same resource are distinct objects, so they are compared
		// through the id they were created from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void bannerPlaceholderAppearsInTheAdvertisementArea() {
		// setup() takes the shop screen through create, start, resume and its first layout before
		// the area is read.
		controller = Robolectric.buildActivity(ShopActivity.class).setup();
		ViewGroup area = (ViewGroup) controller.get().findViewById(R.id.lnrAdvertisement);
		assertEquals(1, area.getChildCount());
		// Comparing getClass() with View.class fails for any subclass of View, so the test passes
		// only if the slot holds the plain placeholder view.
		assertEquals(View.class, area.getChildAt(0).getClass());
	}

	/** A screen whose banner could not be made still starts its music on resume and stops it on pause. */
	@Test
	public void screensWithoutABannerStillStartAndStopTheirMusic() throws Exception {
		// Collects the shadow of every MediaPlayer created while the listener is set; the list is
		// cleared just before each resume, so afterwards it holds only that screen's music.
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
		Intent memory = new Intent().putExtra("categoryNum", "1");
		Intent gatya = new Intent().putExtra("newDrugImageId", String.valueOf(R.drawable.i2))
				.putExtra("newDrugImageNameId", String.valueOf(R.drawable.i2m));
		// The three arrays line up by index: screens[i] is built with intents[i] and keeps its
		// banner in the field named fields[i]. A null intent makes Robolectric build a default
		// one.
		Class<?>[] screens = {MainActivity.class, DrugActivity.class, GatyaActivity.class, Gatya2Activity.class,
				HelpActivity.class, MemoryActivity.class, MemoryCategoryActivity.class, ShopActivity.class};
		Intent[] intents = {null, null, gatya, null, null, memory, null, null};
		String[] fields = {"banner", "banner", "banner", "adBanner", "banner", "adBanner", "adBanner", "banner"};
		for (int i = 0; i < screens.length; i++) {
			// Only create and start run here, so the banner field can be nulled before onResume
			// reads it.
			controller = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intents[i]).create().start();
			// getDeclaredField sees only fields declared on that exact class; a field inherited
			// from a superclass would throw NoSuchFieldException.
			Field banner = screens[i].getDeclaredField(fields[i]);
			banner.setAccessible(true);
			// Nulling the field puts the screen in the state of one whose banner could not be
			// made.
			banner.set(controller.get(), null);
			players.clear();
			controller.resume();
			// The class name is the failure message, so a failing check names which of the eight
			// screens broke; exactly one player must be created by resume.
			assertEquals(screens[i].getName(), 1, players.size());
			ShadowMediaPlayer music = players.get(0);
			assertEquals(screens[i].getName(), ShadowMediaPlayer.State.STARTED, music.getState());
			controller.pause();
			// END is the state ShadowMediaPlayer reaches after release(), so the pause must
			// release the music, not only pause it.
			assertEquals(screens[i].getName(), ShadowMediaPlayer.State.END, music.getState());
			controller.stop().destroy();
		}
		// a live screen for leave()
		controller = Robolectric.buildActivity(TopActivity.class).setup();
	}

	/** The stand-in video counts as watched at once, so the click gives the reward. */
	@Test
	public void rewardButtonGivesTenSproutsAConfirmAndACooldown() {
		// The typed controller gives get() as MainActivity; copying it into controller lets
		// leave() tear it down.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		controller = main;
		MainActivity activity = main.get();
		View button = activity.findViewById(R.id.jilishipin);
		// The start timer keeps the button off for its first two minutes.
		later(2);
		// Two seconds in, the button still shows bawang3 and ignores clicks; only after a further
		// 120 seconds does it show bawang and accept clicks.
		assertEquals(R.drawable.bawang3, background(button));
		assertFalse(button.isClickable());
		later(120);
		assertEquals(R.drawable.bawang, background(button));
		assertTrue(button.isClickable());

		// The size of getNoHairList before the click; the reward must shrink it by ten, so fewer
		// than ten entries here would make the next check fail.
		int empty = activity.statusDto.getNoHairList().size();
		button.performClick();
		assertEquals(empty - 10, activity.statusDto.getNoHairList().size());
		// getLatestDialog returns the dialog shown most recently, which here is the confirm opened
		// by the click.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.bawangok).performClick();
		assertFalse(confirm.isShowing());

		// The cooldown's pictures in order: bawang4 two seconds after the reward, then each of the
		// others 60 seconds after the one before, so bawang3 shows at 2 + 60 + 60 + 60 = 182
		// seconds, and a last 120 seconds brings back bawang and the click.
		int[] stages = {R.drawable.bawang4, R.drawable.bawang1, R.drawable.bawang2, R.drawable.bawang3};
		for (int stage : stages) {
			later(stage == R.drawable.bawang4 ? 2 : 60);
			assertEquals(stage, background(button));
			assertFalse(button.isClickable());
		}
		later(120);
		assertEquals(R.drawable.bawang, background(button));
		assertTrue(button.isClickable());
	}
}
