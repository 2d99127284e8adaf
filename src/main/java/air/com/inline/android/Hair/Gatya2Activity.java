/*
 * Shows a screen that lists drug kinds not yet unlocked, each with the hair-kind quotas it needs
 * and how far the player has got toward each. Lifecycle hooks set up a click sound, an ad banner
 * and background music, and release them again. Pressing the GO button reads stored counts from
 * shared preferences and builds one row per drug that may be shown. It then appends the rows to a
 * list layout and swaps the top panel for that list. The button is hidden after one press, so rows
 * are built at most once per screen instance.
 */
package air.com.inline.android.Hair;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.MediaPlayerFactory;
import air.com.inline.android.Hair.util.SoundManager;
import air.com.inline.android.Hair.util.Util;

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
import com.calvoria.ij.h.ADShow.ADBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.tu.fw.util.PrefUtil;

/**
 * Screen that builds and shows the quota list; it also receives ad callbacks through the listener
 * methods at the end.
 */
public class Gatya2Activity extends BaseActivity implements OnClickListener,ADListener {
	/**
	 * Layout that hosts the ad banner; it is looked up in execCreate before the first banner is
	 * added to it.
	 */
	ViewGroup bannerContainer;
	/**
	 * Current banner, or null before the first getBanner call or after doCloseBanner; the resume
	 * and pause hooks check it for null before using it.
	 */
	ADBanner adBanner;
	/** +++ 外部クラス +++ */
	/** サウンドクラス */
	private SoundManager soundManager = null;
	/** メディアプレイヤー */
	private MediaPlayerFactory mediaPlayerFactory = null;

