/*
 * Drives the drug, gatya, gatya2, shop, memory and help screens and checks what they show on
 * screen and what they save. startedGame writes a fresh save with bfsf true into the file P before
 * each test; tests then change single keys and build screens with open. The helpers at the end
 * find views by walking the tree. views collects views of a type in drawing order; badge and check
 * step from a shelf button to its NEW badge or check image by fixed child positions. resId turns a
 * drawable into its resource id or 0, and shown reads digit and slash images back as text.
 */
package air.com.inline.android.Hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.StatusDto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.tu.fw.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drug, gatya, gatya2, shop, memory and help screens, each driven by taps from a
 * started game.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

	/**
	 * The same preferences file as GameFlowTest.FILE, kept here under its own name.
	 */
	private static final String P = "pref_bald_paradise_for_saitou_status";
	/**
	 * The application context, set before each test and used for every preference read and write.
	 */
	private Context ctx;

	@Before
	public void startedGame() {
		ctx = RuntimeEnvironment.getApplication();
		StatusDto.saveInit(ctx);
		PrefUtil.setBoolean(true, "bfsf", P, ctx);
	}

	@Test
	public void drugScreenChoosesUpToSlotsWithItsTwoErrors() {
		// bduf is set for drug2, drug3 and drug34 only, so drug4's place at index 3 stays
		// invisible while drug1 at index 0 shows as the drug in use.
		for (Const.Drug.Kind k : new Const.Drug.Kind[] {Const.Drug.Kind.drug2, Const.Drug.Kind.drug3, Const.Drug.Kind.drug34}) {
			PrefUtil.setBoolean(true, "bduf" + k, P, ctx);
		}
		ActivityController<DrugActivity> drug = Robolectric.buildActivity(DrugActivity.class).setup();
		DrugActivity a = drug.get();
		List<ImageButton> page = views(a.findViewById(R.id.scrDrugList), ImageButton.class);
		// Page one holds 33 drug buttons; page.get(k) is drug k + 1.
		assertEquals(33, page.size());
		assertEquals(View.VISIBLE, check(page.get(0)).getVisibility());
		assertEquals(View.GONE, check(page.get(1)).getVisibility());
		assertEquals(View.INVISIBLE, ((View) page.get(3).getParent()).getVisibility());
		View new2 = badge(page.get(1));
		assertEquals(View.INVISIBLE, badge(page.get(0)).getVisibility());
		assertEquals(View.VISIBLE, new2.getVisibility());

		// one slot: a pick replaces the drug in use and clears its NEW badge
		page.get(1).performClick();
		assertEquals("drug2,nothing,nothing", slots());
		assertEquals(View.INVISIBLE, new2.getVisibility());
		// Clearing drug2's badge also saves iind for drug2 as 1.
		assertEquals(1, PrefUtil.getInt("iind" + Const.Drug.Kind.drug2, P, ctx));
		assertEquals(View.GONE, check(page.get(0)).getVisibility());
		assertEquals(View.VISIBLE, check(page.get(1)).getVisibility());
		assertEquals(R.drawable.i2, resId(((ImageView) a.findViewById(R.id.imgUseDrug1)).getDrawable()));

		// the last drug in use cannot be taken off
		page.get(1).performClick();
		// Removing the last drug is refused with a dialog, and the slots stay as they were.
		Dialog lastOne = ShadowDialog.getLatestDialog();
		assertTrue(lastOne.isShowing());
		assertEquals("drug2,nothing,nothing", slots());
		lastOne.findViewById(R.id.btnDlgYes).performClick();
		assertFalse(lastOne.isShowing());

		// two slots: drugs are added in kind order until full, then refused
		PrefUtil.setInt(2, "idkn", P, ctx);
		// With idkn raised to 2, drug1 is added and the slots list in kind order, drug1 before
		// drug2, although drug1 was picked second.
		page.get(0).performClick();
		assertEquals("drug1,drug2,nothing", slots());
		assertEquals(View.VISIBLE, check(page.get(0)).getVisibility());
		// Both slots are full, so drug3 at index 2 is refused with a new dialog rather than the
		// earlier one reopened.
		page.get(2).performClick();
		Dialog full = ShadowDialog.getLatestDialog();
		assertNotSame(lastOne, full);
		assertTrue(full.isShowing());
		assertEquals("drug1,drug2,nothing", slots());
		full.findViewById(R.id.btnDlgYes).performClick();
		assertFalse(full.isShowing());

		// page 2 holds drug34 on, and the checks follow the pages
		a.findViewById(R.id.btnRight).performClick();
		// The buttons are read again after each page turn; page two has 7, drug34 first (33 + 1),
		// and drug35 next to it is hidden.
		page = views(a.findViewById(R.id.scrDrugList), ImageButton.class);
		assertEquals(7, page.size());
		assertEquals(View.VISIBLE, ((View) page.get(0).getParent()).getVisibility());
		assertEquals(View.INVISIBLE, ((View) page.get(1).getParent()).getVisibility());
		a.findViewById(R.id.btnLeft).performClick();
		page = views(a.findViewById(R.id.scrDrugList), ImageButton.class);
		// Back on page one, drug2's check shows again.
		assertEquals(View.VISIBLE, check(page.get(1)).getVisibility());

		// leaving and coming back shows the shelf's drugs again
		drug.pause().resume();
		page = views(a.findViewById(R.id.scrDrugList), ImageButton.class);
		assertNotNull(page.get(1).getDrawable());
		assertNotNull(page.get(1).getBackground());
		assertEquals(View.VISIBLE, check(page.get(1)).getVisibility());

		// Back finishes the drug screen with RESULT_OK.
		a.findViewById(R.id.btnBack).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void gatyaChainShowsTheNewDrugAndDrug2BringsTutorial6OnMain() throws Exception {
		// frames come only as the clock is moved, so the endless light rotation cannot keep the
		// looper busy
		ShadowChoreographer.setPaused(true);
		// Each frame comes 16 ms after the last, matching the idleFor steps below.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainCtl.get();
		Map<String, String> extras = new HashMap<String, String>();
		extras.put("newDrugImageId", String.valueOf(Const.Drug.Kind.drug2.getId2()));
		extras.put("newDrugImageNameId", String.valueOf(Const.Drug.Kind.drug2.getName()));
		// The extras map holds Strings, so drug2's ids go in through String.valueOf.
		main.openChildActivity(GatyaActivity.class, extras);
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals(GatyaActivity.class.getName(), request.getComponent().getClassName());

		// The gatya screen is built from the intent Main fired, carrying those extras.
		GatyaActivity g = open(GatyaActivity.class, request);
		View back = g.findViewById(R.id.btnBack);
		View item = g.findViewById(R.id.imgGetItem);
		// Until the animation chain ends, back is disabled and the item image is invisible.
		assertFalse(back.isEnabled());
		assertEquals(View.INVISIBLE, item.getVisibility());
		// one animation frame per 16 ms step; the chain takes about 4 s
		for (int i = 0; i < 600 && !back.isEnabled(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		assertTrue(back.isEnabled());
		assertEquals(View.VISIBLE, item.getVisibility());
		Dialog got = ShadowDialog.getLatestDialog();
		assertTrue(got.isShowing());
		// The get dialog shows drug2's picture i2 and name picture i2m, the ids Main passed in.
		assertEquals(R.drawable.i2, resId(((ImageView) got.findViewById(R.id.imgDrug)).getDrawable()));
		assertEquals(R.drawable.i2m, resId(((ImageView) got.findViewById(R.id.imgDrugName)).getDrawable()));

		got.findViewById(R.id.btnDlgGet).performClick();
		// Get finishes the screen with RESULT_FIRST_USER, which is the result Main receives next.
		assertTrue(g.isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(g).getResultCode());

		// Main opens tutorial 6 a second after drug2's result
		assertEquals(0, PrefUtil.getInt("itt6", P, ctx));
		shadowOf(main).receiveResult(request, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
		// Each round moves the shadow clock 16 ms and sleeps 10 ms of real time, so work on the
		// app's own threads can run too; 300 rounds give 4.8 s of shadow time.
		for (int i = 0; i < 300 && PrefUtil.getInt("itt6", P, ctx) == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(10);
		}
		assertEquals(1, PrefUtil.getInt("itt6", P, ctx));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnDlgTutoOk));
		mainCtl.pause();
	}

	@Test
	public void gatya2GoListsDrugsWithinReach() {
		// kind1 eaten 5 times is the count set against drug2's 12.
		PrefUtil.setInt(5, "ihen" + Const.Hair.Kind.kind1, P, ctx);
		Gatya2Activity a = open(Gatya2Activity.class, null);
		LinearLayout list = (LinearLayout) a.findViewById(R.id.lnrTrialList);
		// The list area stays invisible until the gatya is run.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.lnrBrendList).getVisibility());
		a.findViewById(R.id.btnExecGatya).performClick();

		assertEquals(View.INVISIBLE, a.findViewById(R.id.btnExecGatya).getVisibility());
		assertEquals(R.drawable.bun2, resId(((ImageView) a.findViewById(R.id.imgGatya2Bun)).getDrawable()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.lnrBrendList).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.lnrBrendListTop).getVisibility());
		// only drug2 (12 of kind1) is within reach: one row and its bar, showing 5/12 and kind1
		assertEquals(2, list.getChildCount());
		// In a row the drug picture is image 0, the count's digits and slash are images 2 to 8,
		// and the hair kind is image 9.
		List<ImageView> row = views(list.getChildAt(0), ImageView.class);
		assertEquals(R.drawable.i2, resId(row.get(0).getDrawable()));
		assertEquals("5/12", shown(row.subList(2, 9)));
		assertEquals(Const.Hair.Kind.kind1.getImage3(), resId(row.get(9).getDrawable()));

		a.findViewById(R.id.btnBack).performClick();
		assertTrue(a.isFinishing());
		// Back from this screen finishes with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

		// with three drug slots one unseen hair kind is allowed: drug3 (kind2) joins, shown as unknown
		PrefUtil.setInt(3, "idkn", P, ctx);
		// A new screen reads idkn 3; with drug3 joined, each row is followed by its bar, so
		// drug3's row is child 2.
		a = open(Gatya2Activity.class, null);
		a.findViewById(R.id.btnExecGatya).performClick();
		list = (LinearLayout) a.findViewById(R.id.lnrTrialList);
		row = views(list.getChildAt(2), ImageView.class);
		assertEquals(R.drawable.i3, resId(row.get(0).getDrawable()));
		// 0/15 is none of kind2 eaten against drug3's 15.
		assertEquals("0/15", shown(row.subList(2, 9)));
		assertEquals(R.drawable.nazo, resId(row.get(9).getDrawable()));
	}

	@Test
	public void shopTogglesObtainedItemsAndShowsLockedRequirements() {
		// glasses1 and background1 are flagged through bigf, and kind4 eaten 30 times feeds
		// glasses2's requirement checked below.
		PrefUtil.setBoolean(true, "bigf" + Const.Item.Kind.glasses1, P, ctx);
		PrefUtil.setBoolean(true, "bigf" + Const.Item.Kind.background1, P, ctx);
		PrefUtil.setInt(30, "ihen" + Const.Hair.Kind.kind4, P, ctx);
		ShopActivity a = open(ShopActivity.class, null);
		assertEquals(View.VISIBLE, a.findViewById(R.id.scrTab1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.scrTab2).getVisibility());
		// imgTab2 swaps the visible scroll area from tab 1 to tab 2.
		a.findViewById(R.id.imgTab2).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.scrTab1).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.scrTab2).getVisibility());

		// obtained: no requirement row; a tap puts it on with a check, a second tap takes it off
		assertEquals(View.GONE, a.findViewById(R.id.lnrGetItem1).getVisibility());
		ImageView check1 = (ImageView) a.findViewById(R.id.imgUseItem1);
		a.findViewById(R.id.btnGetItem1).performClick();
		// The first tap on glasses1 stores it in isgi and shows the check.
		assertEquals("glasses1", PrefUtil.getString("isgi", P, ctx));
		assertEquals(R.drawable.check, resId(check1.getDrawable()));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The change-item dialog that follows the tap is answered Yes before the next tap.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDlgChangeItemYes).performClick();
		a.findViewById(R.id.btnGetItem11).performClick();
		assertEquals("background1", PrefUtil.getString("isbi", P, ctx));
		assertEquals(R.drawable.check, resId(((ImageView) a.findViewById(R.id.imgUseItem11)).getDrawable()));
		// A new StatusDto built on the shop screen reads the saved items, giving megane1 and
		// back1.
		StatusDto onMain = new StatusDto(a, new Random());
		assertEquals(R.drawable.megane1, onMain.getGlassesImageId());
		assertEquals(R.drawable.back1, onMain.getBackgroundImgId());
		a.findViewById(R.id.btnGetItem1).performClick();
		// A second tap on glasses1 stores nothing in isgi and swaps the check for toumei.
		assertEquals("nothing", PrefUtil.getString("isgi", P, ctx));
		assertEquals(R.drawable.toumei, resId(check1.getDrawable()));

		// locked glasses2: three requirements, 30/200 of kind4 shown, the others unknown
		ViewGroup need = (ViewGroup) a.findViewById(R.id.lnrGetItem2);
		assertEquals(View.VISIBLE, need.getVisibility());
		// Five children; the requirement rows read here sit at indexes 0 and 2.
		assertEquals(5, need.getChildCount());
		List<ImageView> req = views(need.getChildAt(0), ImageView.class);
		// A requirement row's first seven images are the digits and slash, and its eighth is the
		// kind picture.
		assertEquals("30/200", shown(req.subList(0, 7)));
		assertEquals(Const.Hair.Kind.kind4.getImage3(), resId(req.get(7).getDrawable()));
		assertEquals(R.drawable.nazo, resId(views(need.getChildAt(2), ImageView.class).get(7).getDrawable()));
		a.findViewById(R.id.btnGetItem2).performClick();
		// A tap on the locked glasses2 changes nothing, so isgi stays nothing.
		assertEquals("nothing", PrefUtil.getString("isgi", P, ctx));
		// event items stay hidden until an event has been saved
		assertEquals(View.GONE, ((View) a.findViewById(R.id.btnGetItem4).getParent()).getVisibility());
	}

	@Test
	public void memoryCategoryOpensShelvesWithBadgeInfoAndPercent() {
		// idkn 2 and event1 saved in seid decide which categories show; kind1 is eaten 3 times and
		// kind2 once with its ihnd already 1, so only kind1 keeps a NEW badge.
		PrefUtil.setInt(2, "idkn", P, ctx);
		PrefUtil.setString("event1", "seid", P, ctx);
		PrefUtil.setInt(3, "ihen" + Const.Hair.Kind.kind1, P, ctx);
		PrefUtil.setInt(1, "ihen" + Const.Hair.Kind.kind2, P, ctx);
		PrefUtil.setInt(1, "ihnd" + Const.Hair.Kind.kind2, P, ctx);
		MemoryCategoryActivity c = open(MemoryCategoryActivity.class, null);
		// Categories 2 and 4 show while 3 and 5 stay gone.
		assertEquals(View.VISIBLE, c.findViewById(R.id.btnCategory2).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.btnCategory3).getVisibility());
		assertEquals(View.VISIBLE, c.findViewById(R.id.btnCategory4).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.btnCategory5).getVisibility());
		c.findViewById(R.id.btnCategory1).performClick();
		Intent next = shadowOf(c).getNextStartedActivity();
		// A category button starts MemoryActivity with its number as a String categoryNum.
		assertEquals("1", next.getStringExtra("categoryNum"));

		ActivityController<MemoryActivity> memory = Robolectric.buildActivity(MemoryActivity.class, next).setup();
		MemoryActivity m = memory.get();
		List<ImageButton> shelf = views(m.findViewById(R.id.lnrArea), ImageButton.class);
		assertEquals(33, shelf.size());
		assertEquals(View.VISIBLE, badge(shelf.get(0)).getVisibility());
		assertEquals(View.INVISIBLE, badge(shelf.get(1)).getVisibility());
		// kind3, never eaten, gets no click listener.
		assertFalse(shelf.get(2).hasOnClickListeners());
		// 2 of 33 kinds collected: 6 %
		assertEquals("6", shown(views(m.findViewById(R.id.imgRate1), ImageView.class)));
		// imgRate10 stays gone at 6 %.
		assertEquals(View.GONE, m.findViewById(R.id.imgRate10).getVisibility());

		shelf.get(0).performClick();
		assertEquals(View.INVISIBLE, badge(shelf.get(0)).getVisibility());
		// Opening kind1's info clears its badge and saves its ihnd as 1.
		assertEquals(1, PrefUtil.getInt("ihnd" + Const.Hair.Kind.kind1, P, ctx));
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		assertEquals(Const.Hair.Kind.kind1.getImage3(), resId(((ImageView) info.findViewById(R.id.imgHair)).getDrawable()));
		// The info shows 6 points and a count of 3 for kind1.
		assertEquals(R.drawable.no6, resId(((ImageView) info.findViewById(R.id.imgPoint1)).getDrawable()));
		assertEquals(R.drawable.no3, resId(((ImageView) info.findViewById(R.id.imgNum1)).getDrawable()));

		// turning the device shows the same hair's info again
		m = memory.recreate().get();
		info = ShadowDialog.getLatestDialog();
		assertEquals(Const.Hair.Kind.kind1.getImage3(), resId(((ImageView) info.findViewById(R.id.imgHair)).getDrawable()));
		info.findViewById(R.id.btnDlgYes).performClick();
		assertFalse(info.isShowing());

		// leaving and coming back shows the shelf's pictures again
		memory.pause().resume();
		shelf = views(m.findViewById(R.id.lnrArea), ImageButton.class);
		assertEquals(Const.Hair.Kind.kind1.getImage3(), resId(shelf.get(0).getDrawable()));
		// kind3's place shows toumei over a background.
		assertEquals(R.drawable.toumei, resId(shelf.get(2).getDrawable()));
		assertNotNull(shelf.get(2).getBackground());

		m.findViewById(R.id.btnBack).performClick();
		// Back finishes the memory screen.
		assertTrue(m.isFinishing());
	}

	@Test
	public void helpPageBackAndRecalculation() {
		// kind1 eaten 20 times with ihl forced to 9, a level those counts do not give, so the
		// recalculation's effect shows.
		PrefUtil.setInt(20, "ihen" + Const.Hair.Kind.kind1, P, ctx);
		PrefUtil.setInt(9, "ihl", P, ctx);
		HelpActivity a = open(HelpActivity.class, null);
		View page = a.findViewById(R.id.lnrHelp1);
		// btnHelp1 shows the first help page, hiku1, in place of the selection list.
		a.findViewById(R.id.btnHelp1).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.scrHelp).getVisibility());
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals(R.drawable.hiku1, resId(page.getBackground()));
		assertEquals(View.GONE, a.findViewById(R.id.scrSelect).getVisibility());
		a.findViewById(R.id.btnBack).performClick();
		// Back from a page returns to the list without finishing the screen.
		assertFalse(a.isFinishing());
		assertEquals(View.GONE, a.findViewById(R.id.scrHelp).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.scrSelect).getVisibility());

		// No leaves the save as it is; Yes rebuilds level and EP from the eaten counts
		a.findViewById(R.id.btnHelp10).performClick();
		// btnHelp10 asks before recalculating.
		Dialog recalc = ShadowDialog.getLatestDialog();
		recalc.findViewById(R.id.btnDlgEndNo).performClick();
		assertFalse(recalc.isShowing());
		assertEquals(9, PrefUtil.getInt("ihl", P, ctx));
		a.findViewById(R.id.btnHelp10).performClick();
		// Yes is pressed on the dialog fetched after the first tap, so the screen must show that
		// same dialog again.
		recalc.findViewById(R.id.btnDlgEndYes).performClick();
		assertFalse(recalc.isShowing());
		// Consistent with 6 EP per kind1: 20 × 6 = 120, less the 60 of level 1, leaves level 2
		// with 60 EP; itt7 is also set to 1.
		assertEquals(2, PrefUtil.getInt("ihl", P, ctx));
		assertEquals(60, PrefUtil.getInt("ihep", P, ctx));
		assertEquals(1, PrefUtil.getInt("itt7", P, ctx));

		a.findViewById(R.id.btnBack).performClick();
		assertTrue(a.isFinishing());
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Builds and sets up any screen; a null intent gives Robolectric's default one.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private String slots() {
		// The three drug slots joined by commas, for example drug1,drug2,nothing.
		return PrefUtil.getString("sudk1", P, ctx) + "," + PrefUtil.getString("sudk2", P, ctx) + ","
				+ PrefUtil.getString("sudk3", P, ctx);
	}

	/** The views of a type under root, in drawing order. */
	private static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// root itself is included when it matches, which lets shown read imgRate1 on its own.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			// Depth-first, parent before children, so the list order follows child order, the
			// order views are drawn in.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** A shelf slot's NEW badge: the layout after the button's slot on the same shelf. */
	private static View badge(View button) {
		// The button sits in a frame inside its slot; the slot's next sibling on the shelf holds
		// the badge as its first child, so the slot must not be the shelf's last child.
		View slot = (View) button.getParent().getParent();
		ViewGroup shelf = (ViewGroup) slot.getParent();
		return ((ViewGroup) shelf.getChildAt(shelf.indexOfChild(slot) + 1)).getChildAt(0);
	}

	/** The drug shelf's check image under a drug button. */
	private static View check(View button) {
		// The button's parent's second child is a frame whose own second child holds the check
		// image first.
		ViewGroup frame = (ViewGroup) ((ViewGroup) button.getParent()).getChildAt(1);
		return ((ViewGroup) frame.getChildAt(1)).getChildAt(0);
	}

	private static int resId(Drawable d) {
		// Returns 0 for a null drawable, so an empty image never equals a real resource id.
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	/** The text the visible digit (no0-no9) and slash images spell. */
	private static String shown(List<ImageView> images) {
		StringBuilder text = new StringBuilder();
		for (ImageView image : images) {
			int id = resId(image.getDrawable());
			// Hidden images and images without a drawable add nothing, so unused digit places drop
			// out.
			if (image.getVisibility() == View.VISIBLE && id != 0) {
				// sura is read as the slash; a digit's entry name such as no6 loses its first two
				// letters, leaving 6.
				text.append(id == R.drawable.sura ? "/" : RuntimeEnvironment.getApplication().getResources()
						.getResourceEntryName(id).substring(2));
			}
		}
		return text.toString();
	}
}
