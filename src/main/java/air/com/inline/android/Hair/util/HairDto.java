/*
 * Holds the state of one hair slot (its kind, growth stage, accumulated EP and the time it was
 * last updated) and keeps it in the shared preference store under keys that end with the slot id.
 * The (id, Context) constructor loads a slot and save writes it back under the same keys, so both
 * calls must use the same id. born starts growth, grow turns elapsed seconds into EP and moves the
 * stage from first to second to third, and lost marks the hair as dropping. draw shows the image
 * for the current stage and, only after a change, plays one animation chain and then clears the
 * change flag. Static helpers list the twelve hair view ids and map drug and item names to their
 * enums.
 */
package air.com.inline.android.Hair.util;

import air.com.inline.android.Hair.R;
import air.com.inline.android.Hair.util.Const.Hair.Kind;
import air.com.inline.android.Hair.util.Const.Hair.Status;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.tu.fw.animation.AnimationUtil;
import jp.tu.fw.util.PrefUtil;

/**
 * 髪毛のステータス情報を表すクラス
 * ステータスの生成は生成関数で行う。保存は保存関数で行う。
 *
 */
public class HairDto
{
	// 現在の情報 ////////////////////////
	private Calendar lastDrawDate; // 最後にステータスが取り出された日付
	/*
	 * 髪の種類は変わることがない。
	 * nothingの場合、存在しない
	 */
	private Kind kind;

	/*
	 * 髪の状態
	 * nothingの場合は存在しないことを表す
	 */
	private Status status;

	/*
	 *  (成長)EP
	 *  EPの状態
	 */
	private int ep;

	/*
	 * 変更があった場合にtrueになる。
	 * 一番最初の状態で、falseのため
	 * aniamtionは発動しない
	 */
	private boolean changeFlag=false;

	/*
	 * 禿になる場合にtrueになる
	 */
	private boolean dropFlag=false;

	/* ********************************
	 * Constructor
	 **********************************/
	public HairDto()
	{
		this.lastDrawDate = Calendar.getInstance();
		// Milliseconds are zeroed so a new slot's start time falls on a whole second.
		this.lastDrawDate.set(Calendar.MILLISECOND, 0);
		this.kind = Kind.nothing;
		this.status = Status.nothing;
		this.ep = 0;
		this.changeFlag = false;
		this.dropFlag = false;
	}

	/**
	 * If the kind or status string is missing or unknown it falls back to nothing, and a missing
	 * date falls back to the current time.
	 */
	public HairDto(int id, Context context)
	{
		// 前回呼び出された日付
		lastDrawDate = PrefUtil.getCalendar("chldd"+id, "pref_bald_paradise_for_saitou_status", context);
		if (null == lastDrawDate) {
			lastDrawDate = Calendar.getInstance();
		}

		// 種類
		this.kind = getHariKind(PrefUtil.getString("shk"+id, "pref_bald_paradise_for_saitou_status", context));
		// 状態
		this.status = getHariStatu(PrefUtil.getString("shs"+id, "pref_bald_paradise_for_saitou_status", context));

		this.ep = PrefUtil.getInt("ihep"+id, "pref_bald_paradise_for_saitou_status", context);

		this.changeFlag = false;
		this.dropFlag=false;
	}

	/* ********************************
	 * public func
	 **********************************/
	/**
	 * 利用されるべき髪の毛に関するボタンのidを取得
	 * @return
	 */
	public static List<Integer> getHairIdList()
	{
		// The list holds twelve ids in a fixed order. The capacity of 0 only sets the starting
		// size, and the list grows as ids are added.
		List<Integer> buttonIDList = new ArrayList<Integer>(0);

		buttonIDList.add(R.id.ImgHair11);
		buttonIDList.add(R.id.ImgHair12);
		buttonIDList.add(R.id.ImgHair21);
		buttonIDList.add(R.id.ImgHair22);
		buttonIDList.add(R.id.ImgHair23);
		buttonIDList.add(R.id.ImgHair31);
		buttonIDList.add(R.id.ImgHair32);
		buttonIDList.add(R.id.ImgHair41);
		buttonIDList.add(R.id.ImgHair42);
		buttonIDList.add(R.id.ImgHair43);
		buttonIDList.add(R.id.ImgHair51);
		buttonIDList.add(R.id.ImgHair52);
		return buttonIDList;
	}