	/**
	 * ＊＊＊＊＊画面生成＊＊＊＊＊
	 * @param savedInstanceState 保存された状態
	 * ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	 */
    @Override
    protected void execCreate(Bundle savedInstanceState) {
		/** +++ GUI取得 +++ */
		// 広告
        bannerContainer = (ViewGroup)this.findViewById(R.id.lnrAdvertisement);
		// A banner failure is only printed, so the rest of screen setup still runs when loading
		// the ad throws.
		try {
			this.getBanner().loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
		/** +++ 外部クラス +++ */
		// サウンドクラス
		this.soundManager = new SoundManager(this);

        /** +++ リスナ設定 +++ */
        Button btnExecGatya = (Button)findViewById(R.id.btnExecGatya);
        // Both buttons share this activity as listener; the actual handling happens in execClick,
        // switched on the view id.
        btnExecGatya.setOnClickListener(this);
		Button btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

        /** +++ 初期化処理 +++ */
		LinearLayout lnrBrendListTop = (LinearLayout)findViewById(R.id.lnrBrendListTop);
		// Initial state: the top panel is shown and the list is hidden until a GO press builds at
		// least one row.
		lnrBrendListTop.setVisibility(View.VISIBLE);
		LinearLayout lnrBrendList = (LinearLayout)findViewById(R.id.lnrBrendList);
		lnrBrendList.setVisibility(View.INVISIBLE);
    }

    /** ＊＊＊＊＊レジューム時の部品＊＊＊＊＊ */
    @Override
    protected void execResume() {
		/** +++ メディアプレイヤー +++ */
		this.mediaPlayerFactory = new MediaPlayerFactory(this);
		// A new player is created on every resume because execPause releases the previous one; it
		// is prepared with the _BGM_IZUMI track before play, and the banner refresh interval is
		// then set to 35.
		this.mediaPlayerFactory.create(MediaPlayerFactory._BGM_IZUMI);
		this.mediaPlayerFactory.play();
		// 広告更新間隔設定
		if (null != adBanner) adBanner.setRefresh(35);
    }
    
    /** ＊＊＊＊＊ポーズ時の部品＊＊＊＊＊ */
    @Override
    protected void execPause() {
		// 広告更新間隔設定
		if (null != adBanner) adBanner.setRefresh(0);

		/** +++ メディアプレイヤー +++ */
		if (this.mediaPlayerFactory != null) {
			// The banner refresh interval is set to 0 while paused, and the player is released
			// here so music does not keep running in the background.
			this.mediaPlayerFactory.release();
		}

		Runtime.getRuntime().gc();
		try {
			Thread.sleep(500);
		} catch(Exception e) {

		}
    }

    /**
	 * ＊＊＊＊＊クリックイベント時の部品＊＊＊＊＊
	 * @param v 押されたＧＵＩ
	 * ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	 */
	@Override
	protected void execClick(View v) {
		// Views other than the two buttons fall through to the default branch and do nothing.
		switch (v.getId()) {
		// 戻るボタン
		case R.id.btnBack:
			// 効果音再生
			this.soundManager.play(SoundManager.CLICK);
			// Back closes the screen with RESULT_CANCELED.
			this.closeActivity(RESULT_CANCELED,false);
			break;
		// ＧＯボタン
		case R.id.btnExecGatya:
			// 効果音再生
			this.soundManager.play(SoundManager.CLICK);

			/**↓↓↓ 抽選処理 ↓↓↓*/
			// 主要コンポーネント取得
			LinearLayout lnrTrialList = (LinearLayout)findViewById(R.id.lnrTrialList);
			ImageView imgGatya2Bun = (ImageView)findViewById(R.id.imgGatya2Bun);
			// The picture is switched to bun2 as soon as GO is pressed; it may be replaced later
			// by bun3 if every drug is already unlocked.
			imgGatya2Bun.setImageResource(R.drawable.bun2);
			Button btnExecGatya = (Button)findViewById(R.id.btnExecGatya);
			// Rows are appended to lnrTrialList without clearing it first, so hiding the button
			// keeps a second press from adding duplicate rows.
			btnExecGatya.setVisibility(View.INVISIBLE);
			//----- 抽選 -----
			// 毛抽選履歴：キー＝毛Kind、Ｖ＝抽選回数
			Map<Const.Hair.Kind,Integer> drugTrialTimesData = new HashMap<Const.Hair.Kind,Integer>(0);
			// 毛Kindループ
			Const.Hair.Kind[] hairKinds = Const.Hair.Kind.values();
			// Hair kinds start at index 1, so the first enum constant never gets a count in the
			// map.
			for (int hairCnt=1;hairCnt<hairKinds.length;hairCnt++) {
				Const.Hair.Kind hairKind = hairKinds[hairCnt];
				// 毛抽選回数取り出し
				int trialTimes = PrefUtil.getInt("ihen" + hairKind.toString(),
						"pref_bald_paradise_for_saitou_status",this);
				// Only non-zero counts are stored, so a null lookup later means the hair kind was
				// drawn zero times.
				if (trialTimes != 0) {
					drugTrialTimesData.put(hairKind,Integer.valueOf(trialTimes));
				}
			}
			// 画面サイズ取得
			DisplayMetrics dispMetrics = new DisplayMetrics();
			// Screen metrics supply scaledDensity, which turns each size below into pixels, and
			// the cast truncates; with scaledDensity 2.0, a size of 50 becomes 100 px and 2.5
			// becomes 5 px.
			this.getWindowManager().getDefaultDisplay().getMetrics(dispMetrics);
			// ノルマデータ取得
			int dknNum = PrefUtil.getInt("idkn", "pref_bald_paradise_for_saitou_status",this);
			// listCreatedFlg decides whether the list panel is shown at the end, and drugHiddenCnt
			// counts unlocked drugs plus the two skipped leading kinds.
			boolean listCreatedFlg = false;
			int drugHiddenCnt = 2;
			// 薬Kindループ
			Const.Drug.Kind[] drugKinds = Const.Drug.Kind.values();
			// Drug kinds start at index 2; the two skipped constants are why drugHiddenCnt starts
			// at 2.
			for (int drugCnt=2;drugCnt<drugKinds.length;drugCnt++) {
				Const.Drug.Kind drugKind = drugKinds[drugCnt];
				this.logger.outd("ノルマリスト作成：drugKind=" + drugKind.toString());
				// A drug whose unlock flag is true gets no row and only adds to drugHiddenCnt.
				boolean drugUnlockFlg = PrefUtil.getBoolean(
						"bduf" + drugKind.toString(),
						"pref_bald_paradise_for_saitou_status", this);
				// 未取得の場合のみ処理
				if (!drugUnlockFlg) {
					this.logger.outd("ノルマリスト作成：未取得");
					// drugTrialNum counts how many of the drug's up to three required hair kinds
					// have a zero count.
					int drugTrialNum = 0;
					// 表示フラグ（ノルマ１がある場合のみ表示対象）
					boolean dispFlg = false;
					//----- ノルマ１ -----
					if (!Const.Hair.Kind.nothing.equals(drugKind.getTrialKind1())) {
						this.logger.outd("ノルマリスト作成：ノルマ１" + "=" + drugKind.getTrialKind1().toString());
						// A drug can only be listed if its first quota kind is not nothing; the
						// second and third quotas only add to the missing count.
						dispFlg = true;
						// ノルマ１未取得の場合は、未取得数に加算
						if (drugTrialTimesData.get(drugKind.getTrialKind1()) == null) {
							// The second and third quota checks below work the same way: each
							// quota kind that is not nothing and has no count adds one to
							// drugTrialNum.
							drugTrialNum++;
							this.logger.outd("ノルマリスト作成：ノルマ１" + "未取得のため非表示");
						}
					}
					//----- ノルマ２ -----
					if (!Const.Hair.Kind.nothing.equals(drugKind.getTrialKind2())) {
						this.logger.outd("ノルマリスト作成：ノルマ２" + "=" + drugKind.getTrialKind2().toString());
						// ノルマ２未取得の場合は、未取得数に加算
						if (drugTrialTimesData.get(drugKind.getTrialKind2()) == null) {
							drugTrialNum++;
							this.logger.outd("ノルマリスト作成：ノルマ２" + "未取得のため非表示");
						}
					}
					//----- ノルマ３ -----
					if (!Const.Hair.Kind.nothing.equals(drugKind.getTrialKind3())) {
						this.logger.outd("ノルマリスト作成：ノルマ３" + "=" + drugKind.getTrialKind3().toString());
						// ノルマ３未取得の場合は、未取得数に加算
						if (drugTrialTimesData.get(drugKind.getTrialKind3()) == null) {
							drugTrialNum++;
							this.logger.outd("ノルマリスト作成：ノルマ３" + "未取得のため非表示");
						}
					}
					// ６種類ノルマ作成中の場合はノルマの範囲に＋１
					int cntUpTrialNum = 0;
					// The allowance of missing quota kinds is 0, or 1 once the integer stored
					// under idkn reaches 3. For example, a drug needing kinds A, B and C where
					// only C has a zero count gives drugTrialNum 1: it is hidden when idkn is 2
					// and shown when it is 3.
					if (dknNum >= 3) {
						cntUpTrialNum = 1;
					}
					// 未取得のノルマが範囲を超える場合は非表示
					if (drugTrialNum > cntUpTrialNum) {
						// Hiding on an exceeded allowance means a drug is listed only when at most
						// that many of its quota kinds are still zero.
						dispFlg = false;
					}
					if (dispFlg) {
						this.logger.outd("ノルマリスト作成：表示");
						//----- リストの追加 -----
						LinearLayout layLine = new LinearLayout(this);
						// Each row is a horizontal line: the drug picture, the iko image, then one
						// column per quota, with a 13-unit batu image before the second and third
						// columns.
						LinearLayout.LayoutParams layParams =
							new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						// Row margins are 2 scaled units above and below; the bar2 separator added
						// after each row keeps rows apart visually.
						layParams.setMargins(0, (int)(dispMetrics.scaledDensity * 2),
								0, (int)(dispMetrics.scaledDensity * 2));
						layLine.setLayoutParams(layParams);
						layLine.setOrientation(LinearLayout.HORIZONTAL);
						layLine.setGravity(Gravity.CENTER_VERTICAL);
						//----- 毛画像 -----
						ImageView imgHair = new ImageView(this);
						// getId2 is used as the drug picture in each row, at 50×50 scaled units.
						imgHair.setImageResource(drugKind.getId2());
						// 画面サイズに合わせてレイアウトのサイズ変更
						LinearLayout.LayoutParams params2 = 
							new LinearLayout.LayoutParams((int)(dispMetrics.scaledDensity * 50),
									(int)(dispMetrics.scaledDensity * 50));
						imgHair.setLayoutParams(params2);	
						layLine.addView(imgHair);
						
						//----- ＋を追加 -----
						ImageView imgPlus1 = new ImageView(this);
						// The iko image is a fixed 14×14 scaled-unit icon between the drug picture
						// and the first quota column.
						imgPlus1.setImageResource(R.drawable.iko);
						// 画面サイズに合わせてレイアウトのサイズ変更
						params2 = 
							new LinearLayout.LayoutParams((int)(dispMetrics.scaledDensity * 14),
									(int)(dispMetrics.scaledDensity * 14));
						imgPlus1.setLayoutParams(params2);	
						layLine.addView(imgPlus1);

						//----- ノルマの数を追加 ----
						// ノルマ画像
						LinearLayout layNorma1 = new LinearLayout(this);
						LinearLayout.LayoutParams layNormaParams =
							new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						layNormaParams.setMargins(0, 0, (int)(dispMetrics.scaledDensity * 10),
								0);
						layNorma1.setLayoutParams(layNormaParams);
						layNorma1.setOrientation(LinearLayout.VERTICAL);
						layNorma1.setGravity(Gravity.CENTER);
						// レイアウト
						LinearLayout layNormaLetter = new LinearLayout(this);
						layNormaLetter.setLayoutParams(
						new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
						layNormaLetter.setOrientation(LinearLayout.HORIZONTAL);
						layNormaLetter.setGravity(Gravity.CENTER);
						//----- 抽選した数 -----
						// 画像リスト作成
						List<ImageView> trialNumImgs1 = new ArrayList<ImageView>(0);
						// １の位
						ImageView imgNum10 = new ImageView(this);
						// Three digit views are kept in a list whose order, per the comments, is
						// ones, tens, hundreds; Util.setNumberImg gets that list together with the
						// number to show.
						imgNum10.setLayoutParams(new LinearLayout.LayoutParams(
							(int)(dispMetrics.scaledDensity * 10),
							(int)(dispMetrics.scaledDensity * 13)));
						trialNumImgs1.add(imgNum10);
						// １０の位
						ImageView imgNum100 = new ImageView(this);
						imgNum100.setLayoutParams(new LinearLayout.LayoutParams(
							(int)(dispMetrics.scaledDensity * 10),
							(int)(dispMetrics.scaledDensity * 13)));
						trialNumImgs1.add(imgNum100);
						// １００の位
						ImageView imgNum1000 = new ImageView(this);
						imgNum1000.setLayoutParams(new LinearLayout.LayoutParams(
							(int)(dispMetrics.scaledDensity * 10),
							(int)(dispMetrics.scaledDensity * 13)));
						trialNumImgs1.add(imgNum1000);
						// 現在の抽選回数を取得
						int imgNum = 0;
						// A drug reaching this point always has a non-nothing first quota kind, so
						// this lookup is keyed by a real hair kind.
						Integer trialNum1 = drugTrialTimesData.get(drugKind.getTrialKind1());
						// 抽選回数からノルマ回数に変換
						int hairTrialNum = drugKind.getTrialNum1();
						// The shown progress is capped at the quota: 7 draws against a quota of 5
						// shows 5/5, and a missing count shows 0.
						if (trialNum1 != null) {
							imgNum = trialNum1.intValue();
							if (imgNum > hairTrialNum) {
								imgNum = hairTrialNum;
							}
						}
						// 抽選した毛本数の画像をセット
						Util.setNumberImg(imgNum, trialNumImgs1,false);
						// 追加
						layNormaLetter.addView(imgNum1000);
						layNormaLetter.addView(imgNum100);
						layNormaLetter.addView(imgNum10);

						// /（スラッシュ）追加
						ImageView imgSura1 = new ImageView(this);
						imgSura1.setImageResource(R.drawable.sura);
						imgSura1.setLayoutParams(new LinearLayout.LayoutParams((int)(dispMetrics.scaledDensity * 10),
								(int)(dispMetrics.scaledDensity * 13)));
						layNormaLetter.addView(imgSura1);

						//----- 回数 -----
						// 画像リスト作成
						List<ImageView> trialNorma1 = new ArrayList<ImageView>(0);
						// １の位
						ImageView imgNorma10 = new ImageView(this);
						imgNorma10.setLayoutParams(new LinearLayout.LayoutParams(
							(int)(dispMetrics.scaledDensity * 10),
							(int)(dispMetrics.scaledDensity * 13)));
						trialNorma1.add(imgNorma10);
						// １０の位
						ImageView imgNorma100 = new ImageView(this);
						imgNorma100.setLayoutParams(new LinearLayout.LayoutParams(
							(int)(dispMetrics.scaledDensity * 10),
							(int)(dispMetrics.scaledDensity * 13)));
						trialNorma1.add(imgNorma100);
						// １００の位
						ImageView imgNorma1000 = new ImageView(this);
						imgNorma1000.setLayoutParams(new LinearLayout.LayoutParams(
							(int)(dispMetrics.scaledDensity * 10),
							(int)(dispMetrics.scaledDensity * 13)));
						trialNorma1.add(imgNorma1000);
						// ノルマ回数の画像をセット
						Util.setNumberImg(drugKind.getTrialNum1(), trialNorma1,false);
						// The quota target uses the same reversed digit order after the sura
						// slash, giving a "progress/target" layout above the hair picture.
						layNormaLetter.addView(imgNorma1000);
						layNormaLetter.addView(imgNorma100);
						layNormaLetter.addView(imgNorma10);
						// 下に追加
						layNorma1.addView(layNormaLetter);

						//----- 毛画像 -----
						// ノルマのリストを追加
						ImageView imgNorma1Hair = new ImageView(this);
						// 回数が0の場合は、「？」の画像
						if (imgNum == 0) {
							// A quota with zero progress shows the nazo picture instead of the
							// hair kind's getImage3 picture, so unknown kinds stay hidden.
							imgNorma1Hair.setImageResource(R.drawable.nazo);
						}else {
							// 毛画像取得
							imgNorma1Hair.setImageResource(drugKind.getTrialKind1().getImage3());
						}
						imgNorma1Hair.setLayoutParams(new LinearLayout.LayoutParams(
							(int)(dispMetrics.scaledDensity * 50),
							(int)(dispMetrics.scaledDensity * 50)));
						// Each quota column stacks the digit line above the 50×50 hair picture and
						// has a 10-unit right margin to separate columns.
						layNorma1.addView(imgNorma1Hair);
						// 下に追加
						layLine.addView(layNorma1);
						
						// ノルマ２があれば実行
						if (!Const.Hair.Kind.nothing.equals(drugKind.getTrialKind2())) {
							//----- ×を追加 -----
							ImageView imgBat1 = new ImageView(this);
							// The second quota column repeats the first's build with getTrialKind2
							// and getTrialNum2, and its progress is capped the same way.
							imgBat1.setImageResource(R.drawable.batu);
							// 画面サイズに合わせてレイアウトのサイズ変更
							params2 = 
								new LinearLayout.LayoutParams((int)(dispMetrics.scaledDensity * 13),
										(int)(dispMetrics.scaledDensity * 13));
							imgBat1.setLayoutParams(params2);	
							layLine.addView(imgBat1);

							//----- ノルマの数を追加 ----
							// ノルマ画像
							LinearLayout layNorma2 = new LinearLayout(this);
							LinearLayout.LayoutParams layNormaParams2 =
								new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							layNormaParams2.setMargins(0, 0, (int)(dispMetrics.scaledDensity * 10),
									0);
							layNorma2.setLayoutParams(layNormaParams2);
							layNorma2.setOrientation(LinearLayout.VERTICAL);
							layNorma2.setGravity(Gravity.CENTER);
							// レイアウト
							LinearLayout layNormaLetter2 = new LinearLayout(this);
							layNormaLetter2.setLayoutParams(
							new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
							layNormaLetter2.setOrientation(LinearLayout.HORIZONTAL);
							layNormaLetter2.setGravity(Gravity.CENTER);
							//----- 抽選した数 -----
							// 画像リスト作成
							List<ImageView> trialNumImgs2 = new ArrayList<ImageView>(0);
							// １の位
							ImageView imgNum2_10 = new ImageView(this);
							imgNum2_10.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 10),
								(int)(dispMetrics.scaledDensity * 13)));
							trialNumImgs2.add(imgNum2_10);
							// １０の位
							ImageView imgNum2_100 = new ImageView(this);
							imgNum2_100.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 10),
								(int)(dispMetrics.scaledDensity * 13)));
							trialNumImgs2.add(imgNum2_100);
							// １００の位
							ImageView imgNum2_1000 = new ImageView(this);
							imgNum2_1000.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 10),
								(int)(dispMetrics.scaledDensity * 13)));
							trialNumImgs2.add(imgNum2_1000);
							// 現在の抽選回数を取得
							int imgNum2 = 0;
							// Progress for the second kind comes from the same map, so a zero
							// count again shows 0 and the nazo picture.
							Integer trialNum2 = drugTrialTimesData.get(drugKind.getTrialKind2());
							// 抽選回数からノルマ回数に変換
							hairTrialNum = drugKind.getTrialNum2();
							if (trialNum2 != null) {
								imgNum2 = trialNum2.intValue();
								if (imgNum2 > hairTrialNum) {
									imgNum2 = hairTrialNum;
								}
							}
							// 抽選した毛本数の画像をセット
							Util.setNumberImg(imgNum2, trialNumImgs2,false);
							// 追加
							layNormaLetter2.addView(imgNum2_1000);
							layNormaLetter2.addView(imgNum2_100);
							layNormaLetter2.addView(imgNum2_10);

