/*
 * Opens each game screen under Robolectric on a freshly started save and checks its view tree:
 * each view id it looks up resolves to the widget class it is cast to, some views sit inside given
 * containers, starting visibility is as expected, and backgrounds and images come from the
 * expected drawable resources. Every test opens its screen through open(), which keeps the
 * controller in a field that leave() shuts down after the test. The helpers found, bg, img and
 * inside only read view state. dialogs shows numbered dialogs through Activity.showDialog and
 * inspects the latest one shown.
 */
package air.com.inline.android.Hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.HairDto;
import air.com.inline.android.Hair.util.StatusDto;
import air.com.inline.android.Hair.util.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.tu.fw.io.FileRw;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every screen opens on a started game with the views its code looks up, of the class
 * it casts them to, and the pictures it sets; every dialog its onCreateDialog builds opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	/**
	 * Preferences file that StatusDto.saveInit fills and that the flag below is written into;
	 * RulesTest uses the same file name, so values written here are what the screens read.
	 */
	private static final String P = "pref_bald_paradise_for_saitou_status";
	/**
	 * The Robolectric application, fetched again before every test.
	 */
	private Context ctx;
	/**
	 * Holds the last screen opened so leave() can run it down; every test must call open before it
	 * ends, because leave() calls methods on this field.
	 */
	private ActivityController<?> controller;

	@Before
	public void startedGame() {
		// frames run only when a test moves the clock, so an endless animation (the gatya
		// light turns for ever) does not keep setup() drawing
		ShadowChoreographer.setPaused(true);
		// saveInit must run before any screen opens, so each screen sees a new game rather than
		// whatever an earlier test left in the file.
		ctx = RuntimeEnvironment.getApplication();
		StatusDto.saveInit(ctx);
		// With this flag true the opening screen shows its complete page, as the last test checks;
		// it is set before any screen is created.
		PrefUtil.setBoolean(true, "bfsf", P, ctx);
	}

	/**
	 * Runs after every test, but only on the screen held in controller; a test that opens a second
	 * screen must shut the first one down itself.
	 */
	@After
	public void leave() {
		// stops MainActivity's cycle thread
		controller.pause().stop().destroy();
	}

	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the Activity through create, start, resume and visible in one call.
		controller = Robolectric.buildActivity(screen, intent).setup();
		// Running the queued main-looper tasks lets work the screen posted while starting take
		// effect before the asserts. Frame callbacks stay held because the Choreographer is
		// paused.
		shadowOf(Looper.getMainLooper()).idle();
		// Gives the caller the screen's own type, so it needs no cast.
		return screen.cast(controller.get());
	}

	private static void found(Activity a, Class<?> type, int... ids) {
		// An id with no view gives null, and isInstance(null) is false, so a missing view fails
		// just as a wrongly typed one does; an empty id list checks nothing.
		for (int id : ids) {
			// The message is the id's resource entry name, so a failure names the view.
			assertTrue(a.getResources().getResourceEntryName(id), type.isInstance(a.findViewById(id)));
		}
	}

	private static int bg(View v) {
		// Compares by the resource id the background drawable was inflated from, not by pixels.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static int img(View v) {
		// The view must be an ImageView (an ImageButton also passes); any other view throws
		// ClassCastException.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	private static boolean inside(View v, View group) {
		// Starts at v itself, so a view counts as inside itself. The walk stops when the parent is
		// not a View, as at the window root.
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p == group) {
				return true;
			}
		}
		return false;
	}

	/** Pairs of dialog id and the id of the button its layout must hold. */
	private static Dialog dialogs(Activity a, int... idAndButton) {
		// Reads the varargs two at a time, for example (6, R.id.btnDlgYes) shows dialog 6 and
		// requires a Button with that id in it. An odd count runs past the end of the array, and
		// an empty one returns null. Only the last dialog is returned, and the earlier ones stay
		// open.
		Dialog d = null;
		for (int i = 0; i < idAndButton.length; i += 2) {
			a.showDialog(idAndButton[i]);
			// showDialog goes through the screen's onCreateDialog; the shadow hands back the
			// dialog shown most recently, which is the one just requested.
			d = ShadowDialog.getLatestDialog();
			assertTrue("dialog " + idAndButton[i], d.isShowing());
			assertTrue("dialog " + idAndButton[i], d.findViewById(idAndButton[i + 1]) instanceof Button);
		}
		return d;
	}

	@Test
	public void mainShowsTheHeadCountersAndButtonsAndItsDialogsOpen() {
		MainActivity a = open(MainActivity.class, null);
		// Each hair view must take margins and share ImgHair11's parent, so all hair images lie in
		// one container and are placed by margins, as TouchMoveDto in RulesTest does.
		for (int id : HairDto.getHairIdList()) {
			found(a, ImageView.class, id);
			assertTrue(a.findViewById(id).getLayoutParams() instanceof ViewGroup.MarginLayoutParams);
			assertSame(a.findViewById(R.id.ImgHair11).getParent(), a.findViewById(id).getParent());
		}
		found(a, ImageView.class, R.id.imgGetEp, R.id.imgGetPoint1, R.id.imgGetPoint10, R.id.imgGetPoint100,
				R.id.imgLevel1, R.id.imgLevel10, R.id.imgLevel100, R.id.imgNum1, R.id.imgNum10, R.id.imgNum100,
				R.id.imgNum1000, R.id.imgNum10000, R.id.imgNum100000, R.id.imgNum1000000, R.id.imgDrugBtn1,
				R.id.imgDrugBtn2, R.id.imgDrugBtn3, R.id.ImgAwa, R.id.ImgGlasses, R.id.ImgShampooAuto,
				R.id.imgSpeedUp, R.id.imgSpeedupRate1);
		found(a, LinearLayout.class, R.id.lnrHead, R.id.lnrLevel, R.id.lnrGetPoint, R.id.lnrSpeedup,
				R.id.lnrCameraArea, R.id.lnrUpperArea, R.id.lnrHeadBtnArea, R.id.lnrWaku);
		found(a, Button.class, R.id.btnDrug1, R.id.btnDrug2, R.id.btnDrug3, R.id.btnShampoo, R.id.btnShop,
				R.id.btnGatya, R.id.btnMemory, R.id.btnHelp, R.id.jilishipin, R.id.btnCamera);
		found(a, FrameLayout.class, R.id.frmDrug2, R.id.frmDrug3);
		found(a, ViewGroup.class, R.id.lnrAdvertisement);
		// The camera button may be nested at any depth, so the test walks up from it rather than
		// comparing its direct parent.
		assertTrue(inside(a.findViewById(R.id.btnCamera), a.findViewById(R.id.lnrHeadBtnArea)));
		// A positive width means a fixed pixel size; MATCH_PARENT (-1) and WRAP_CONTENT (-2) would
		// fail.
		assertTrue(a.findViewById(R.id.lnrLevel).getLayoutParams().width > 0);
		assertTrue(a.findViewById(R.id.lnrGetPoint).getLayoutParams() instanceof ViewGroup.MarginLayoutParams);

		assertEquals(R.drawable.head1, bg(a.findViewById(R.id.lnrHead)));
		assertEquals(R.drawable.back, bg(a.findViewById(R.id.lnrCameraArea)));
		// A new game puts drug1 in the first slot and has no second slot, so frmDrug2 is GONE. The
		// level shows no1 because the game starts at level 1, which RulesTest's first level-up
		// raises to 2.
		assertEquals(Const.Drug.Kind.drug1.getId2(), img(a.findViewById(R.id.imgDrugBtn1)));
		assertEquals(View.GONE, a.findViewById(R.id.frmDrug2).getVisibility());
		assertEquals(R.drawable.no1, img(a.findViewById(R.id.imgLevel1)));

		// Dialog 201 reuses the level-up layout's yes button, and dialogs 101 to 107 all share the
		// tutorial OK button.
		dialogs(a, 1, R.id.btnDlgLevelupYes, 4, R.id.btnDlgSkillupYes, 5, R.id.btnDlgSkillupYes,
				6, R.id.btnDlgGetYes, 7, R.id.btnDlgGetYes, 101, R.id.btnDlgTutoOk, 102, R.id.btnDlgTutoOk,
				103, R.id.btnDlgTutoOk, 104, R.id.btnDlgTutoOk, 105, R.id.btnDlgTutoOk, 106, R.id.btnDlgTutoOk,
				107, R.id.btnDlgTutoOk, 201, R.id.btnDlgLevelupYes);
	}

	@Test
	public void drugScreenShowsTheDrugInUseAndShelvesAndItsErrorsOpen() {
		DrugActivity a = open(DrugActivity.class, null);
		found(a, Button.class, R.id.btnBack, R.id.btnLeft, R.id.btnRight);
		found(a, ImageView.class, R.id.imgUseDrug1, R.id.imgUseDrug2, R.id.imgUseDrug3);
		found(a, ViewGroup.class, R.id.lnrAdvertisement);
		ScrollView list = (ScrollView) a.findViewById(R.id.scrDrugList);
		// 33 drugs, three a shelf
		assertEquals(11, ((ViewGroup) list.getChildAt(0)).getChildCount());
		assertEquals(Const.Drug.Kind.drug1.getId2(), img(a.findViewById(R.id.imgUseDrug1)));
		// The second use slot is empty on a new game and shows R.drawable.toumei.
		assertEquals(R.drawable.toumei, img(a.findViewById(R.id.imgUseDrug2)));
		dialogs(a, 6, R.id.btnDlgYes, 7, R.id.btnDlgYes);
	}

	@Test
	public void gatyaStartsTheNewDrugAnimationAndItsDialogShowsTheDrug() {
		Const.Drug.Kind drug = Const.Drug.Kind.drug2;
		// Both resource ids are sent as decimal strings; the asserts below show the screen turned
		// them back into the same drawables.
		Intent intent = new Intent(ctx, GatyaActivity.class)
				.putExtra("newDrugImageId", String.valueOf(drug.getId2()))
				.putExtra("newDrugImageNameId", String.valueOf(drug.getName()));
		GatyaActivity a = open(GatyaActivity.class, intent);
		found(a, LinearLayout.class, R.id.lnrGatyaImage, R.id.lnrKamiImage, R.id.lnrLightImage);
		found(a, ViewGroup.class, R.id.lnrAdvertisement);
		ImageView item = (ImageView) a.findViewById(R.id.imgGetItem);
		assertEquals(drug.getId2(), img(item));
		// The item and the back button are still hidden, and back is disabled, because the paused
		// Choreographer has not let the animation run any frame.
		assertEquals(View.INVISIBLE, item.getVisibility());
		assertEquals(R.drawable.po1, bg(a.findViewById(R.id.lnrGatyaImage)));
		assertEquals(R.drawable.toumei, bg(a.findViewById(R.id.lnrKamiImage)));
		Button back = (Button) a.findViewById(R.id.btnBack);
		assertEquals(View.INVISIBLE, back.getVisibility());
		assertFalse(back.isEnabled());

		Dialog d = dialogs(a, 2, R.id.btnDlgGet);
		assertEquals(drug.getId2(), img(d.findViewById(R.id.imgDrug)));
		// getName() is itself a drawable id, so the name is checked as an image rather than as
		// text.
		assertEquals(drug.getName(), img(d.findViewById(R.id.imgDrugName)));
	}

	@Test
	public void gatya2ShowsGoAndHidesTheList() {
		Gatya2Activity a = open(Gatya2Activity.class, null);
		found(a, Button.class, R.id.btnExecGatya, R.id.btnBack);
		found(a, LinearLayout.class, R.id.lnrBrendListTop, R.id.lnrBrendList, R.id.lnrTrialList);
		found(a, ImageView.class, R.id.imgGatya2Bun);
		found(a, ViewGroup.class, R.id.lnrAdvertisement);
		// The trial list lies inside the brand list, so hiding the brand list at start hides it
		// too.
		assertTrue(inside(a.findViewById(R.id.lnrTrialList), a.findViewById(R.id.lnrBrendList)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.lnrBrendListTop).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.lnrBrendList).getVisibility());
	}

	@Test
	public void shopShowsTheGlassesTabWithARowPerItemAndItsDialogsOpen() {
		ShopActivity a = open(ShopActivity.class, null);
		found(a, Button.class, R.id.btnBack);
		found(a, ViewGroup.class, R.id.lnrAdvertisement);
		assertEquals(R.drawable.meganep1, img(a.findViewById(R.id.imgTab1)));
		assertEquals(R.drawable.haikei2, img(a.findViewById(R.id.imgTab2)));
		ScrollView tab1 = (ScrollView) a.findViewById(R.id.scrTab1);
		ScrollView tab2 = (ScrollView) a.findViewById(R.id.scrTab2);
		// The glasses tab is the one shown first; the second tab is GONE, not merely invisible.
		assertEquals(View.VISIBLE, tab1.getVisibility());
		assertEquals(View.GONE, tab2.getVisibility());
		Const.Item.Kind[] kinds = Const.Item.Kind.values();
		// Index 0 is left out of the row checks.
		for (int i = 1; i < kinds.length; i++) {
			Const.Item.Kind kind = kinds[i];
			found(a, Button.class, kind.getBtnId());
			found(a, LinearLayout.class, kind.getLnrId());
			found(a, ImageView.class, kind.getUseBtnId());
			View btn = a.findViewById(kind.getBtnId());
			// the row that hides with the button's parent holds the requirements and the check
			assertSame(btn.getParent(), a.findViewById(kind.getLnrId()).getParent());
			assertSame(btn.getParent(), a.findViewById(kind.getUseBtnId()).getParent());
			// Kinds whose dialog id is 6 have their row on the first tab; all other kinds are on
			// the second.
			assertTrue(inside(btn, kind.getDlgId() == 6 ? tab1 : tab2));
			// On a new game each button shows its kind's off image, and every use marker shows
			// R.drawable.toumei, the same image as the drug screen's empty slot.
			assertEquals(kind.getOffImgId(), bg(btn));
			assertEquals(R.drawable.toumei, img(a.findViewById(kind.getUseBtnId())));
		}
		dialogs(a, 1, R.id.btnDlgChangeItemYes, 2, R.id.btnDlgChangeItemYes);
	}

	@Test
	public void memoryCategoryShowsTheFirstCategoryOnTheDefaultBackground() {
		MemoryCategoryActivity a = open(MemoryCategoryActivity.class, null);
		found(a, Button.class, R.id.btnCategory1, R.id.btnCategory2, R.id.btnCategory3, R.id.btnCategory4,
				R.id.btnCategory5, R.id.btnBack);
		found(a, ViewGroup.class, R.id.lnrAdvertisement);
		found(a, FrameLayout.class, R.id.frmBack);
		// The background is checked on the frame, not on the activity window.
		assertEquals(R.drawable.back, bg(a.findViewById(R.id.frmBack)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnCategory1).getVisibility());
		// a new game sets one drug slot and no event
		assertEquals(View.GONE, a.findViewById(R.id.btnCategory2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.btnCategory4).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.btnCategory5).getVisibility());
	}

	@Test
	public void memoryShowsTheShelvesAndRateAndTheHairInfoDialog() {
		// Stores 3 under the key that the hair-info dialog reads back for kind1; the dialog's
		// units digit is checked to be no3 below.
		PrefUtil.setInt(3, "ihen" + Const.Hair.Kind.kind1, P, ctx);
		Intent intent = new Intent(ctx, MemoryActivity.class).putExtra("categoryNum", "1");
		MemoryActivity a = open(MemoryActivity.class, intent);
		found(a, Button.class, R.id.btnBack);
		found(a, ImageView.class, R.id.imgRate1, R.id.imgRate10, R.id.imgRate100);
		found(a, ViewGroup.class, R.id.lnrAdvertisement);
		LinearLayout area = (LinearLayout) a.findViewById(R.id.lnrArea);
		assertEquals(LinearLayout.VERTICAL, area.getOrientation());
		// 33 kinds, three a shelf; 1 of 33 open is 3 %
		assertEquals(11, area.getChildCount());
		// 1 kind of 33 seen is about 3.03 %, so the units digit of the rate shows no3.
		assertEquals(R.drawable.no3, img(a.findViewById(R.id.imgRate1)));

		// Goes down four first-child levels from the list area to reach the first kind's
		// ImageButton.
		ImageButton first = (ImageButton) ((ViewGroup) ((ViewGroup) ((ViewGroup) area.getChildAt(0))
				.getChildAt(0)).getChildAt(0)).getChildAt(0);
		// The click opens the dialog through the button's listener, not through showDialog, so the
		// dialog is read from the shadow directly.
		first.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertTrue(d.findViewById(R.id.btnDlgYes) instanceof Button);
		assertEquals(Const.Hair.Kind.kind1.getImage3(), img(d.findViewById(R.id.imgHair)));
		assertEquals(Const.Hair.Kind.kind1.getComment(), img(d.findViewById(R.id.imgHairName)));
		assertEquals(R.drawable.no3, img(d.findViewById(R.id.imgNum1)));
		// These digit views only need to exist as ImageViews; their images are not checked.
		for (int id : new int[] {R.id.imgPoint1, R.id.imgPoint10, R.id.imgPoint100, R.id.imgNum10,
				R.id.imgNum100, R.id.imgNum1000, R.id.imgNum10000}) {
			assertTrue(d.findViewById(id) instanceof ImageView);
		}
	}

	@Test
	public void helpShowsTheListOfHelpButtonsAndTheRecalcDialogOpens() {
		HelpActivity a = open(HelpActivity.class, null);
		int[] buttons = {R.id.hunhetishi, R.id.btnHelp1, R.id.btnHelp2, R.id.btnHelp3, R.id.btnHelp5,
				R.id.btnHelp6, R.id.btnHelp7, R.id.btnHelp9, R.id.btnHelp10};
		found(a, Button.class, buttons);
		found(a, Button.class, R.id.btnBack);
		found(a, ViewGroup.class, R.id.lnrAdvertisement);
		found(a, FrameLayout.class, R.id.frmBack);
		found(a, ScrollView.class, R.id.scrHelp, R.id.scrSelect);
		found(a, LinearLayout.class, R.id.lnrHelp1, R.id.lnrSelect, R.id.lnrWebHelp);
		found(a, WebView.class, R.id.webHelp);
		found(a, TextView.class, R.id.txtWebHelpErr);
		found(a, ProgressBar.class, R.id.pbrWebHelp);
		for (int id : buttons) {
			// Each help button must be a direct child of lnrSelect, not nested deeper.
			assertSame(a.findViewById(R.id.lnrSelect), a.findViewById(id).getParent());
		}
		assertTrue(inside(a.findViewById(R.id.lnrHelp1), a.findViewById(R.id.scrHelp)));
		assertEquals(R.drawable.back, bg(a.findViewById(R.id.frmBack)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.lnrSelect).getVisibility());
		// At start only the selection list shows; the help text and every web-help view are GONE.
		for (int id : new int[] {R.id.scrHelp, R.id.lnrWebHelp, R.id.webHelp, R.id.txtWebHelpErr, R.id.pbrWebHelp}) {
			assertEquals(View.GONE, a.findViewById(id).getVisibility());
		}
		Dialog d = dialogs(a, 1, R.id.btnDlgEndYes);
		assertTrue(d.findViewById(R.id.btnDlgEndNo) instanceof Button);
	}

	@Test
	public void cameraPreviewShowsTheSavedSnapshot() {
		FileRw file = new FileRw(Util.getDirPath(), "image.png");
		// The old file is deleted first, so only the 30 by 20 bitmap written next can be the one
		// shown.
		file.delete();
		file.write(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
		CameraPreviewActivity a = open(CameraPreviewActivity.class, null);
		found(a, Button.class, R.id.btnPreviewOk, R.id.btnPreviewCancel);
		ImageView preview = (ImageView) a.findViewById(R.id.imgPreview);
		// The preview's size matches the bitmap written above, which shows the screen loaded that
		// file.
		assertEquals(30, preview.getDrawable().getIntrinsicWidth());
		assertEquals(20, preview.getDrawable().getIntrinsicHeight());
	}

	@Test
	public void openingShowsTheFirstPageOnAFirstRunAndCompleteLater() {
		OpeningChapterActivity a = open(OpeningChapterActivity.class, null);
		found(a, LinearLayout.class, R.id.lnrOpeningChapter);
		assertEquals(R.drawable.complete, bg(a.findViewById(R.id.lnrOpeningChapter)));
		// Shuts down the first screen here, because the next open replaces controller and leave()
		// only reaches the second.
		controller.pause().stop().destroy();

		// Clearing the flag makes the next opening screen start on its first page, op1.
		PrefUtil.setBoolean(false, "bfsf", P, ctx);
		a = open(OpeningChapterActivity.class, null);
		assertEquals(R.drawable.op1, bg(a.findViewById(R.id.lnrOpeningChapter)));
	}
}
