/*
 * Checks the game rules held in StatusDto, HairDto, Util and TouchMoveDto: hair growth, a head
 * turning dirty, level-ups, unlocks, which hair kind is born, number images and drag limits. Each
 * test starts from a new game written by StatusDto.saveInit and adjusts stored values through
 * setInt before it builds a StatusDto, since the StatusDto reads them when constructed. fixed()
 * makes random draws predictable, and later() builds times without changing the base time.
 */
package air.com.inline.android.Hair.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.inline.android.Hair.R;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import jp.tu.fw.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game rules the main screen's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * Same preferences file the StatusDto writes; tests read results back from it after calling
	 * its methods.
	 */
	static final String FILE = "pref_bald_paradise_for_saitou_status";
	private Context ctx;

	@Before
	public void newGame() {
		ctx = RuntimeEnvironment.getApplication();
		StatusDto.saveInit(ctx);
	}

	private void setInt(String key, int value) {
		PrefUtil.setInt(value, key, FILE, ctx);
	}

	private static Calendar later(Calendar from, int seconds) {
		// Clones first, so one base time can be shifted many times; a negative number of seconds
		// moves it back.
		Calendar c = (Calendar) from.clone();
		c.add(Calendar.SECOND, seconds);
		return c;
	}

	/** A Random that answers the given numbers in turn. */
	private static Random fixed(final Integer... values) {
		// For example fixed(0, 10, 1) answers 0, then 10, then 1, then 0 from then on.
		final LinkedList<Integer> queue = new LinkedList<Integer>(Arrays.asList(values));
		return new Random() {
			@Override
			public int nextInt(int bound) {
				// Ignores the bound, so a queued value can be outside it; only nextInt(int) is
				// replaced.
				return queue.isEmpty() ? 0 : queue.poll();
			}
		};
	}

	@Test
	public void hairGrowsThroughItsStagesByLevelWeightedSeconds() {
		HairDto hair = new HairDto();
		hair.born(Const.Hair.Kind.kind1, Calendar.getInstance());
		hair.grow(1, 19); // 19 s * (1 * 2 + 8) = 190 < 200
		assertTrue(hair.isStatusFirst());
		// One more second makes 200, which reaches the second stage.
		hair.grow(1, 1);
		assertTrue(hair.isStatusSecond());
		// 20 more seconds adds 200 points, a total of 400, which reaches the third stage.
		hair.grow(1, 20);
		assertTrue(hair.isStatusThird());

		HairDto jump = new HairDto();
		jump.born(Const.Hair.Kind.kind1, Calendar.getInstance());
		jump.grow(1, 40); // 400: over both stages at once
		assertTrue(jump.isStatusThird());
	}

	@Test
	public void growHairDoublesInSpeedupAndStopsOnADirtyHead() {
		Calendar start = PrefUtil.getCalendar("chldd3", FILE, ctx);
		StatusDto status = new StatusDto(ctx, new Random(1));
		// With Random(1) the new game's hair at ImgHair22 is kind1.
		assertEquals(Const.Hair.Kind.kind1, status.getHairMap().get(R.id.ImgHair22).getHairKind());
		status.growHair(later(start, 10));
		// 10 s at level 1 gives 100 points, still under 200.
		assertTrue(status.getHairMap().get(R.id.ImgHair22).isStatusFirst());

		// With this time stored, the same 10 s reach the second stage, so growth counts double:
		// 200 points.
		PrefUtil.setCalendar(start, "cssd", FILE, ctx);
		status = new StatusDto(ctx, new Random(1));
		status.growHair(later(start, 10));
		assertTrue(status.getHairMap().get(R.id.ImgHair22).isStatusSecond());

		// Storing this time 30 minutes before the start leaves the head dirty, as the level-1
		// limit is 21 minutes, so even 600 s leaves the hair at its first stage.
		PrefUtil.setCalendar(later(start, -30 * 60), "clsd", FILE, ctx);
		status = new StatusDto(ctx, new Random(1));
		status.growHair(later(start, 600));
		assertTrue(status.getHairMap().get(R.id.ImgHair22).isStatusFirst());
	}

	@Test
	public void headTurnsDirtyAfterTwentyMinutesPlusOnePerLevel() {
		Calendar shampoo = PrefUtil.getCalendar("clsd", FILE, ctx);
		setInt("ihl", 5);
		StatusDto status = new StatusDto(ctx, new Random(1));
		// At level 5 the head stays clean for 20 + 5 = 25 minutes and turns dirty one second
		// later.
		assertFalse(status.isDirty(later(shampoo, 25 * 60)));
		assertTrue(status.isDirty(later(shampoo, 25 * 60 + 1)));
		assertEquals(25 * 60 * 1000L, status.getFineTime());
		// A further shampoo counts as surplus only during the first 10 s: true at 9 s, false at 10
		// s.
		assertTrue(status.isSurplusShampoo(later(shampoo, 9)));
		assertFalse(status.isSurplusShampoo(later(shampoo, 10)));

		// auto shampoo keeps the head clean until it ends
		PrefUtil.setCalendar(later(shampoo, 3600), "csfd", FILE, ctx);
		status = new StatusDto(ctx, new Random(1));
		assertFalse(status.isDirty(later(shampoo, 3000)));
		// With auto shampoo the clean time becomes the 3600 s up to the stored end, not 25
		// minutes.
		assertEquals(3600 * 1000L, status.getFineTime());
	}

	@Test
	public void eatingAHairAddsEpAndLevelsUpOnce() {
		setInt("ihep", 55);
		StatusDto status = new StatusDto(ctx, new Random(1));
		assertTrue(status.isLevelUp(ctx, R.id.ImgHair22)); // 55 + 6 >= 60
		// 55 + 6 - 60 leaves 1 EP at level 2, kind1's eaten count becomes 1, and the hair spot is
		// emptied.
		assertEquals(2, PrefUtil.getInt("ihl", FILE, ctx));
		assertEquals(1, PrefUtil.getInt("ihep", FILE, ctx));
		assertEquals(1, PrefUtil.getInt("ihenkind1", FILE, ctx));
		assertTrue(status.getHairMap().get(R.id.ImgHair22).isStatusNothing());

		// at level 999 the EP stays at the threshold
		setInt("ihl", 999);
		setInt("ihep", Util.getLevelupEp(999) - 1);
		status = new StatusDto(ctx, new Random(1));
		assertFalse(status.isLevelUp(ctx, R.id.ImgHair22));
		assertEquals(999, status.getLevel());
		// At level 999 the EP is held at the threshold rather than rising past it.
		assertEquals(Util.getLevelupEp(999), PrefUtil.getInt("ihep", FILE, ctx));

		// Sample thresholds: level 6 to level 7 adds 100 (210 to 310).
		assertEquals(60, Util.getLevelupEp(1));
		assertEquals(210, Util.getLevelupEp(6));
		assertEquals(310, Util.getLevelupEp(7));
		assertEquals(960, Util.getLevelupEp(13));
		assertEquals(36860, Util.getLevelupEp(200));
	}

	@Test
	public void newDrugAndItemNeedTheirEatenCountsAndComeOnce() {
		setInt("ihenkind1", 11);
		StatusDto status = new StatusDto(ctx, new Random(1));
		// 11 kind1 eaten unlocks nothing and 12 unlocks drug2; the flag stored for it makes the
		// next call return nothing.
		assertEquals(Const.Drug.Kind.nothing, status.getNewDrug(ctx));
		setInt("ihenkind1", 12);
		assertEquals(Const.Drug.Kind.drug2, status.getNewDrug(ctx));
		assertTrue(PrefUtil.getBoolean("bdufdrug2", FILE, ctx));
		assertEquals(Const.Drug.Kind.nothing, status.getNewDrug(ctx));

		assertEquals(Const.Item.Kind.nothing, status.getNewItem(ctx));
		setInt("ihenkind1", 100);
		// 100 eaten unlocks glasses1, and again only once.
		assertEquals(Const.Item.Kind.glasses1, status.getNewItem(ctx));
		assertEquals(Const.Dlg.Main.getGlasses, Const.Item.Kind.glasses1.getDlgId());
		assertEquals(Const.Item.Kind.nothing, status.getNewItem(ctx));
	}

	@Test
	public void collectionThresholdsOpenDrugSlotsAndIgnoreEventKinds() {
		for (int i = 1; i <= 32; i++) {
			setInt("ihenkind" + i, 1);
		}
		setInt("ihenkind100", 1);
		StatusDto status = new StatusDto(ctx, new Random(1));
		// 33 entries are stored, but kind100 is not counted, so 32 regular kinds are not enough.
		assertFalse(status.checkComplete("kind1", ctx)); // kind100 is no regular kind
		// The thresholds fall at 33, 66 and 99 kinds: at 33 there are two drug slots, at 66 three.
		// Each fires only on the call that reaches it, and a second call with kind99 returns
		// false.
		assertTrue(status.checkComplete("kind33", ctx));
		assertEquals(2, PrefUtil.getInt("idkn", FILE, ctx));
		for (int i = 34; i <= 65; i++) {
			assertFalse(status.checkComplete("kind" + i, ctx));
		}
		assertTrue(status.checkComplete("kind66", ctx));
		assertEquals(3, status.getSetDrugKindNum());
		for (int i = 67; i <= 98; i++) {
			assertFalse(status.checkComplete("kind" + i, ctx));
		}
		assertTrue(status.checkComplete("kind99", ctx));
		assertFalse(status.checkComplete("kind99", ctx));
	}

	private Const.Hair.Kind bornKind(Random rand) {
		// The test fails unless exactly one hair is born; the kind of that hair is returned.
		StatusDto status = new StatusDto(ctx, rand);
		status.bornHair(Calendar.getInstance());
		List<HairDto> grown = status.getGrowHairList();
		assertEquals(1, grown.size());
		return grown.get(0).getHairKind();
	}

	@Test
	public void bornKindFollowsTheDrugsTheirRankAndBlends() {
		PrefUtil.setString("nothing", "shk3", FILE, ctx);
		PrefUtil.setString("nothing", "shs3", FILE, ctx);
		// The second draw picks the rank: 10 gives kind1, 70 gives kind12, 95 gives kind23.
		assertEquals(Const.Hair.Kind.kind1, bornKind(fixed(0, 10)));
		assertEquals(Const.Hair.Kind.kind12, bornKind(fixed(0, 70)));
		assertEquals(Const.Hair.Kind.kind23, bornKind(fixed(0, 95)));

		// a second drug only counts with two slots
		PrefUtil.setString("drug2", "sudk2", FILE, ctx);
		// drug2 is stored for the second slot but is ignored while only one slot is open; with two
		// slots the same draws give kind2.
		assertEquals(Const.Hair.Kind.kind1, bornKind(fixed(0, 10, 1)));
		setInt("idkn", 2);
		assertEquals(Const.Hair.Kind.kind2, bornKind(fixed(0, 10, 1)));
		// drug1 + drug10 is blend 1: only its hair of the rank is born
		PrefUtil.setString("drug10", "sudk2", FILE, ctx);
		assertEquals(Const.Hair.Kind.kind45, bornKind(fixed(0, 10, 1)));
		assertEquals(Const.Hair.Kind.kind21, bornKind(fixed(0, 70, 1)));
	}

	@Test
	public void numberImagesShowDigitsWithOrWithoutLeadingZeros() {
		List<ImageView> views = new ArrayList<ImageView>();
		for (int i = 0; i < 4; i++) {
			views.add(new ImageView(ctx));
		}
		assertTrue(Util.setNumberImg(305, views, false));
		// The list runs from the lowest digit: view 0 shows the 5 of 305, view 2 the 3.
		int[] digits = {R.drawable.no5, R.drawable.no0, R.drawable.no3};
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, views.get(i).getVisibility());
			assertEquals(digits[i], shadowOf(views.get(i).getDrawable()).getCreatedFromResId());
		}
		// Without leading zeros the unused fourth view is GONE; with them it shows no0.
		assertEquals(View.GONE, views.get(3).getVisibility());

		assertTrue(Util.setNumberImg(305, views, true));
		assertEquals(View.VISIBLE, views.get(3).getVisibility());
		assertEquals(R.drawable.no0, shadowOf(views.get(3).getDrawable()).getCreatedFromResId());
		// An empty list of views returns false.
		assertFalse(Util.setNumberImg(1, new ArrayList<ImageView>(), true));
	}

	@Test
	public void recalculationRebuildsLevelAndEpFromEatenCounts() {
		setInt("ihenkind1", 17); // 17 * 6 = 102 = 60 (lv 1) + 42
		setInt("ihl", 9);
		// A level of 9 is thrown away and rebuilt from the eaten counts: level 2 with 42 EP; the
		// seven itt values each become 1.
		Util.recalcSaveData(ctx);
		assertEquals(2, PrefUtil.getInt("ihl", FILE, ctx));
		assertEquals(42, PrefUtil.getInt("ihep", FILE, ctx));
		for (int i = 1; i <= 7; i++) {
			assertEquals(1, PrefUtil.getInt("itt" + i, FILE, ctx));
		}
	}

	@Test
	public void dragStaysInsideTheParentAndArrivesOnTheHeadArea() {
		FrameLayout parent = new FrameLayout(ctx);
		ImageView hair = new ImageView(ctx);
		parent.addView(hair, new FrameLayout.LayoutParams(100, 100));
		parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		// The parent is laid out at 1000 by 1000 so that sizes exist for the drag limits.
		parent.layout(0, 0, 1000, 1000);

		TouchMoveDto drag = new TouchMoveDto(hair, 500, 500);
		assertFalse(drag.isMove(500, 460)); // must rise over half the hair's height
		assertTrue(drag.isMove(500, 440));
		assertTrue(drag.isMove(500, 900));

		// Margins are the touch point minus the 500,500 start, clamped to the parent: -600 becomes
		// 0, and 1500 becomes 900, which is 1000 minus the hair's 100.
		drag.setMargin(-100, 2000);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) hair.getLayoutParams();
		assertEquals(0, lp.leftMargin);
		assertEquals(900, lp.topMargin);
		assertFalse(drag.checkArrive());

		drag.setMargin(900, 1200); // left 400 (40 %), top 700 (70 %)
		// Arrival needs the hair near the middle across and low down: 40 % across and 70 % down
		// passes, while 60 % across or 50 % down fails.
		assertTrue(drag.checkArrive());
		drag.setMargin(1100, 1200); // left 60 %
		assertFalse(drag.checkArrive());
		drag.setMargin(900, 1000); // top 50 %
		assertFalse(drag.checkArrive());

		// initMargin puts the hair back at the parent's top-left corner.
		drag.initMargin();
		assertEquals(0, lp.leftMargin);
		assertEquals(0, lp.topMargin);
	}
}
