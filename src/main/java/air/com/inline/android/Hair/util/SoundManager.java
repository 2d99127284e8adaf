/*
 * Supplies BaseSoundManager with nine sound-effect resources, played on the music stream. Each
 * public constant, from CLICK at 0 to CHOICE2 at 8, is a position in the getResourceList array, so
 * TopActivity's play(CLICK) plays se1.
 */
package air.com.inline.android.Hair.util;

import air.com.inline.android.Hair.R;

import android.content.Context;
import android.media.AudioManager;

import jp.tu.fw.sound.BaseSoundManager;

/**
 * SoundPoolを管理する
 */
public class SoundManager extends BaseSoundManager
{
	/** ボタンクリック時 */
	public static final int CLICK = 0;
	/** シャンプー */
	public static final int SHAMPOO = 1;
	/** 薬を飲む */
	public static final int EAT = 2;
	/**
	 * CHOICE selects se4 at position 3, while HAIR at 4 selects se4_petit1017.
	 */
	public static final int CHOICE = 3;
	/** 選択(髪の毛を生やす) */
	public static final int HAIR = 4;
	/** 選択(アイテムを購入する) */
	public static final int ITEM = 5;
	/** レベルアップ */
	public static final int LEVEL = 6;
	/** シャッター音 */
	public static final int CAMERA = 7;
	/**
	 * CHOICE2 selects the last entry, se5_kisekae1017_1.
	 */
	public static final int CHOICE2 = 8;
	
	public SoundManager(Context context)
	{
		super(context);
		
	}

	@Override
	protected int getSoundSource() {
		return AudioManager.STREAM_MUSIC;
	}

	@Override
	protected int[] getResourceList()
	{
		// Adding or reordering entries shifts which resource each constant plays.
		return new int[] {
			R.raw.se1,
			R.raw.se1_shampoo1017,					// シャンプー
			R.raw.se2_mogu1017,						// 薬を飲む
			R.raw.se4,
			R.raw.se4_petit1017,
			R.raw.gift,								// ギフトボックス
			R.raw.lvup,								// レベルアップ
			R.raw.se3_shutter1017,					// シャッター音
			R.raw.se5_kisekae1017_1				    // 着替え音
		};
	}
}
