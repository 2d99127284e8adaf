/*
 * Builds a two-page, scrollable shelf of drug kinds where the player picks which unlocked kinds
 * are in use, and hosts a banner ad. setDrugLayout builds one button and one check mark for each
 * kind in the page range from getLoopRange. setChoice then marks the kinds stored under "sudk1" to
 * "sudk3", so setChoice must always follow setDrugLayout for the same index. Button clicks read
 * the current picks through getUseDrugList, change them under the limit stored as "idkn", and
 * write them back through saveUseDrug, which refreshes the marks. Pause drops the button images
 * and resume rebuilds the page.
 */
package air.com.inline.android.Hair;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.Const.Drug.Kind;
import air.com.inline.android.Hair.util.HairDto;
import air.com.inline.android.Hair.util.MediaPlayerFactory;
import air.com.inline.android.Hair.util.SoundManager;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADListener;
import com.calvoria.ij.h.ADShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.tu.fw.animation.AnimationUtil;
import jp.tu.fw.util.PrefUtil;

/**
 * 育毛剤選択画面
 */
public class DrugActivity extends BaseActivity implements View.OnClickListener ,
		ADListener
{

	/**
	 * Created in execCreate and released in execDestroy; the click handlers and dialog buttons
	 * play their click sound through it.
	 */
	private SoundManager sm = null;
	/**
	 * Recreated and started on each resume and released on pause, so the background music starts
	 * again with every resume.
	 */
	private MediaPlayerFactory mpf = null;

	/**
	 * Buttons of the page on screen, kept so that pause and the next rebuild can drop their
	 * images.
	 */
	private List<ImageButton> btnList;
	/**
	 * One check mark for each kind on the current page, locked kinds included, so the mark at
	 * position i - loop[0] belongs to kind i.
	 */
	private List<ImageView> checkViewList = null;

	ViewGroup bannerContainer;
	ADShow.ADBanner banner;
	/**
	 * Page shown, either 0 or 1; either arrow button flips it.
	 */
	private int index;

	@Override
	protected void execCreate(Bundle savedInstanceState) {

		//バナー広告の準備
		bannerContainer = (ViewGroup) findViewById(R.id.lnrAdvertisement);
		// A failing banner setup is only printed, so the screen still opens without an ad.
		try {
			getBanner().loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sm = new SoundManager(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnLeft).setOnClickListener(this);
		findViewById(R.id.btnRight).setOnClickListener(this);
		btnList = new ArrayList<ImageButton>();

		// The first page is built in execResume, not here.
		index = 0;

	}

	/**
	 * [setDrugLayout 育毛剤のレイアウトを決める]
	 */
	private void setDrugLayout() {
		// Sizes below are multiplied by scaledDensity; at 2.0 a shelf of 100 units becomes 200
		// pixels tall.
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);

		checkViewList = new ArrayList<ImageView>();

		ScrollView sv = (ScrollView)findViewById(R.id.scrDrugList);

		// Clearing the scroll view lets a page switch or a resume replace the previous page as a
		// whole.
		sv.removeAllViews();

		LinearLayout root = new LinearLayout(this);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		root.setLayoutParams(rootParams);
		root.setOrientation(LinearLayout.VERTICAL);

		// Old buttons lose their backgrounds before the list is replaced by the new page's
		// buttons.
		for(ImageButton imgBtnDrug : btnList) {
			imgBtnDrug.setBackgroundDrawable(null);
		}
		btnList = new ArrayList<ImageButton>();

		// Three kinds share one shelf row, and each shelf is HEIGHT_TANA units tall.
		int COUNT = 3;
		int HEIGHT_TANA = 100;

		FrameLayout tana = null;

		int left = 0;

		Kind[] kinds = Kind.values();
		// loop is a half-open range [start, end) of indexes into Kind.values().
		int[] loop = this.getLoopRange();
		int count = 0;

		// count restarts at 1 on each page, so count % 3 gives the slot on the shelf: 1 is left, 2
		// is middle, 0 is right.
		for(int i = loop[0]; i < loop[1]; i++) {
			logger.out("i = " + i);
			Kind kind = kinds[i];
			count++;

			// Slot 1 starts a new shelf, and the next two kinds are added to that same shelf.
			if(count % COUNT == 1) {
				logger.out("tana create");
				tana = new FrameLayout(this);
				LinearLayout.LayoutParams tanaParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(HEIGHT_TANA * metrics.scaledDensity));
				tanaParams.gravity = Gravity.BOTTOM;
				tana.setLayoutParams(tanaParams);
				tana.setBackgroundResource(R.drawable.tana2);
			}

			// left: 育毛剤ボタンの左マージン、newLeft: NEW表示の左パディング
			int newLeft = 45;
			// Middle and right slots move the button to 119 and 205 units and the NEW badge to 131
			// and 217; the left slot uses 33 and 45.
			if(count % COUNT == 2) {
				logger.out("number 2");
				left = 119;
				newLeft = 131;
			}else if(count % COUNT == 0) {
				logger.out("number 3");
				left = 205;
				newLeft = 217;
			}else{
				left = 33;
			}

			LinearLayout lnrNew = new LinearLayout(this);
			LinearLayout.LayoutParams lnrNewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lnrNew.setLayoutParams(lnrNewParams);
			lnrNew.setPadding((int)(newLeft*metrics.scaledDensity), (int)(30*metrics.scaledDensity), 0, 0);




			// The badge starts hidden and is shown only for unlocked kinds that have not been
			// tapped yet.
			final ImageView imgNew= new ImageView(this);
			LinearLayout.LayoutParams imgNewParams = new LinearLayout.LayoutParams((int)(60*metrics.scaledDensity), (int)(24*metrics.scaledDensity));
			imgNew.setLayoutParams(imgNewParams);
			imgNew.setBackgroundResource(R.drawable.newi);
			imgNew.setVisibility(ImageView.INVISIBLE);



			LinearLayout lnrDrug = new LinearLayout(this);
			LinearLayout.LayoutParams lnrDrugParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(100 * metrics.scaledDensity));
			lnrDrug.setLayoutParams(lnrDrugParams);
			lnrDrug.setGravity(Gravity.BOTTOM);

			LinearLayout lnrBtn = new LinearLayout(this);
			LinearLayout.LayoutParams lnrBtnParams = new LinearLayout.LayoutParams((int)(80 * metrics.scaledDensity), LayoutParams.WRAP_CONTENT);
			lnrBtnParams.setMargins((int)(left * metrics.scaledDensity), 0, 0, 0);
			lnrBtn.setLayoutParams(lnrBtnParams);
			lnrBtn.setOrientation(LinearLayout.VERTICAL);

			final ImageButton imgBtnDrug = new ImageButton(this);
			LinearLayout.LayoutParams imgBtnDrugParams = new LinearLayout.LayoutParams((int)(80 * metrics.scaledDensity), (int)(80 * metrics.scaledDensity));
			imgBtnDrug.setLayoutParams(imgBtnDrugParams);
			imgBtnDrug.setBackgroundResource(R.drawable.check_btn_state);

			// A kind whose "bduf" flag is false still gets an invisible button and a check mark,
			// which keeps the shelf slots and checkViewList aligned.
			boolean drugUnlockFlg = PrefUtil.getBoolean("bduf" + kind.toString(), "pref_bald_paradise_for_saitou_status", this);
			if(drugUnlockFlg) {
				lnrBtn.setVisibility(LinearLayout.VISIBLE);
				Bitmap src = BitmapFactory.decodeResource(getResources(), kind.getId2());
				Bitmap btnBitmap = Bitmap.createScaledBitmap(src, (int)(80*metrics.scaledDensity), (int)(80*metrics.scaledDensity), false);
				imgBtnDrug.setImageBitmap(btnBitmap);

				imgBtnDrug.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sm.play(SoundManager.CLICK);
						imgNew.setAnimation(null);
						imgNew.setVisibility(ImageView.INVISIBLE);
						// Tapping stores 1 under "iind" for the kind, so later builds keep its NEW
						// badge hidden.
						PrefUtil.setInt(1, "iind" + kind.toString(), "pref_bald_paradise_for_saitou_status", DrugActivity.this);
						// The list holds only slots that are not nothing, in stored order.
						List<Kind> useDrugList = getUseDrugList();
						if(useDrugList.contains(kind)) {
							// The last kind in use cannot be removed; the errd dialog is shown
							// instead.
							if(useDrugList.size() == 1) {
								showDialog(Const.Dlg.Drug.errd);
							}else{
								// Removing one kind from two or three leaves at least one, which
								// saveUseDrug needs.
								useDrugList.remove(kind);
								saveUseDrug(useDrugList);
							}
						}else{
							// "idkn" sets how many kinds may be in use: 1 replaces the current
							// pick, 2 allows two, and any other value allows three. For example,
							// with "idkn" at 2 and two kinds in use, tapping a third kind shows
							// erra.
							int num = PrefUtil.getInt("idkn", "pref_bald_paradise_for_saitou_status", DrugActivity.this);
							if(num == 1) {
								List<Kind> list = new ArrayList<Kind>(0);
								list.add(kind);
								saveUseDrug(list);
							}else if(num == 2) {
								if(useDrugList.size() < 2) {
									useDrugList.add(kind);
									saveUseDrug(useDrugList);
								}else{
									showDialog(Const.Dlg.Drug.erra);
								}
							}else{
								if(useDrugList.size() < 3) {
									useDrugList.add(kind);
									saveUseDrug(useDrugList);
								}else{
									showDialog(Const.Dlg.Drug.erra);
								}
							}
						}
					}
				});

				// A value of 0 under "iind" means the kind was never tapped, so its badge shows
				// with a repeating animation.
				int isNew = PrefUtil.getInt("iind" + kind.toString(), "pref_bald_paradise_for_saitou_status", this);
				if(isNew == 0) {
					imgNew.setVisibility(ImageView.VISIBLE);
					Animation anime = AnimationUtil.getSwitchLight(1.0f, 0.1f, 2000, Animation.INFINITE);
					imgNew.startAnimation(anime);
				}else{
					imgNew.setVisibility(ImageView.INVISIBLE);
				}
			}else{
				lnrBtn.setVisibility(LinearLayout.INVISIBLE);
				imgNew.setVisibility(ImageView.INVISIBLE);
			}

			// Locked buttons are added too, so pause clears every button on the page.
			btnList.add(imgBtnDrug);

			// チェック
			FrameLayout flc = new FrameLayout(this);
			LinearLayout.LayoutParams flcParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			flc.setLayoutParams(flcParams);

			LinearLayout lnrStr = new LinearLayout(this);
			LinearLayout.LayoutParams lnrStrParams = new LinearLayout.LayoutParams((int) (80 * metrics.scaledDensity),  (int) (20 * metrics.scaledDensity));
			lnrStrParams.setMargins(0, 0, 0,  (int) (2 * metrics.scaledDensity));
			lnrStr.setLayoutParams(lnrStrParams);
			lnrStr.setGravity(Gravity.CENTER);

			ImageView imgStr = new ImageView(this);
			LinearLayout.LayoutParams imgStrParams = new LinearLayout.LayoutParams((int) (80 * metrics.scaledDensity),  (int) (14 * metrics.scaledDensity));
			imgStr.setLayoutParams(imgStrParams);
			imgStr.setBackgroundResource(kind.getName());

			LinearLayout lnrCk = new LinearLayout(this);
			LinearLayout.LayoutParams lnrCkParams = new LinearLayout.LayoutParams((int) (80 * metrics.scaledDensity),  (int) (20 * metrics.scaledDensity));
			lnrCkParams.setMargins(0, 0, 0,  (int) (2 * metrics.scaledDensity));
			lnrCk.setLayoutParams(lnrCkParams);
			lnrCk.setGravity(Gravity.CENTER);

			ImageView imgCk = new ImageView(this);
			LinearLayout.LayoutParams imgCkParams = new LinearLayout.LayoutParams((int) (24 * metrics.scaledDensity),  (int) (20 * metrics.scaledDensity));
			imgCk.setLayoutParams(imgCkParams);
			imgCk.setBackgroundResource(R.drawable.check);
			// Added for every kind, locked or not, which keeps the index i - loop[0] valid in
			// setChoice.
			checkViewList.add(imgCk);

			lnrStr.addView(imgStr);
			lnrCk.addView(imgCk);

			flc.addView(lnrStr);
			flc.addView(lnrCk);

			// チェックここまで


			lnrBtn.addView(imgBtnDrug);
			lnrBtn.addView(flc);

			lnrDrug.addView(lnrBtn);

			tana.addView(lnrDrug);

			lnrNew.addView(imgNew);
			tana.addView(lnrNew);

			// A shelf is attached after its third kind or after the last kind of the whole enum.
			// Page 0 holds the 33 kinds from 1 to 33, so its last shelf ends on a right slot; page
			// 1 ends at the enum's last kind.
			if(count % COUNT == 0 || i == kinds.length -1) {
				logger.out("tana add");
				root.addView(tana);
			}
		}

		sv.addView(root);

		// Scrolls the rebuilt page back to its top.
		sv.fullScroll(ScrollView.FOCUS_UP);
		sv.fullScroll(ScrollView.FOCUS_UP);

		logger.out("end");
	}

	/**
	 * [getLoopRange 表示する育毛剤の範囲を取得する。]
	 * @return [育毛剤の範囲]
	 */
	private int[] getLoopRange() {
		// Page 0 covers Kind indexes 1 to 33 and page 1 covers 34 to the last, so index 0 is never
		// shown on the shelf.
		int result[] = { 1, 34 };
		if (index == 1) {
			result[0] = 34;
			result[1] = Const.Drug.Kind.values().length;
		}
		return result;
	}

	@Override
	protected void execResume() {
		// Banner refresh resumes at 35, replacing the 30 set when the banner was created.
		if (null != banner) banner.setRefresh(35);
		mpf = new MediaPlayerFactory(this);
		mpf.create(MediaPlayerFactory._BGM_NORMAL);
		mpf.play();
		// Rebuilds the current page, whose button images execPause dropped.
		setDrugLayout();
		setChoice();
	}

	@Override
	protected void execPause() {
		if (null != banner) banner.setRefresh(0);
		if (mpf != null) {
			mpf.release();
		}
		// Drops button images while paused so their bitmaps can be freed; execResume rebuilds
		// them.
		for(ImageButton imgBtnDrug : btnList) {
			imgBtnDrug.setBackgroundDrawable(null);
			imgBtnDrug.setImageDrawable(null);
		}
		// Requests a garbage collection after the images are released, then waits 500 ms on the
		// calling thread.
		System.gc();
		try {
			Thread.sleep(500);
		} catch(Exception e) {}
	}

	/**
	 * Shows the three stored picks in the imgUseDrug slots and sets the check marks on the current
	 * page, using the checkViewList built by setDrugLayout for the same index.
	 */
	private void setChoice() {
		// 育毛剤
		Kind state1 = HairDto.getDrugKind(
				PrefUtil.getString("sudk1", "pref_bald_paradise_for_saitou_status", this));
		Kind state2 = HairDto.getDrugKind(
				PrefUtil.getString("sudk2", "pref_bald_paradise_for_saitou_status", this));
		Kind state3 = HairDto.getDrugKind(
				PrefUtil.getString("sudk3", "pref_bald_paradise_for_saitou_status", this));

		((ImageView)findViewById(R.id.imgUseDrug1)).setImageResource(state1.getId2()) ;
		((ImageView)findViewById(R.id.imgUseDrug2)).setImageResource(state2.getId2()) ;
		((ImageView)findViewById(R.id.imgUseDrug3)).setImageResource(state3.getId2()) ;


		// Only unlocked kinds are updated; a locked kind keeps its default mark inside an
		// invisible button.
		Kind[] kinds = Kind.values();
		int[] loop = this.getLoopRange();
		for(int i = loop[0]; i < loop[1]; i++) {
			Kind kind = kinds[i];
			boolean drugUnlockFlg = PrefUtil.getBoolean("bduf" + kind.toString(), "pref_bald_paradise_for_saitou_status", this);
			if(drugUnlockFlg) {
				ImageView imgCk = checkViewList.get(i - loop[0]);
				if(kind.equals(state1) || kind.equals(state2) || kind.equals(state3)) {
					imgCk.setVisibility(View.VISIBLE);
				}else{
					imgCk.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.drug;
	}

	@Override
	protected void execClick(View target) {
		switch (target.getId()) {
		case R.id.btnBack:
			sm.play(SoundManager.CLICK);
			// Closes with RESULT_OK; the picks need no saving here because each tap has already
			// stored them.
			closeActivity(RESULT_OK, false);
			break;
		case R.id.btnLeft:
		case R.id.btnRight:
			sm.play(SoundManager.CLICK);
			// With only two pages, both arrows flip index the same way, and the page is then
			// rebuilt and re-marked.
			if(index == 0) {
				index = 1;
			}else{
				index = 0;
			}
			setDrugLayout();
			setChoice();
			break;
		default:
			break;
		}
	}

	/**
	 * 使用する育毛剤保存
	 * @param pList 使用する育毛剤のリスト
	 */
	private void saveUseDrug(List<Kind> pList) {
		// Sorting by enum order stores the picks in declaration order, not in tap order. pList
		// must not be empty, because get(0) is read unconditionally.
		Collections.sort(pList);
		PrefUtil.setString(pList.get(0).toString(), "sudk1", "pref_bald_paradise_for_saitou_status", this);
		if (pList.size() >= 2) {
			PrefUtil.setString(pList.get(1).toString(), "sudk2", "pref_bald_paradise_for_saitou_status", this);
			if (pList.size() >= 3) {
				PrefUtil.setString(pList.get(2).toString(), "sudk3", "pref_bald_paradise_for_saitou_status", this);
			} else {
				// Unused slots are written as nothing so that getUseDrugList skips them.
				PrefUtil.setString(Const.Drug.Kind.nothing.toString(),
						"sudk3", "pref_bald_paradise_for_saitou_status", this);
			}
		} else {
			PrefUtil.setString(Const.Drug.Kind.nothing.toString(), "sudk2", "pref_bald_paradise_for_saitou_status", this);
			PrefUtil.setString(Const.Drug.Kind.nothing.toString(), "sudk3", "pref_bald_paradise_for_saitou_status", this);
		}
		// Refreshes the slot images and check marks right after saving.
		setChoice();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Each dialog only shows a message and closes from its own button; the Activity dialog
		// system creates each id once and reuses it for later showDialog calls.
		switch (id) {
		case Const.Dlg.Drug.errd:
			dialog = new Dialog(this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_delete_error);
			dialog.findViewById(R.id.btnDlgYes).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sm.play(SoundManager.CLICK);
					dismissDialog(Const.Dlg.Drug.errd);
				}
			});
			break;

		case Const.Dlg.Drug.erra:
			dialog = new Dialog(this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_add_error);
			dialog.findViewById(R.id.btnDlgYes).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sm.play(SoundManager.CLICK);
					dismissDialog(Const.Dlg.Drug.erra);
				}
			});
			break;

		default:
			break;
		}

		return dialog;
	}

	/**
	 * [getUseDrugList 現在使用されている育毛剤のリストを取得する。]
	 * @return [使用されている育毛剤のリスト]
	 */
	private List<Kind> getUseDrugList() {
		// Returns a new mutable list, so callers can add to it or remove from it and then pass it
		// to saveUseDrug.
		List<Kind> pList = new ArrayList<Kind>(0);

		Kind use1 = HairDto.getDrugKind(PrefUtil.getString("sudk1", "pref_bald_paradise_for_saitou_status", this));
		if (!Const.Drug.Kind.nothing.equals(use1)) {
			pList.add(use1);
		}

		Kind use2 = HairDto.getDrugKind(PrefUtil.getString("sudk2", "pref_bald_paradise_for_saitou_status", this));
		if (!Const.Drug.Kind.nothing.equals(use2)) {
			pList.add(use2);
		}

		Kind use3 = HairDto.getDrugKind(PrefUtil.getString("sudk3", "pref_bald_paradise_for_saitou_status", this));
		if (!Const.Drug.Kind.nothing.equals(use3)) {
			pList.add(use3);
		}

		return pList;
	}

	@Override
	protected void execDestroy() {
		sm.release();

		if(null != banner) {
			banner.removeBanner();
		}
	}

	// バナー広告を生成する
	private ADShow.ADBanner getBanner() throws Exception {
		// Any existing banner is removed first, so only one banner is attached to bannerContainer.
		if (null != banner) {
			try {
				banner.removeBanner();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This activity is the listener, so load results arrive in onSuccess, onError and onClose.
		banner = ADShow.getInstance().addBanner(
				this,
				bannerContainer,
				true,
				this);
		// Refresh starts at 30; execResume later sets 35 and execPause sets 0.
		banner.setRefresh(30);
		// 閉じるボタンのフラグ
		banner.setShowClose(true);
		return banner;
	}


	private void doRefreshBanner() {
		try {
			getBanner().loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 広告を削除する
	private void doCloseBanner() {
		if (null != banner) {
			try {
				banner.removeBanner();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clearing the field makes resume, pause and destroy skip the banner.
			banner = null;
		}
	}
	@Override
	public void onSuccess() {

	}

	@Override
	public void onError(ADError error) {
		// The failure is logged with its code and message, and the message is shown to the user in
		// a short toast.
		Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));
		Toast.makeText(this, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClose() {

	}

}
