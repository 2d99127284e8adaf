/*
 * Checks how the top and opening screens bring a player into the game, how the memory screens
 * split hair kinds into categories, and how a screen's result passes back through its parents.
 * Save values are set and read with PrefUtil in the preferences file named by FILE. MainJobsTest
 * imports FILE and backgroundOf from here. assertStarted takes the next intent an activity started
 * and compares its target class. Probe is a minimal BaseActivity placed between Main and a child
 * screen, so the test can count runs of the result hook and see whether a result closes it.
 */
package air.com.inline.android.Hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import air.com.inline.android.Hair.util.StatusDto;

import jp.tu.fw.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The top screen and the opening; how a closing screen's result travels up. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
	/**
	 * The preferences file the game's save is kept in; the tests write flags such as bfsf into it
	 * directly to put the game in a known state.
	 */
	static final String FILE = "pref_bald_paradise_for_saitou_status";

	static void assertStarted(Activity from, Class<?> expected) {
		// getNextStartedActivity removes the intent it returns, so two calls in a row see two
		// different starts; a null return makes the next line throw instead of failing an
		// assertion.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
	}

	static int backgroundOf(View view) {
		// Backgrounds are compared by the resource id their drawable was loaded from, since each
		// load gives a new object.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void topTapOpensOpeningThenMainForAReturningPlayer() {
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		// With bfsf not yet set, a tap on the top screen starts the opening; after bfsf is saved
		// as true, the same tap goes to MainActivity.
		top.findViewById(R.id.lnrTopScreen).performClick();
		assertStarted(top, OpeningChapterActivity.class);

		PrefUtil.setBoolean(true, "bfsf", FILE, top);
		top.findViewById(R.id.lnrTopScreen).performClick();
		assertStarted(top, MainActivity.class);
	}

	@Test
	public void backOnTopAsksBeforeClosing() {
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		// Only ACTION_DOWN of the back key is dispatched; the question dialog must already open on
		// it.
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// No closes the dialog and leaves the top screen running; Yes, in a second dialog,
		// finishes it.
		dialog.findViewById(R.id.btnDlgEndNo).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(top.isFinishing());

		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDlgEndYes).performClick();
		assertTrue(top.isFinishing());
	}

	@Test
	public void openingPagesWriteTheNewGameAndLaterRunsJustClose() {
		OpeningChapterActivity opening = Robolectric.buildActivity(OpeningChapterActivity.class).setup().get();
		View page = opening.findViewById(R.id.lnrOpeningChapter);
		// Each tap turns the page: op2 after the first and op3 after the second, while bfsf stays
		// false until the third tap.
		page.performClick();
		assertEquals(R.drawable.op2, backgroundOf(page));
		page.performClick();
		assertEquals(R.drawable.op3, backgroundOf(page));
		assertFalse(PrefUtil.getBoolean("bfsf", FILE, opening));
		page.performClick();
		// The third tap writes the new game, with bfsf true, ihl 1 and shk3 kind1, then starts
		// Main and finishes the opening.
		assertTrue(PrefUtil.getBoolean("bfsf", FILE, opening));
		assertEquals(1, PrefUtil.getInt("ihl", FILE, opening));
		assertEquals("kind1", PrefUtil.getString("shk3", FILE, opening));
		assertStarted(opening, MainActivity.class);
		assertTrue(opening.isFinishing());

		// An opening built once bfsf is saved shows the complete picture instead of the pages, and
		// its tap finishes it without starting any screen.
		OpeningChapterActivity again = Robolectric.buildActivity(OpeningChapterActivity.class).setup().get();
		View complete = again.findViewById(R.id.lnrOpeningChapter);
		assertEquals(R.drawable.complete, backgroundOf(complete));
		complete.performClick();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	/** A screen that counts the runs of its result hook. */
	public static class Probe extends BaseActivity {
		/**
		 * Counts calls of execActivityResult; it stays unchanged when a result only passes through
		 * Probe.
		 */
		int results;

		@Override
		protected int getLayoutId() {
			// Any existing layout will do; title lets the screen be set up.
			return R.layout.title;
		}

		@Override
		protected void execActivityResult(int requestCode, int resultCode, Intent data) {
			results++;
		}
	}

	@Test
	public void aResultStopsAtItsScreenOnceOrClosesThroughWithTheNextScreen() {
		// An activity that is built but never created serves only as a Context for saveInit.
		StatusDto.saveInit(Robolectric.buildActivity(TopActivity.class).get());
		// Main is set up and paused before it opens Probe, so it sits paused while its children
		// run.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().pause().get();
		// openChildActivity fires an intent that is taken back and used to build Probe, so Probe's
		// result can later be delivered to Main under that same request.
		main.openChildActivity(Probe.class, null);
		Intent probeRequest = shadowOf(main).getNextStartedActivity();
		Probe probe = Robolectric.buildActivity(Probe.class, probeRequest).setup().get();
		probe.openChildActivity(MemoryCategoryActivity.class, null);
		Intent request = shadowOf(probe).getNextStartedActivity();
		MemoryCategoryActivity category = Robolectric.buildActivity(MemoryCategoryActivity.class, request).setup().get();
		category.findViewById(R.id.btnBack).performClick();
		// receiveResult hands the category screen's result code and intent to Probe under the
		// original request, as the system would when the category screen closes.
		shadowOf(probe).receiveResult(request, shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());
		// A plain back result is handled by Probe exactly once and leaves it open.
		assertEquals(1, probe.results);
		assertFalse(probe.isFinishing());

		// a grandchild closing for Main with a next screen closes this one on the way, unhandled
		category.closeActivity(Activity.RESULT_OK, R.layout.main, ShopActivity.class, false);
		// This time Probe's hook does not run, since results is still 1, and Probe finishes,
		// passing its own result on.
		shadowOf(probe).receiveResult(request, shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());
		assertEquals(1, probe.results);
		assertTrue(probe.isFinishing());
		// Delivering Probe's result to Main makes Main start ShopActivity, the next screen named
		// in closeActivity.
		shadowOf(main).receiveResult(probeRequest, shadowOf(probe).getResultCode(), shadowOf(probe).getResultIntent());
		assertStarted(main, ShopActivity.class);
	}

	@Test
	public void eachMemoryCategoryListsItsOwnKinds() {
		Activity ctx = Robolectric.buildActivity(TopActivity.class).get();
		StatusDto.saveInit(ctx);
		// One kind is marked eaten at each end of every category's range, 1-33, 34-66, 67-99,
		// 100-124 and 125-145, so every category has two.
		for (int kind : new int[] {1, 33, 34, 66, 67, 99, 100, 124, 125, 145}) {
			PrefUtil.setInt(1, "ihenkind" + kind, FILE, ctx);
		}
		// Shelves are the kinds divided by 3, rounded up: 33 / 3 = 11, 25 / 3 gives 9, 21 / 3 = 7.
		int[] shelves = {11, 11, 11, 9, 7}; // 3 kinds a shelf: 33, 33, 33, 25, 21 kinds
		// The rate is 2 collected over the category's kinds with the fraction dropped: 2 / 33
		// gives 6, 2 / 25 gives 8, and 2 / 21 = 9.52 gives 9.
		int[] rates = {R.drawable.no6, R.drawable.no6, R.drawable.no6, R.drawable.no8, R.drawable.no9}; // 2 opened each
		for (int category = 1; category <= 5; category++) {
			Intent intent = new Intent().putExtra("categoryNum", String.valueOf(category));
			MemoryActivity memory = Robolectric.buildActivity(MemoryActivity.class, intent).setup().get();
			// lnrArea holds one child per shelf.
			assertEquals(shelves[category - 1], ((ViewGroup) memory.findViewById(R.id.lnrArea)).getChildCount());
			ImageView rate = (ImageView) memory.findViewById(R.id.imgRate1);
			// imgRate1 shows a digit of the percentage; for these one-digit rates that digit is
			// the whole value.
			assertEquals(rates[category - 1], shadowOf(rate.getDrawable()).getCreatedFromResId());
		}
	}
}