							// /（スラッシュ）追加
							ImageView imgSura2 = new ImageView(this);
							imgSura2.setImageResource(R.drawable.sura);
							imgSura2.setLayoutParams(new LinearLayout.LayoutParams((int)(dispMetrics.scaledDensity * 11),
									(int)(dispMetrics.scaledDensity * 14)));
							layNormaLetter2.addView(imgSura2);

							//----- 回数 -----
							// 画像リスト作成
							List<ImageView> trialNorma2 = new ArrayList<ImageView>(0);
							// １の位
							ImageView imgNorma2_10 = new ImageView(this);
							imgNorma2_10.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 11),
								(int)(dispMetrics.scaledDensity * 14)));
							trialNorma2.add(imgNorma2_10);
							// １０の位
							ImageView imgNorma2_100 = new ImageView(this);
							imgNorma2_100.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 11),
								(int)(dispMetrics.scaledDensity * 14)));
							trialNorma2.add(imgNorma2_100);
							// １００の位
							ImageView imgNorma2_1000 = new ImageView(this);
							imgNorma2_1000.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 11),
								(int)(dispMetrics.scaledDensity * 14)));
							trialNorma2.add(imgNorma2_1000);
							// ノルマ回数の画像をセット
							Util.setNumberImg(drugKind.getTrialNum2(), trialNorma2,false);
							layNormaLetter2.addView(imgNorma2_1000);
							layNormaLetter2.addView(imgNorma2_100);
							layNormaLetter2.addView(imgNorma2_10);
							// 下に追加
							layNorma2.addView(layNormaLetter2);

							//----- 毛画像 -----
							// ノルマのリストを追加
							ImageView imgNorma2Hair = new ImageView(this);
							// 回数が0の場合は、「？」の画像
							if (imgNum2 == 0) {
								imgNorma2Hair.setImageResource(R.drawable.nazo);
							}else {
								// 毛画像取得
								imgNorma2Hair.setImageResource(drugKind.getTrialKind2().getImage3());
							}
							imgNorma2Hair.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 50),
								(int)(dispMetrics.scaledDensity * 50)));
							layNorma2.addView(imgNorma2Hair);
							// 下に追加
							layLine.addView(layNorma2);
						}
						// ノルマ３があれば実行
						if (!Const.Hair.Kind.nothing.equals(drugKind.getTrialKind3())) {
							//----- ×を追加 -----
							ImageView imgBat1 = new ImageView(this);
							// The third quota column mirrors the second, using getTrialKind3 and
							// getTrialNum3.
							imgBat1.setImageResource(R.drawable.batu);
							// 画面サイズに合わせてレイアウトのサイズ変更
							params2 = 
								new LinearLayout.LayoutParams((int)(dispMetrics.scaledDensity * 13),
										(int)(dispMetrics.scaledDensity * 13));
							imgBat1.setLayoutParams(params2);	
							layLine.addView(imgBat1);

							//----- ノルマの数を追加 ----
							// ノルマ画像
							LinearLayout layNorma3 = new LinearLayout(this);
							LinearLayout.LayoutParams layNormaParams2 =
								new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							layNormaParams2.setMargins(0, 0, (int)(dispMetrics.scaledDensity * 10),
									0);
							layNorma3.setLayoutParams(layNormaParams2);
							layNorma3.setOrientation(LinearLayout.VERTICAL);
							layNorma3.setGravity(Gravity.CENTER);
							// レイアウト
							LinearLayout layNormaLetter3 = new LinearLayout(this);
							layNormaLetter3.setLayoutParams(
							new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
							layNormaLetter3.setOrientation(LinearLayout.HORIZONTAL);
							layNormaLetter3.setGravity(Gravity.CENTER);
							//----- 抽選した数 -----
							// 画像リスト作成
							List<ImageView> trialNumImgs3 = new ArrayList<ImageView>(0);
							// １の位
							ImageView imgNum3_10 = new ImageView(this);
							imgNum3_10.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 10),
								(int)(dispMetrics.scaledDensity * 13)));
							trialNumImgs3.add(imgNum3_10);
							// １０の位
							ImageView imgNum3_100 = new ImageView(this);
							imgNum3_100.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 10),
								(int)(dispMetrics.scaledDensity * 13)));
							trialNumImgs3.add(imgNum3_100);
							// １００の位
							ImageView imgNum3_1000 = new ImageView(this);
							imgNum3_1000.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 10),
								(int)(dispMetrics.scaledDensity * 13)));
							trialNumImgs3.add(imgNum3_1000);
							// 現在の抽選回数を取得
							int imgNum3 = 0;
							// As before, progress for the third kind is capped at getTrialNum3 and
							// falls back to 0 when it has no count.
							Integer trialNum3 = drugTrialTimesData.get(drugKind.getTrialKind3());
							// 抽選回数からノルマ回数に変換
							hairTrialNum = drugKind.getTrialNum3();
							if (trialNum3 != null) {
								imgNum3 = trialNum3.intValue();
								if (imgNum3 > hairTrialNum) {
									imgNum3 = hairTrialNum;
								}
							}
							// 抽選した毛本数の画像をセット
							Util.setNumberImg(imgNum3, trialNumImgs3,false);
							// 追加
							layNormaLetter3.addView(imgNum3_1000);
							layNormaLetter3.addView(imgNum3_100);
							layNormaLetter3.addView(imgNum3_10);

							// /（スラッシュ）追加
							ImageView imgSura3 = new ImageView(this);
							imgSura3.setImageResource(R.drawable.sura);
							imgSura3.setLayoutParams(new LinearLayout.LayoutParams((int)(dispMetrics.scaledDensity * 11),
									(int)(dispMetrics.scaledDensity * 14)));
							layNormaLetter3.addView(imgSura3);

							//----- 回数 -----
							// 画像リスト作成
							List<ImageView> trialNorma3 = new ArrayList<ImageView>(0);
							// １の位
							ImageView imgNorma3_10 = new ImageView(this);
							imgNorma3_10.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 11),
								(int)(dispMetrics.scaledDensity * 14)));
							trialNorma3.add(imgNorma3_10);
							// １０の位
							ImageView imgNorma3_100 = new ImageView(this);
							imgNorma3_100.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 11),
								(int)(dispMetrics.scaledDensity * 14)));
							trialNorma3.add(imgNorma3_100);
							// １００の位
							ImageView imgNorma3_1000 = new ImageView(this);
							imgNorma3_1000.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 11),
								(int)(dispMetrics.scaledDensity * 14)));
							trialNorma3.add(imgNorma3_1000);
							// ノルマ回数の画像をセット
							Util.setNumberImg(drugKind.getTrialNum3(), trialNorma3,false);
							layNormaLetter3.addView(imgNorma3_1000);
							layNormaLetter3.addView(imgNorma3_100);
							layNormaLetter3.addView(imgNorma3_10);
							// 下に追加
							layNorma3.addView(layNormaLetter3);

							//----- 毛画像 -----
							// ノルマのリストを追加
							ImageView imgNorma3Hair = new ImageView(this);
							// 回数が0の場合は、「？」の画像
							if (imgNum3 == 0) {
								imgNorma3Hair.setImageResource(R.drawable.nazo);
							}else {
								// 毛画像取得
								imgNorma3Hair.setImageResource(drugKind.getTrialKind3().getImage3());
							}
							imgNorma3Hair.setLayoutParams(new LinearLayout.LayoutParams(
								(int)(dispMetrics.scaledDensity * 50),
								(int)(dispMetrics.scaledDensity * 50)));
							layNorma3.addView(imgNorma3Hair);
							// 下に追加
							layLine.addView(layNorma3);
						}
						//----- ラインの区切りを作成 -----
						LinearLayout lnrBar = new LinearLayout(this);
						// The separator spans the full width and is 10 scaled units high.
						lnrBar.setLayoutParams(
					    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							(int)(dispMetrics.scaledDensity * 10)));
						// Each shown row is followed by one separator, and the flag records that
						// at least one row exists.
						lnrBar.setBackgroundResource(R.drawable.bar2);
						//----- リストに反映 -----
						// コンポーネントに反映
						lnrTrialList.addView(layLine);
						// 区切りを追加
						lnrTrialList.addView(lnrBar);

						// リスト作成済み
						listCreatedFlg = true;
					}
				}else {
					// After the loop, drugHiddenCnt equals drugKinds.length only when every kind
					// from index 2 on is unlocked; with 10 kinds and 8 unlocked, 2 + 8 = 10, and
					// the picture then changes to bun3.
					drugHiddenCnt++;
				}
			}
			// すべて取得済みの場合
			if (drugKinds.length == drugHiddenCnt) {
				// カーテンを開いた画像に変更
				imgGatya2Bun.setImageResource(R.drawable.bun3);
			}
			// 作成できたら表示
			if (listCreatedFlg) {
				// The list panel replaces the top panel only when a row was built; otherwise the
				// top panel stays visible and the list stays hidden.
				LinearLayout lnrBrendListTop = (LinearLayout)findViewById(R.id.lnrBrendListTop);
				lnrBrendListTop.setVisibility(View.INVISIBLE);
				LinearLayout lnrBrendList = (LinearLayout)findViewById(R.id.lnrBrendList);
				lnrBrendList.setVisibility(View.VISIBLE);
			}
			/**↑↑↑ 抽選処理 ↑↑↑*/
			break;
		// Other clicks are ignored.
		default:
			break;
		}
	}

    /**
     * ＊＊＊＊＊終了処理＊＊＊＊＊
     * ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
     */
    @Override
    protected void execDestroy() {
		//----- +++ 外部クラス +++ -----
    	// サウンドクラス
    	this.soundManager.release();

    }

	@Override
	protected int getLayoutId() {
	    // BaseActivity gets the content layout from here; execCreate's findViewById lookups rely
	    // on its ids.
	    return R.layout.gatya2;
	}
	// 広告設定
    private ADBanner getBanner() throws Exception {
        // Any existing banner is removed before a new one is added to bannerContainer, so repeated
        // calls replace the banner rather than stack them. The new banner starts with a refresh of
        // 30 and a close control, and the activity is passed as its listener.
        if (this.adBanner != null) {
            try {
                this.adBanner.removeBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 作成
        this.adBanner = ADShow.getInstance().addBanner(this, this.bannerContainer, true,this);
        this.adBanner.setRefresh(30);
        this.adBanner.setShowClose(true);
        return this.adBanner;
    }
    
	/**
	 * Successful ad loads need no action on this screen.
	 */
	@Override
	public void onSuccess() {

	}
	//----- 広告グループ -----

	@Override
	public void onError(ADError e) {
        // Ad errors are logged with their code and message, and the message is also shown to the
        // user as a short toast.
        Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s",
                e.getErrorCode(),
                e.getErrorMsg()));
        Toast.makeText(this, e.getErrorMsg(), Toast.LENGTH_SHORT).show();

	}
	/**
	 * Recreates the banner through getBanner and loads it; as with creation, an error is only
	 * printed.
	 */
	private void doRefreshBanner() {
        try {
            this.getBanner().loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	/**
	 * Removes the banner if there is one and clears the field, so the later null checks in
	 * execResume and execPause skip it.
	 */
	private void doCloseBanner() {
        if (this.adBanner != null) {
            try {
                this.adBanner.removeBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.adBanner = null;
        }
	}
	/**
	 * Closing the banner needs no extra handling here.
	 */
	@Override
	public void onClose() {

	}
}
