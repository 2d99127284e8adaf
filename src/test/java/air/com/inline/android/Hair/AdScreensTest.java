package air.com.inline.android.Hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.inline.android.Hair.util.StatusDto;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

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
import org.robolectric.shadows.ShadowSystemClock;

/** Jobs 16 and 8: the banner placeholder and the reward-video button, on a started game. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
	private ActivityController<?> controller;

	@Before
	public void startedGame() {
		// frames run only as the clock moves, one a step, so hair animations can't replay every
		// frame of a skipped minute
		ShadowChoreographer.setPaused(true);
		StatusDto.saveInit(RuntimeEnvironment.getApplication());
	}

	@After
	public void leave() {
		controller.pause().stop().destroy();
	}

	/** Moves the clock on and runs what is due (one tick of each count-down). */
	private static void later(int seconds) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void bannerPlaceholderAppearsInTheAdvertisementArea() {
		controller = Robolectric.buildActivity(ShopActivity.class).setup();
		ViewGroup area = (ViewGroup) controller.get().findViewById(R.id.lnrAdvertisement);
		assertEquals(1, area.getChildCount());
		assertEquals(View.class, area.getChildAt(0).getClass());
	}

	/** The stand-in video counts as watched at once, so the click gives the reward. */
	@Test
	public void rewardButtonGivesTenSproutsAConfirmAndACooldown() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		controller = main;
		MainActivity activity = main.get();
		View button = activity.findViewById(R.id.jilishipin);
		// The start timer keeps the button off for its first two minutes.
		later(2);
		assertEquals(R.drawable.bawang3, background(button));
		assertFalse(button.isClickable());
		later(120);
		assertEquals(R.drawable.bawang, background(button));
		assertTrue(button.isClickable());

		int empty = activity.statusDto.getNoHairList().size();
		button.performClick();
		assertEquals(empty - 10, activity.statusDto.getNoHairList().size());
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.bawangok).performClick();
		assertFalse(confirm.isShowing());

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
