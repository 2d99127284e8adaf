/*
 * Builds the shop screen from saved preferences. For each item kind after the first, it shows
 * whether the item is owned and, if not, how many of up to three required hair kinds have been
 * collected against the number needed. Tapping an owned item toggles the stored glasses ("isgi")
 * or background ("isbi") choice, redraws the check marks through setNowSetting and opens a
 * confirmation dialog built in onCreateDialog. Two tab images switch which of two scroll areas is
 * visible. An ad banner is created at start-up and its refresh is changed on resume and pause,
 * while BGM is created on resume and released on pause.
 */
package air.com.inline.android.Hair;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.HairDto;
import air.com.inline.android.Hair.util.MediaPlayerFactory;
import air.com.inline.android.Hair.util.SoundManager;
import air.com.inline.android.Hair.util.Util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADListener;
import com.calvoria.ij.h.ADShow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.tu.fw.util.PrefUtil;

/**
 * ショップ画面のActivity.
 * 
 */
public class ShopActivity extends BaseActivity implements OnClickListener,ADListener {
	/** サウンドマネージャー. */
	private SoundManager soundManager = null;
	/** BGM再生用のMediaPlayerファクトリ. */
	private MediaPlayerFactory mediaPlayerFactory = null;
	/** バナータグ */
	ViewGroup bannerContainer;
	/**
	 * Current ad banner, or null before getBanner succeeds and after doCloseBanner; execResume and
	 * execPause check for null before touching it.
	 */
	ADShow.ADBanner banner;
	
	
	// ライフサイクル系
	