	/**
	 * 薬のイベント種別
	 * @param drugKind
	 * @return
	 */
	public static Const.Drug.Kind getDrugKind(String drugKind)
	{
		Const.Drug.Kind drugKindE = Const.Drug.Kind.nothing;

		Const.Drug.Kind[] DrugKind = Const.Drug.Kind.values();
		// The loop starts at index 1, so the constant at index 0 is never compared. A name that
		// matches nothing, or null, returns nothing.
		for (int j=1; DrugKind.length>j; j++) {
			if (DrugKind[j].toString().equals(drugKind)) {
				drugKindE = DrugKind[j];
				break;
			}
		}

		return drugKindE;
	}

	/**
	 * アイテムの種別を表す(string)
	 * @param itemKindStr
	 * @return
	 */
	public static Const.Item.Kind getItemKind(String itemKindStr)
	{
		Const.Item.Kind itemKind = Const.Item.Kind.nothing;

		Const.Item.Kind[] itemKinds = Const.Item.Kind.values();
		// This works like getDrugKind: index 0 is skipped, and unmatched or null input gives
		// nothing.
		for (int j=1; itemKinds.length > j; j++) {
			if (itemKinds[j].toString().equals(itemKindStr)) {
				itemKind = itemKinds[j];
				break;
			}
		}

		return itemKind;
	}


	public void save(Context context, int id)
	{
		// Each value goes under its own prefix plus the id; for example, id 3 writes chldd3, shk3,
		// shs3 and ihep3. The enums are stored by their toString names, which getHariKind and
		// getHariStatu read back.
		PrefUtil.setCalendar(lastDrawDate, "chldd"+id, "pref_bald_paradise_for_saitou_status", context);
		PrefUtil.setString(kind.toString(), "shk"+id,   "pref_bald_paradise_for_saitou_status", context);
		PrefUtil.setString(status.toString(), "shs"+id, "pref_bald_paradise_for_saitou_status", context);
		PrefUtil.setInt(ep, "ihep"+id,                   "pref_bald_paradise_for_saitou_status", context);
	}

	/**
	 * 髪の毛が存在しない状態かどうかを返す
	 * @return
	 */
	public boolean isStatusNothing()
	{
		return Status.nothing.equals(status);
	}
	/**
	 * 髪の毛が取れた状態かどうかを返す
	 *
	 */
	public boolean isDrop()
	{
		return dropFlag;
	}

	/**
	 * 髪の毛が3段階目かどうかを返す
	 *
	 */
	public boolean isStatusThird()
	{
		return Status.third.equals(status);
	}

	/**
	 * 髪の毛が1もしくは2段階目かどうかを返す
	 *
	 */
	public boolean isStatusFirstSecond()
	{
		return Status.first.equals(status) | Status.second.equals(status);
	}

	/**
	 * 髪の毛が1段階目かどうかを返す
	 *
	 */
	public boolean isStatusFirst()
	{
		return Status.first.equals(status);
	}
	/**
	 * 髪の毛が2段階目かどうかを返す
	 *
	 */
	public boolean isStatusSecond()
	{
		return Status.second.equals(status);
	}
	/**
	 * 髪の毛の種別を返す
	 *
	 */
	public Kind getHairKind()
	{
		return kind;
	}

	/**
	 * Epを考慮して移行させる
	 * @param currentTime
	 * @param level
	 * @param isRotten
	 * @param ignoreEp
	 */
	public void grow(Calendar currentTime, int level, boolean isRotten, boolean ignoreEp)
	{
		// 最終照会時刻から現在時刻の差を算出
		long currentDiff = 0;
		// When EP is ignored or the hair is dropping, no time is counted. lastDrawDate still moves
		// to currentTime below, so that interval is never counted later.
		if(ignoreEp || dropFlag) {
			currentDiff = 0;
		} else {
			// Integer division drops the leftover milliseconds, so 61500 ms gives 61 s. The
			// remainder is not carried over, because lastDrawDate is replaced next.
			currentDiff = (currentTime.getTimeInMillis() - lastDrawDate.getTimeInMillis())/1000; //現在の時間と最後の時刻の差(s)
			if (isRotten) {
				// A rotten hair doubles the elapsed seconds, so 60 becomes 120.
				currentDiff += currentDiff;
			}
		}
		this.lastDrawDate = currentTime;
		grow(level, currentDiff);
	}

