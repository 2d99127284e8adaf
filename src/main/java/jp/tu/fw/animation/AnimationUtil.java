/*
 * Builds Android view animations: each static method creates a new, unstarted Animation from its
 * arguments, sets its duration and sometimes its repeat settings, and returns it. The methods that
 * halve the time and use REVERSE make the given time cover one trip out and back.
 */
package jp.tu.fw.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * アニメーション処理をまとめたユーティリティ
 *
 */
public class AnimationUtil {
	/**
	 * Alias for Animation.INFINITE, so callers can pass it as a repeat count to make an animation
	 * loop without end.
	 */
	public static final int _ETERNAL = Animation.INFINITE;
	
	/**
	 * 点消灯
	 * 1周期内で fromAlphaに始まり、toAlphaで終了する。
	 * 元に戻る１ループがperiod
	 * repeatCountは _ETERNAL も使える
	 */
	public static Animation getSwitchLight(float fromAlpha, float toAlpha, int period, int repeatCount){
		AlphaAnimation anim = new AlphaAnimation(fromAlpha, toAlpha);
		// REVERSE plays the way back as a repeat, so each leg gets half the period: a period of
		// 1000 gives 500 ms each way, and integer division turns 999 into 499.
		anim.setDuration(period/2);
		anim.setRepeatMode(Animation.REVERSE);	// to fromAlpha
		anim.setRepeatCount(repeatCount);
		// Keeps the last alpha on the view after the animation stops instead of snapping back.
		anim.setFillAfter(true);
		return anim;
	}

	/**
	 * 中心から上下左右に拡がって縮む
	 * @param x 左 0 to 1 右 拡縮の中心座標
	 * @param y 上 0 to 1 下 拡縮の中心座標
	 */
	public static Animation getScaleUpDown(float fromXScale, float fromYScale, float toXScale, float toYScale,
			float x,float y,int time, int repeatCount){
		Animation anim = new ScaleAnimation(
				fromXScale, toXScale, fromYScale, toYScale,
				Animation.RELATIVE_TO_SELF, x,
				Animation.RELATIVE_TO_SELF, y);
		anim.setDuration(time/2);
		anim.setRepeatMode(Animation.REVERSE);	// 元に戻す。
		// 1は 元に戻るときも数に含まれてしまう
		if( repeatCount > 0){
			// Each reversed leg counts as one repeat, so n round trips need 2n-1 repeats after the
			// first forward leg: a repeatCount of 3 gives 5 repeats, which is 6 legs.
			anim.setRepeatCount( repeatCount*2-1);
		}else{
			// Zero and negative values pass through unchanged, so _ETERNAL stays endless, and 0
			// plays only the outward leg.
			anim.setRepeatCount( repeatCount);
		}
		return anim;
	}
	
	public static Animation getScaleUp(float fromXScale, float fromYScale, float toXScale, float toYScale,
			float x,float y,int time){
		Animation anim = new ScaleAnimation(
				fromXScale, toXScale, fromYScale, toYScale,
				Animation.RELATIVE_TO_SELF, x,
				Animation.RELATIVE_TO_SELF, y);
		anim.setDuration(time);
		return anim;
	}
	/**
	 * The scale arguments come in a different order from getScaleUp (fromX, toX, fromY, toY), so
	 * they are reordered on the call below.
	 */
	public static Animation getKeepScaleUp(float fromXScale, float toXScale, float fromYScale, float toYScale,
			float x,float y,int time){
		Animation anim = getScaleUp(fromXScale, fromYScale, toXScale, toYScale, x, y, time);
		anim.setFillAfter(true);// 最後の状態を維持
		return anim;
	}

	/**
	 * 中心で回転
	 */
	public static Animation getRotation(int time, int rotateCount){
		// The pivot is the view's center, and with RESTART each repeat starts again at 0 degrees,
		// so the view makes rotateCount + 1 turns in total.
		Animation anim = new RotateAnimation(
				0, 359,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(time);
		anim.setRepeatMode(Animation.RESTART);
		anim.setRepeatCount(rotateCount);
		return anim;
	}
	public static Animation getRotationReverse(float fromDegree, float toDegree, float pivotX, float pivotY, int time, int rotateCount){
		Animation anim = new RotateAnimation(fromDegree, toDegree, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
		anim.setDuration(time/2);
		anim.setRepeatMode(Animation.REVERSE);	// to fromDegree
		// 1は 元に戻るときも数に含まれてしまう
		if( rotateCount > 0){
			anim.setRepeatCount( rotateCount*2-1);
		}else{
			anim.setRepeatCount( rotateCount);
		}
		return anim;
	}
	public static Animation getRotationNoReverse(float fromDegree, float toDegree, float pivotX, float pivotY, int time){
		Animation anim = new RotateAnimation(fromDegree, toDegree, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
		anim.setDuration(time);
		return anim;
	}

	public static Animation getTranslate(float x, float x2, float y, float y2, int time){
		// The start X is a fraction of the view's own width and the end X a fraction of the
		// parent's width, and Y is handled the same way.
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,	x,
				Animation.RELATIVE_TO_PARENT,x2,
				Animation.RELATIVE_TO_SELF,	y,
				Animation.RELATIVE_TO_PARENT,y2);
		anim.setDuration(time);
		return anim;
	}

	public static Animation getTranslateX(float x, float x2, float y, int time){
		// Y stays at y times the view's height the whole time, so only X moves.
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,	x,
				Animation.RELATIVE_TO_PARENT,x2,
				Animation.RELATIVE_TO_SELF,	y,
				Animation.RELATIVE_TO_SELF,y);
		anim.setDuration(time);
		return anim;
	}

	public static Animation getTranslateY(float x, float y, float y2, int time){
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,	x,
				Animation.RELATIVE_TO_SELF,x,
				Animation.RELATIVE_TO_SELF,	y,
				Animation.RELATIVE_TO_PARENT,y2);
		anim.setDuration(time);
		return anim;
	}

	/**
	 * 親からの相対座標で指定 -1〜1 
	 */
	public static Animation getTranslate2(float x, float y, float x2, float y2, int time){
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,	x,
				Animation.RELATIVE_TO_PARENT,x2,
				Animation.RELATIVE_TO_PARENT,	y,
				Animation.RELATIVE_TO_PARENT,y2);
		anim.setDuration(time);
		return anim;
	}

	public static Animation getAlpha(float alpha, float alpha2, int time){
		// Has no repeat and no fill, so the view goes back to its own alpha when time ms have
		// passed.
		AlphaAnimation anim = new AlphaAnimation(alpha,alpha2);
		anim.setDuration(time);
		return anim;
	}
}