	/* (非 Javadoc)
	 * @see air.com.inline.android.Hair.BaseActivity#execCreate(android.os.Bundle)
	 */
	@Override
	protected void execCreate(Bundle savedInstanceState) {
		// bannerContainer must be set before getBanner runs, because addBanner places the banner
		// into it.
		bannerContainer = (ViewGroup) findViewById(R.id.lnrAdvertisement);
		try {
			// A failure while creating or loading the banner is printed and ignored, so the rest
			// of the screen is still built.
			getBanner().loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// サウンドマネージャー生成
        soundManager = new SoundManager(this);
        
        // The activity itself is the click listener for these three views, and execClick switches
        // on the same ids.
        final Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        
        final ImageView imgTab1 = (ImageView) findViewById(R.id.imgTab1);
        imgTab1.setImageResource(R.drawable.meganep1);
        imgTab1.setOnClickListener(this);
        
        final ImageView imgTab2 = (ImageView) findViewById(R.id.imgTab2);
        imgTab2.setImageResource(R.drawable.haikei2);
        imgTab2.setOnClickListener(this);
        
        // Start-up state matches the imgTab1 case in execClick: the first scroll area is shown and
        // the second is hidden.
        findViewById(R.id.scrTab1).setVisibility(View.VISIBLE);
        findViewById(R.id.scrTab2).setVisibility(View.GONE);
        
        // setGetItem builds the item rows and attaches their handlers, and setNowSetting then
        // draws the check marks from the stored selections.
        setGetItem();
        
        setNowSetting();
	}
	
	/**
	 * とったアイテムを表示します
	 */
	private void setGetItem() {
		// とった髪を取得(先頭の種類は対象外)
		final Map<Const.Hair.Kind, Integer> hashHair = new HashMap<Const.Hair.Kind, Integer>(0);
		// Index 0 of Hair.Kind is skipped. Zero counts are never put in the map, so a later lookup
		// for such a kind returns null and is shown as 0.
		final Const.Hair.Kind[] arrHairKind = Const.Hair.Kind.values();
		for (int i = 1; i < arrHairKind.length; i++) {
			final Const.Hair.Kind kind = arrHairKind[i];
			// Each hair count is read under the key "ihen" followed by the enum constant's
			// toString().
			int count = PrefUtil.getInt("ihen" + kind.toString(), "pref_bald_paradise_for_saitou_status", ShopActivity.this);
			if (count != 0) {
				hashHair.put(kind, Integer.valueOf(count));
			}
		}
		// The metrics supply scaledDensity for every size below. For example, at scaledDensity 1.5
		// a 10x13 digit becomes 15x19 px, because 13 × 1.5 = 19.5 and the int cast truncates it.
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		final Const.Item.Kind[] arrItemKind = Const.Item.Kind.values();
		// Only whether saveId is null is used below: it decides whether unowned kinds declared
		// after background3 are hidden.
		final String saveId = PrefUtil.getString("seid", "pref_bald_paradise_for_saitou_status", this);
		// とったアイテムを表示(先頭の種類は対象外)
		for (int i = 1; i < arrItemKind.length; i++) {
			final Const.Item.Kind kind = arrItemKind[i];
			
			// Each item kind supplies the ids of its own button and detail container in the
			// layout.
			final Button btnItem = (Button) findViewById(kind.getBtnId());
			final LinearLayout lnrItem = (LinearLayout) findViewById(kind.getLnrId());
			// Ownership is a boolean stored under "bigf" followed by the enum constant's name.
			final boolean getFlg = PrefUtil.getBoolean("bigf" + kind.toString(), "pref_bald_paradise_for_saitou_status", this);
			if (getFlg) {
				// とったアイテム
				btnItem.setBackgroundResource(kind.getOnImgId());
				// Kinds whose getDlgId() is 6 toggle the "isgi" choice through saveGlasses. Every
				// other owned kind toggles "isbi" through saveBackground.
				if (kind.getDlgId() == 6) {
					// とったアイテムがメガネだったときのみ
					btnItem.setOnClickListener(new OnClickListener() {
						// kind is final, so each handler keeps its own item. Saving first means
						// setNowSetting reads the new value when it redraws the checks.
						@Override
						public void onClick(View v) {
							soundManager.play(SoundManager.CHOICE2);
							saveGlasses(kind);
							setNowSetting();
						}
					});
				} else {
					// とったアイテムが背景だったとき
					btnItem.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							soundManager.play(SoundManager.CHOICE2);
							saveBackground(kind);
							setNowSetting();
						}
					});
				}
				// Owned items hide their requirement row, so only the button and its check image
				// remain.
				lnrItem.setVisibility(View.GONE);
			} else {
				// まだとっていないアイテム
				btnItem.setBackgroundResource(kind.getOffImgId());
				// Clearing the listener makes an unowned button do nothing when tapped.
				btnItem.setOnClickListener(null);
				// Enum compareTo follows declaration order, so the result is negative only for
				// kinds declared after background3. background3 itself stays visible. Hiding the
				// button's parent removes the whole row, not just the button.
				if (null == saveId && Const.Item.Kind.background3.compareTo(kind) < 0) {
					// 保存IDがない場合、background3より後のアイテムは表示しない
					((View) btnItem.getParent()).setVisibility(View.GONE);
				} else {
					lnrItem.setVisibility(View.VISIBLE);
					// 詳細部を横並び・右寄せに
					lnrItem.setOrientation(LinearLayout.HORIZONTAL);
					lnrItem.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
					
					// とった個数と必要数
					final LinearLayout lnrGetNum1 = new LinearLayout(this);
					LinearLayout.LayoutParams lpLnrGetNum1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lpLnrGetNum1.setMargins(0, 0, (int)(10.0f * displayMetrics.scaledDensity), 0);
					lnrGetNum1.setLayoutParams(lpLnrGetNum1);
					lnrGetNum1.setOrientation(LinearLayout.VERTICAL);
					lnrGetNum1.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
					
					final LinearLayout lnrGetNum2 = new LinearLayout(this);
					lnrGetNum2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					lnrGetNum2.setOrientation(LinearLayout.HORIZONTAL);
					lnrGetNum2.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
					
					// とった数
					final List<ImageView> listNumImg1 = new ArrayList<ImageView>(0);
					// Three digit images are created. The list passed to setNumberImg holds them
					// as imgNum1000, imgNum100, imgNum10.
					final ImageView imgNum1000 = new ImageView(this);
					imgNum1000.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
					listNumImg1.add(imgNum1000);
					final ImageView imgNum100 = new ImageView(this);
					imgNum100.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
					listNumImg1.add(imgNum100);
					final ImageView imgNum10 = new ImageView(this);
					imgNum10.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
					listNumImg1.add(imgNum10);
					// The collected count is clamped to the required number. For example, 15
					// collected with 10 required shows 10, and a kind with no stored count shows
					// 0.
					final Integer hairGetCount1 = hashHair.get(kind.getTrialKind1());
					int hairGetNum1 = 0;
					if (null != hairGetCount1) {
						hairGetNum1 = hairGetCount1.intValue();
						if (hairGetNum1 > kind.getTrialNum1()) {
							hairGetNum1 = kind.getTrialNum1();
						}
					}
					// The false flag is passed to setNumberImg unchanged, in every place it is
					// called here.
					Util.setNumberImg(hairGetNum1, listNumImg1, false);
					
					// The views are added to the row in the reverse of their list order, so
					// imgNum10 appears leftmost.
					lnrGetNum2.addView(imgNum10);
					lnrGetNum2.addView(imgNum100);
					lnrGetNum2.addView(imgNum1000);
					
					// 区切り文字
					final ImageView imgNumSlush = new ImageView(this);
					// A slash image separates the collected figure from the required figure.
					imgNumSlush.setImageResource(R.drawable.sura);
					imgNumSlush.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
					lnrGetNum2.addView(imgNumSlush);
					
					// 必要数
					final List<ImageView> listNumImg = new ArrayList<ImageView>(0);
					final ImageView imgNum101 = new ImageView(this);
					imgNum101.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
					listNumImg.add(imgNum101);
					final ImageView imgNum102 = new ImageView(this);
					imgNum102.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
					listNumImg.add(imgNum102);
					final ImageView imgNum103 = new ImageView(this);
					imgNum103.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
					listNumImg.add(imgNum103);
					// The required number is drawn unclamped into its own three digits, which are
					// also added in reverse list order.
					Util.setNumberImg(kind.getTrialNum1(), listNumImg, false);
					
					lnrGetNum2.addView(imgNum103);
					lnrGetNum2.addView(imgNum102);
					lnrGetNum2.addView(imgNum101);
					
					lnrGetNum1.addView(lnrGetNum2);
					
					final ImageView imgTrial1 = new ImageView(this);
					// The test uses the clamped count, so any kind with nothing collected shows
					// the nazo image instead of its own picture.
					if (hairGetNum1 == 0) {
						imgTrial1.setImageResource(R.drawable.nazo);
					} else {
						imgTrial1.setImageResource(kind.getTrialKind1().getImage3());
					}
					imgTrial1.setLayoutParams(new LinearLayout.LayoutParams((int)(50.0f * displayMetrics.scaledDensity), (int)(50.0f * displayMetrics.scaledDensity)));
					lnrGetNum1.addView(imgTrial1);
					
					// The first requirement column is always added to an unowned, visible row.
					lnrItem.addView(
							lnrGetNum1
						);
					// A second column is drawn only when trialKind2 is not nothing, preceded by a
					// 13x13 batu image between the columns.
					if (! Const.Hair.Kind.nothing.equals(kind.getTrialKind2())) {
						final ImageView imgQuestion1 = new ImageView(this);
						imgQuestion1.setImageResource(R.drawable.batu);
						imgQuestion1.setLayoutParams(new LinearLayout.LayoutParams((int)(13.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
						lnrItem.addView(imgQuestion1);
						
						// とった個数と必要数
						final LinearLayout lnrGetNum3 = new LinearLayout(this);
						LinearLayout.LayoutParams lpLnrGetNum3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpLnrGetNum3.setMargins(0, 0, (int)(10.0f * displayMetrics.scaledDensity), 0);
						lnrGetNum3.setLayoutParams(lpLnrGetNum3);
						lnrGetNum3.setOrientation(LinearLayout.VERTICAL);
						lnrGetNum3.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
						
						final LinearLayout lnrGetNum4 = new LinearLayout(this);
						lnrGetNum4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						lnrGetNum4.setOrientation(LinearLayout.HORIZONTAL);
						lnrGetNum4.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
						
						// とった数
						final List<ImageView> listNumImg2 = new ArrayList<ImageView>(0);
						final ImageView imgNum1002 = new ImageView(this);
						imgNum1002.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
						listNumImg2.add(imgNum1002);
						final ImageView imgNum1003 = new ImageView(this);
						imgNum1003.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
						listNumImg2.add(imgNum1003);
						final ImageView imgNum1004 = new ImageView(this);
						imgNum1004.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
						listNumImg2.add(imgNum1004);
						// Same lookup and clamp as the first column, but against trialNum2.
						final Integer hairGetCount2 = hashHair.get(kind.getTrialKind2());
						int hairGetNum2 = 0;
						if (null != hairGetCount2) {
							hairGetNum2 = hairGetCount2.intValue();
							if (hairGetNum2 > kind.getTrialNum2()) {
								hairGetNum2 = kind.getTrialNum2();
							}
						}
						Util.setNumberImg(hairGetNum2, listNumImg2, false);
						
						lnrGetNum4.addView(imgNum1004);
						lnrGetNum4.addView(imgNum1003);
						lnrGetNum4.addView(imgNum1002);
						
						// 区切り文字
						final ImageView imgNumSlush2 = new ImageView(this);
						imgNumSlush2.setImageResource(R.drawable.sura);
						// In the second and third columns the slash and required digits use 11x14,
						// while the collected digits keep 10x13.
						imgNumSlush2.setLayoutParams(new LinearLayout.LayoutParams((int)(11.0f * displayMetrics.scaledDensity), (int)(14.0f * displayMetrics.scaledDensity)));
						lnrGetNum4.addView(imgNumSlush2);
						
						// 必要数
						final List<ImageView> listNumImg3 = new ArrayList<ImageView>(0);
						final ImageView imgNum1005 = new ImageView(this);
						imgNum1005.setLayoutParams(new LinearLayout.LayoutParams((int)(11.0f * displayMetrics.scaledDensity), (int)(14.0f * displayMetrics.scaledDensity)));
						listNumImg3.add(imgNum1005);
						final ImageView imgNum1006 = new ImageView(this);
						imgNum1006.setLayoutParams(new LinearLayout.LayoutParams((int)(11.0f * displayMetrics.scaledDensity), (int)(14.0f * displayMetrics.scaledDensity)));
						listNumImg3.add(imgNum1006);
						final ImageView imgNum1007 = new ImageView(this);
						imgNum1007.setLayoutParams(new LinearLayout.LayoutParams((int)(11.0f * displayMetrics.scaledDensity), (int)(14.0f * displayMetrics.scaledDensity)));
						listNumImg3.add(imgNum1007);
						Util.setNumberImg(kind.getTrialNum2(), listNumImg3, false);
						
						lnrGetNum4.addView(imgNum1007);
						lnrGetNum4.addView(imgNum1006);
						lnrGetNum4.addView(imgNum1005);
						
						lnrGetNum3.addView(lnrGetNum4);
						
						final ImageView imgTrial2 = new ImageView(this);
						if (hairGetNum2 == 0) {
							imgTrial2.setImageResource(R.drawable.nazo);
						} else {
							imgTrial2.setImageResource(kind.getTrialKind2().getImage3());
						}
						imgTrial2.setLayoutParams(new LinearLayout.LayoutParams((int)(50.0f * displayMetrics.scaledDensity), (int)(50.0f * displayMetrics.scaledDensity)));
						lnrGetNum3.addView(imgTrial2);
						
						lnrItem.addView(
								lnrGetNum3
							);
					}
					// The third requirement repeats the second's block for trialKind3 and
					// trialNum3. Its reused variable names are scoped to this if-block.
					if (! Const.Hair.Kind.nothing.equals(kind.getTrialKind3())) {
						final ImageView imgQuestion1 = new ImageView(this);
						imgQuestion1.setImageResource(R.drawable.batu);
						imgQuestion1.setLayoutParams(new LinearLayout.LayoutParams((int)(13.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
						lnrItem.addView(imgQuestion1);
						
						// とった個数と必要数
						final LinearLayout lnrGetNum3 = new LinearLayout(this);
						LinearLayout.LayoutParams lpLnrGetNum3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpLnrGetNum3.setMargins(0, 0, (int)(10.0f * displayMetrics.scaledDensity), 0);
						lnrGetNum3.setLayoutParams(lpLnrGetNum3);
						lnrGetNum3.setOrientation(LinearLayout.VERTICAL);
						lnrGetNum3.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
						
						final LinearLayout lnrGetNum4 = new LinearLayout(this);
						lnrGetNum4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						lnrGetNum4.setOrientation(LinearLayout.HORIZONTAL);
						lnrGetNum4.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
						
						// とった数
						final List<ImageView> listNumImg2 = new ArrayList<ImageView>(0);
						final ImageView imgNum1002 = new ImageView(this);
						imgNum1002.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
						listNumImg2.add(imgNum1002);
						final ImageView imgNum1003 = new ImageView(this);
						imgNum1003.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
						listNumImg2.add(imgNum1003);
						final ImageView imgNum1004 = new ImageView(this);
						imgNum1004.setLayoutParams(new LinearLayout.LayoutParams((int)(10.0f * displayMetrics.scaledDensity), (int)(13.0f * displayMetrics.scaledDensity)));
						listNumImg2.add(imgNum1004);
						final Integer hairGetCount2 = hashHair.get(kind.getTrialKind3());
						int hairGetNum2 = 0;
						if (null != hairGetCount2) {
							hairGetNum2 = hairGetCount2.intValue();
							if (hairGetNum2 > kind.getTrialNum3()) {
								hairGetNum2 = kind.getTrialNum3();
							}
						}
						Util.setNumberImg(hairGetNum2, listNumImg2, false);
						
						lnrGetNum4.addView(imgNum1004);
						lnrGetNum4.addView(imgNum1003);
						lnrGetNum4.addView(imgNum1002);
						
						// 区切り文字
						final ImageView imgNumSlush2 = new ImageView(this);
						imgNumSlush2.setImageResource(R.drawable.sura);
						imgNumSlush2.setLayoutParams(new LinearLayout.LayoutParams((int)(11.0f * displayMetrics.scaledDensity), (int)(14.0f * displayMetrics.scaledDensity)));
						lnrGetNum4.addView(imgNumSlush2);
						
						// 必要数
						final List<ImageView> listNumImg3 = new ArrayList<ImageView>(0);
						final ImageView imgNum1005 = new ImageView(this);
						imgNum1005.setLayoutParams(new LinearLayout.LayoutParams((int)(11.0f * displayMetrics.scaledDensity), (int)(14.0f * displayMetrics.scaledDensity)));
						listNumImg3.add(imgNum1005);
						final ImageView imgNum1006 = new ImageView(this);
						imgNum1006.setLayoutParams(new LinearLayout.LayoutParams((int)(11.0f * displayMetrics.scaledDensity), (int)(14.0f * displayMetrics.scaledDensity)));
						listNumImg3.add(imgNum1006);
						final ImageView imgNum1007 = new ImageView(this);
						imgNum1007.setLayoutParams(new LinearLayout.LayoutParams((int)(11.0f * displayMetrics.scaledDensity), (int)(14.0f * displayMetrics.scaledDensity)));
						listNumImg3.add(imgNum1007);
						Util.setNumberImg(kind.getTrialNum3(), listNumImg3, false);
						
						lnrGetNum4.addView(imgNum1007);
						lnrGetNum4.addView(imgNum1006);
						lnrGetNum4.addView(imgNum1005);
						
						lnrGetNum3.addView(lnrGetNum4);
						
						final ImageView imgTrial2 = new ImageView(this);
						if (hairGetNum2 == 0) {
							imgTrial2.setImageResource(R.drawable.nazo);
						} else {
							imgTrial2.setImageResource(kind.getTrialKind3().getImage3());
						}
						imgTrial2.setLayoutParams(new LinearLayout.LayoutParams((int)(50.0f * displayMetrics.scaledDensity), (int)(50.0f * displayMetrics.scaledDensity)));
						lnrGetNum3.addView(imgTrial2);
						
						lnrItem.addView(
								lnrGetNum3
							);
					}
				}
			}
		}
	}
	
	/**
	 * 設定状態の設定をします
	 */
	private void setNowSetting() {
		final Const.Item.Kind[] arrItemKind = Const.Item.Kind.values();
		// 設定中のメガネによってチェック表示を変更
		final Const.Item.Kind itemKind = HairDto.getItemKind(PrefUtil.getString("isgi", "pref_bald_paradise_for_saitou_status", this));
		for (int i = 1; i < arrItemKind.length; i++) {
			Const.Item.Kind kind = arrItemKind[i];
			// Only kinds with getDlgId() 6 get their check image set in this loop. Because each
			// kind is compared with one stored value, at most one of them shows the check, and all
			// others get toumei.
			if (kind.getDlgId() == 6) {
				// チェック画像
				final ImageView imgCheck = (ImageView) findViewById(kind.getUseBtnId());
				if (kind.equals(itemKind)) {
					imgCheck.setImageResource(R.drawable.check);
				} else {
					imgCheck.setImageResource(R.drawable.toumei);
				}
			}
		}
		// 設定中の背景によってチェック表示を変更
		final Const.Item.Kind itemKind2 = HairDto.getItemKind(PrefUtil.getString("isbi", "pref_bald_paradise_for_saitou_status", this));
		// The second pass does the same for kinds with getDlgId() 7 against the stored "isbi"
		// value. Kinds with any other getDlgId() are touched by neither loop.
		for (int i = 1; i < arrItemKind.length; i++) {
			Const.Item.Kind kind = arrItemKind[i];
			if (kind.getDlgId() == 7) {
				// チェック画像
				final ImageView imgCheck = (ImageView) findViewById(kind.getUseBtnId());
				if (kind.equals(itemKind2)) {
					imgCheck.setImageResource(R.drawable.check);
				} else {
					imgCheck.setImageResource(R.drawable.toumei);
				}
			}
		}
	}
	
	/* (非 Javadoc)
	 * @see air.com.inline.android.Hair.BaseActivity#execResume()
	 */
	@Override
	protected void execResume() {
		// バナー更新とBGMの再生
		if (null != banner) banner.setRefresh(35);
		// A new factory is made on every resume and is released again in execPause, so each resume
		// and pause pair owns one player.
		mediaPlayerFactory = new MediaPlayerFactory(this);
        // BGMを生成します
        mediaPlayerFactory.create(MediaPlayerFactory._BGM_NORMAL);
        // 再生します
        mediaPlayerFactory.play();
	}
	
	/* (非 Javadoc)
	 * @see air.com.inline.android.Hair.BaseActivity#execPause()
	 */
	@Override
	protected void execPause() {
		// The refresh value of 0 here pairs with the 35 set in execResume. The null check covers a
		// banner that was never created or was closed.
		if (null != banner) banner.setRefresh(0);
		// BGM再生を停止します
		if (mediaPlayerFactory != null) {
			mediaPlayerFactory.release();
		}
		System.gc();
		try {
			Thread.sleep(500L);
		} catch (Exception e) {
			// 何もしない
		}
	}
	
	/* (非 Javadoc)
	 * @see air.com.inline.android.Hair.BaseActivity#execClick(android.view.View)
	 */
	@Override
	protected void execClick(View v) {
		final Calendar calHoldTime = Calendar.getInstance();
		calHoldTime.set(Calendar.MILLISECOND, 0);
		
		final int id = v.getId();
		switch (id) {
		case R.id.btnBack:
			// 戻るボタン
			soundManager.play(SoundManager.CLICK);
			
			// The second argument is passed to closeActivity as false, as it stands.
			this.closeActivity(Activity.RESULT_OK, false);
			break;
		case R.id.imgTab1:
			soundManager.play(SoundManager.CLICK);
			((ImageView)findViewById(R.id.imgTab1)).setImageResource(R.drawable.meganep1);
			((ImageView)findViewById(R.id.imgTab2)).setImageResource(R.drawable.haikei2);
			findViewById(R.id.scrTab1).setVisibility(View.VISIBLE);
			findViewById(R.id.scrTab2).setVisibility(View.GONE);
			break;
		case R.id.imgTab2:
			soundManager.play(SoundManager.CLICK);
			((ImageView)findViewById(R.id.imgTab1)).setImageResource(R.drawable.meganep2);
			((ImageView)findViewById(R.id.imgTab2)).setImageResource(R.drawable.haikei1);
			findViewById(R.id.scrTab1).setVisibility(View.GONE);
			findViewById(R.id.scrTab2).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 設定する眼鏡を保存します
	 */
	private void saveGlasses(final Const.Item.Kind kind) {
		// Acts as a toggle. If "isgi" already holds this kind, the name of Item.Kind.nothing is
		// stored; otherwise the kind's name replaces whatever was there. For example, tapping the
		// selected glasses twice selects them and then clears them.
		final Const.Item.Kind itemKind = HairDto.getItemKind(PrefUtil.getString("isgi", "pref_bald_paradise_for_saitou_status", this));
		if (kind.equals(itemKind)) {
			PrefUtil.setString(Const.Item.Kind.nothing.toString(),
					"isgi", "pref_bald_paradise_for_saitou_status", this);
		} else {
			PrefUtil.setString(kind.toString(),
					"isgi", "pref_bald_paradise_for_saitou_status", this);
		}
		// The confirmation dialog opens after either branch, whether the item was selected or
		// cleared.
		showDialog(Const.Dlg.Shop.changeGlasses);
	}
	
	/**
	 * 設定する背景を保存します
	 */
	private void saveBackground(final Const.Item.Kind kind) {
		// Same toggle as saveGlasses, but on the "isbi" key. A second tap on the selected
		// background stores nothing's name.
		final Const.Item.Kind itemKind = HairDto.getItemKind(PrefUtil.getString("isbi", "pref_bald_paradise_for_saitou_status", this));
		if (kind.equals(itemKind)) {
			PrefUtil.setString(Const.Item.Kind.nothing.toString(),
					"isbi", "pref_bald_paradise_for_saitou_status", this);
		} else {
			PrefUtil.setString(kind.toString(),
					"isbi", "pref_bald_paradise_for_saitou_status", this);
		}
		// The background confirmation dialog opens after either branch.
		showDialog(Const.Dlg.Shop.changeBack);
	}
	
	/* (非 Javadoc)
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Android calls onCreateDialog only the first time an id is shown and then reuses that
		// dialog. An id not matched below yields null.
		Dialog dialog = null;
		switch(id) {
		case Const.Dlg.Shop.changeGlasses:
			dialog = new Dialog(ShopActivity.this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_changeglasses);
			final Button btnOK = (Button) dialog.findViewById(R.id.btnDlgChangeItemYes);
			btnOK.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// サウンドの再生
					soundManager.play(SoundManager.CLICK);
					// dismissDialog hides the dialog but keeps it for the next showDialog with the
					// same id.
					dismissDialog(Const.Dlg.Shop.changeGlasses);
				}
			});
			break;
		case Const.Dlg.Shop.changeBack:
			dialog = new Dialog(ShopActivity.this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_changeback);
			final Button btnOK2 = (Button) dialog.findViewById(R.id.btnDlgChangeItemYes);
			btnOK2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// サウンドの再生
					soundManager.play(SoundManager.CLICK);
					dismissDialog(Const.Dlg.Shop.changeBack);
				}
			});
			break;
		}
		return dialog;
	}
	
	@Override
	protected void execDestroy() {
		// Releases the SoundManager created in execCreate.
		soundManager.release();
	}

	// ------------------------------------
	private ADShow.ADBanner getBanner() throws Exception {
		// Any existing banner is removed before a new one is added, so the container holds one
		// banner. A failed removal is printed and creation continues.
		if (banner != null) {
			try {
				this.banner.removeBanner();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Passing this as the listener routes the banner's results to onSuccess, onError and
		// onClose below. A failure here propagates to the caller.
		this.banner = ADShow.getInstance().addBanner(this, bannerContainer, true, this);

		// The initial refresh of 30 is replaced by 35 in execResume.
		banner.setRefresh(30);
		banner.setShowClose(true);
		return banner;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onError(ADError adError) {
		// A failed load is logged with its code and message, and the message is shown as a short
		// toast.
		String eMsg = adError.getErrorMsg();
		int eCode = adError.getErrorCode();

		Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s",
				eCode, eMsg));
		Toast.makeText(this, eMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClose() {

	}

	/**
	 * Replaces the current banner with a new one through getBanner and loads it, printing any
	 * failure.
	 */
	private void doRefreshBanner() {
		try {
			getBanner().loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doCloseBanner() {
		if (banner != null) {
			try {
				this.banner.removeBanner();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Setting banner to null makes execResume and execPause skip banner calls afterwards.
			banner = null;
		}
	}

	// ------------------------------------

	@Override
	protected int getLayoutId() {
		// The layout resource this activity reports through getLayoutId.
		return R.layout.shop;
	}
}