	/**
	 * Epを考慮して移行させる
	 * @param level
	 * @param currentDiff
	 */
	public void grow(int level, long currentDiff)
	{
		// EP計算 + 状態チェック
		currentDiff *= (level * 2 + 8);
		// The seconds are first scaled by level*2+8, giving 10 EP per second at level 1 and 14 at
		// level 3; for example, 100 s at level 1 adds 1000 EP. Only the first and second stages
		// gain EP, and the third stage and nothing stay unchanged.
		if (Status.first.equals(this.status)) {
			this.ep += currentDiff;
			if (this.ep >= this.kind.getTime1()) {
				// Crossing time1 keeps the surplus. With ep 1200 and a time1 of 1000, the hair
				// moves to second with ep 200, and it goes straight on to third if that surplus
				// already reaches time2.
				this.ep -= this.kind.getTime1();
				this.status = Status.second;
				this.changeFlag = true;

				if (this.ep >= this.kind.getTime2()) {
					this.status = Status.third;
					this.changeFlag = true;
				}
			}
		} else if (Status.second.equals(this.status)) {
			this.ep += currentDiff;
			// In the second stage ep is compared with time2 without any subtraction, so EP carried
			// over from the first stage counts toward it.
			if (this.ep >= this.kind.getTime2()) {
				this.status = Status.third;
				this.changeFlag = true;
			}
		}
	}

	/**
	 * 髪の毛が生える（最大一回のみ呼び出す）
	 *
	 */
	public void born(Kind kind, Calendar lastDrawDate)
	{
		// EP is not reset here. The change flag makes the next draw play the first-stage
		// animation.
		this.kind = kind;
		this.status = Status.first;
		this.lastDrawDate = lastDrawDate;
		this.changeFlag = true;
		this.dropFlag = false;
	}

	/**
	 * 髪の毛を失う
	 */
	public void lost()
	{
		// Kind, status and EP stay as they are. dropFlag makes the next draw play the drop
		// animation in place of a stage animation, and makes grow(Calendar, ...) count no time.
		this.changeFlag = true;
		this.dropFlag = true;
	}

	/**
	 * 髪の毛の種別名から対応する列挙体を取得
	 * @param hairKind
	 * @return
	 */
	private Kind getHariKind(String hairKind)
	{
		Kind hairKindE = Kind.nothing;
		String hairKindStr = null;

		// There is no break, so the last matching entry in the array from Util.getHairKindArray
		// wins. A null or unknown name stays nothing.
		Kind[] HairKind = Util.getHairKindArray(1, 0);
		for (int j=0; HairKind.length>j; j++) {
			hairKindStr = HairKind[j].toString();
			if (hairKindStr.equals(hairKind)) {
				hairKindE = HairKind[j];
			}
		}

		return hairKindE;
	}

	/**
	 * 髪の毛の状態名から対応する列挙体を取得
	 * @param hairStatus
	 * @return
	 */
	private Status getHariStatu(String hairStatus)
	{
		Status hairStatusE = Status.nothing;
		// Only the three stage names are recognised, and any other string, including null, maps to
		// nothing.
		if (Status.first.toString().equals(hairStatus)) {
			hairStatusE = Status.first;
		} else if (Status.second.toString().equals(hairStatus)) {
			hairStatusE = Status.second;
		} else if (Status.third.toString().equals(hairStatus)) {
			hairStatusE = Status.third;
		}
		return hairStatusE;
	}

	/**
	 * 現在の状態に合わせた画像を表示
	 * @param btn
	 */
	public void draw(ImageView btn)
	{
		// GONE hides the view so that it also takes no layout space.
		if (Status.nothing.equals(status)) {
			btn.setVisibility(View.GONE);
		} else {
			btn.setVisibility(View.VISIBLE);
			// ステータス別に画像変更
			if (Status.first.equals(this.status)) {
				btn.setImageResource(this.kind.getImage1());
			} else if (Status.second.equals(this.status)) {
				btn.setImageResource(this.kind.getImage2());
			} else if (Status.third.equals(this.status)) {
				btn.setImageResource(this.kind.getImage3());
			}
			// アニメーション
			if (this.changeFlag) {
				// のびたりへこんだり
				if(dropFlag) {
					// 禿(回転半分移動)
					AnimationSet aniSet = new AnimationSet(true);
					// The set is built with true, so the endless rotation and the translate share
					// one interpolator.
					aniSet.addAnimation(AnimationUtil.getRotation(1000, Animation.INFINITE));
					aniSet.addAnimation(AnimationUtil.getTranslate(0, 0.5f, 0, 1f, 3000));

					btn.startAnimation(aniSet);

				}
				else
				if (Status.first.equals(this.status)) {
					// 1段階目
					startFirstAnimation(btn);
				} else if (Status.second.equals(this.status)) {
					// 2段階目
					startSecondAnimation(btn);
				} else if (Status.third.equals(this.status)) {
					// 最終段階
					startThirdAmination(btn);
				}
				// Clearing the flag makes the animation play once per change rather than on every
				// redraw.
				this.changeFlag = false;
			}
		}
	}

