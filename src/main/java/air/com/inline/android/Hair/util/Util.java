/*
 * Static helpers for the hair screens. They take a slice of the Kind enum, show a number as digit
 * images, and build a storage path. recalcSaveData adds up earned EP from per-kind counts kept in
 * preferences. It then uses getLevelupEp's per-level costs to work out the level and the EP left
 * over, and writes both back.
 */
package air.com.inline.android.Hair.util;

import air.com.inline.android.Hair.R;
import air.com.inline.android.Hair.util.Const.Hair.Kind;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calvoria.ij.h.ADShow;

import java.util.List;

import jp.tu.fw.io.FileRw;
import jp.tu.fw.util.PrefUtil;

public class Util {
	private static int[] numImageIdArray = {
		R.drawable.no0,
		R.drawable.no1,
		R.drawable.no2,
		R.drawable.no3,
		R.drawable.no4,
		R.drawable.no5,
		R.drawable.no6,
		R.drawable.no7,
		R.drawable.no8,
		R.drawable.no9
	};

	ADShow.ADBanner adBanner;

	/**
	 * ヘアーの種類配列。
	 * @param startIndex 開始添字。
	 * @param num 配列数。0 の場合は末尾まで。
	 */
	public static Kind[] getHairKindArray(int startIndex, int num) {
		// A count of zero means up to the end. With 10 kinds and a start of 3, that gives 7;
		// arraycopy throws if the range runs past the enum.
		if (num == 0) {
			num = Kind.values().length - startIndex;
		}
		Kind[] reHairKinds = new Kind[num];
		System.arraycopy(Kind.values(), startIndex, reHairKinds, 0, num);
		return reHairKinds;
	}

	/**
	 * List index 0 is the ones digit and higher indexes are higher places. Every view is first
	 * hidden and its image cleared.
	 */
	public static boolean setNumberImg(long bigNum, List<ImageView> placeValueImgViews, boolean isTop) {
		if (placeValueImgViews == null || placeValueImgViews.size() <= 0) {
			return false;
		}

		int[] num = new int[placeValueImgViews.size()];
		for (int i = 0; i < placeValueImgViews.size(); i++) {
			// 初期化しておく
			placeValueImgViews.get(i).setVisibility(View.GONE);
			placeValueImgViews.get(i).setImageResource(0);
			//各桁の値を取得
			num[i] = (int)(bigNum % (long)Math.pow(10, i + 1) / (long)Math.pow(10, i));
		}

		boolean isShowRank = false;
		for (int i = placeValueImgViews.size() - 1; i >= 0 ; i--) {
			ImageView placeValueImgView = placeValueImgViews.get(i);
			if(num[i] > 9) {
				return false;
			}
			// With isTop set, every place shows, including leading zeros. Otherwise leading zeros
			// stay hidden, but the ones place always shows, so 0 displays as a single 0.
			if (isTop) {
				placeValueImgView.setImageResource(numImageIdArray[num[i]]);
				placeValueImgView.setVisibility(View.VISIBLE);
			} else if (num[i] != 0) {
				placeValueImgView.setImageResource(numImageIdArray[num[i]]);
				placeValueImgView.setVisibility(View.VISIBLE);
				isShowRank = true;
			} else if (isShowRank || i == 0) {
				// 上の位が存在していなければ表示しない。
				placeValueImgView.setImageResource(numImageIdArray[num[i]]);
				placeValueImgView.setVisibility(View.VISIBLE);
			}
		}
		return true;
	}

	/**
	 * ディレクトリパス。
	 */
	public static String getDirPath() {
		return FileRw.getExtDirPath() + "/baldParadise";
	}

	public static void recalcSaveData(Context context) {
		Kind[] kinds = Kind.values();
		long totalEp = 0;
		// The loop starts at index 1, so the first Kind adds no EP; each kind adds its stored
		// count times its EP value.
		for (int i = 1; i < kinds.length; i++) {
			Kind kind = kinds[i];
			totalEp += (long)PrefUtil.getInt("ihen" + kind.toString(), "pref_bald_paradise_for_saitou_status", context) * kind.getEp();
		}
		// 累計EPからレベルと残りEPを求める
		int lv = 1;
		// Pays for each level in turn until the remainder can't cover the next one. For example,
		// 100 EP pays 60 for level 1, leaving 40, which is less than level 2's 90, so the result
		// is level 2 with 40 EP.
		while (true) {
			long levelupEp = getLevelupEp(lv);
			if (totalEp >= levelupEp) {
				totalEp -= levelupEp;
			} else {
				break;
			}
			lv++;
		}
		PrefUtil.setInt(lv, "ihl", "pref_bald_paradise_for_saitou_status", context);
		PrefUtil.setInt((int)totalEp, "ihep", "pref_bald_paradise_for_saitou_status", context);
		// Each of the keys itt1 to itt7 is set to 1 whatever the totals are.
		PrefUtil.setInt(1, "itt1", "pref_bald_paradise_for_saitou_status", context);
		PrefUtil.setInt(1, "itt2", "pref_bald_paradise_for_saitou_status", context);
		PrefUtil.setInt(1, "itt3", "pref_bald_paradise_for_saitou_status", context);
		PrefUtil.setInt(1, "itt4", "pref_bald_paradise_for_saitou_status", context);
		PrefUtil.setInt(1, "itt5", "pref_bald_paradise_for_saitou_status", context);
		PrefUtil.setInt(1, "itt6", "pref_bald_paradise_for_saitou_status", context);
		PrefUtil.setInt(1, "itt7", "pref_bald_paradise_for_saitou_status", context);
	}

	/**
	 * The cost rises by a different step in each band, and the bands meet: level 12 costs
	 * 100*6+210 = 810 and level 13 costs 150+810 = 960. Level 199 costs 28860, and from level 200
	 * each level adds 8000, so level 200 costs 36860.
	 */
	public static int getLevelupEp(int lv) {
		if (lv < 7) {
			return 30 * lv + 30;
		} else if (lv < 13) {
			return 100 * (lv - 6) + 210;
		} else if (lv < 200) {
			return 150 * (lv - 12) + 810;
		} else {
			return 8000 * (lv - 199) + 28860;
		}
	}
}