	/* ********************************
	 * private func
	 **********************************/

	public Status getStatus(){
		return status;
	}
	//1回目
	private void startFirstAnimation(final ImageView btn){
		// Each step starts from the previous animation's end callback on the same view, so the
		// scale, a one-off rotation and then the repeating rotation run in order. Starting a new
		// animation on btn replaces the running one.
		Animation ani = AnimationUtil.getScaleUp(0, 0, 1f, 1f, 0.5f, 1f, 1000);
		ani.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation arg0) {
				// のびた時の回転
				Animation growRotateAni = AnimationUtil.getRotationNoReverse(0,20, 0.5f, 1f, 1500);
				growRotateAni.setAnimationListener(new Animation.AnimationListener(){
					@Override
					public void onAnimationEnd(Animation arg0) {
						Animation growingRotateAni1 = AnimationUtil.getRotationReverse(20, -20, 0.5f, 1f,6000,Animation.INFINITE );
						btn.startAnimation(growingRotateAni1);
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					@Override
					public void onAnimationStart(Animation arg0) {}
				});
				btn.startAnimation(growRotateAni);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			@Override
			public void onAnimationStart(Animation arg0) {}
		});
		btn.startAnimation(ani);
	}

	//2段階目
	private void startSecondAnimation(final ImageView btn){
		// The second stage chains a short scale-up, then a set that scales back while rotating,
		// then a repeating rotation, each started from the previous end callback.
		Animation secondExAni = AnimationUtil.getScaleUp(1, 0.7f, 1f, 1.1f, 0.5f, 1f, 500);
		secondExAni.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation arg0) {

				AnimationSet secondExAniSet = new AnimationSet(true);
				secondExAniSet.addAnimation(AnimationUtil.getScaleUp(1, 1.1f, 1f, 1f, 0.5f, 1f, 100));
				secondExAniSet.addAnimation(AnimationUtil.getRotationNoReverse(0f,10f, 0.5f, 1f, 1500));
				secondExAniSet.setAnimationListener(new Animation.AnimationListener(){
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					@Override
					public void onAnimationEnd(Animation arg0) {
						Animation growingRotateAni1 = AnimationUtil.getRotationReverse(10, -10, 0.5f, 1f, 6000, Animation.INFINITE);
						btn.startAnimation(growingRotateAni1);
					}
					@Override
					public void onAnimationStart(Animation arg0) {}
				});
				btn.startAnimation(secondExAniSet);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			@Override
			public void onAnimationStart(Animation arg0) {}
	});
	btn.startAnimation(secondExAni);
}
	//最終段階
private void startThirdAmination(final ImageView btn){
	// The third stage plays a scale-up and then one short scale back, and has no repeating step.
	Animation lastSettingAniSet = AnimationUtil.getScaleUp(0.7f, 0.7f, 1.1f, 1.1f, 0.5f,1f, 500);
	lastSettingAniSet.setAnimationListener(new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation arg0) {
		}
		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			Animation growPinchAni2 = AnimationUtil.getScaleUp(1.1f, 1.1f, 1f, 1f, 0.5f,1f, 100);
			btn.startAnimation(growPinchAni2);
		}
	});
	btn.startAnimation(lastSettingAniSet);
}


	/**
	 * Makes the next draw animate the current stage even when nothing changed.
	 */
	public void setChangeFlag()
	{
		this.changeFlag = true;
	}

	public Calendar getLastDrawDate()
	{
		return lastDrawDate;
	}

	public void setLastDrawDate(Calendar lastDrawDate)
	{
		// Sets the baseline from which the next grow(Calendar, ...) measures elapsed time.
		this.lastDrawDate = lastDrawDate;
	}
}
