package jp.tu.fw.view.block;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import air.com.inline.android.Hair.BaseActivity;
import jp.tu.fw.dto.IntPairDto;

/**
 * タッチでスライド可能なレイアウト<br>
 * ドラッグした分だけセル単位で移動する（慣性なし）
 *
 */
public class TouchMoveLayer extends MoveLayer implements View.OnTouchListener {

	/** タッチ開始時の位置（セル単位） */
	protected IntPairDto startPos;
	/** タッチ開始時の位置x */
	protected float touchX;
	/** タッチ開始時の位置y */
	protected float touchY;

	/**
	 * The cell size is blockSize and the line between cells unit minus blockSize, so cells lie unit
	 * apart from a base position of (0, 0). moveLimit is the screen size in cells.
	 */
	public TouchMoveLayer(LinearLayout layout, int[][][] blockTable,
			int blockSize, int imageNum, IntPairDto imageNumPerBlock,
			int blockNum, int unit, IntPairDto moveLimit,
			BaseActivity activity) {
		super(layout, blockTable, new IntPairDto(0, 0), blockSize, unit - blockSize, moveLimit, activity);
		// MoveLayer's redraw paints the first shape; subclasses override redraw to only move.
		super.redraw();
	}

	/**
	 * As above, with imageSize.x as the (square) cell size.
	 */
	public TouchMoveLayer(LinearLayout layout, int[][][] blockTable,
			IntPairDto imageSize, int imageNum, int unit, IntPairDto moveLimit,
			BaseActivity activity) {
		super(layout, blockTable, new IntPairDto(0, 0), imageSize.x, unit - imageSize.x, moveLimit, activity);
		super.redraw();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getRawX();
		float y = event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.startPos = this.calcBlockNum(this.dspMargin);
			this.touchX = x;
			this.touchY = y;
			this.setLayout(1);
			break;
		case MotionEvent.ACTION_MOVE:
			this.setPosition(Math.round((x-this.touchX)/this.blockSize)+this.startPos.x,
					Math.round((y-this.touchY)/this.blockSize)+this.startPos.y);
			this.setLayout(1);
			break;
		case MotionEvent.ACTION_UP:
			this.setPosition(Math.round((x-this.touchX)/this.blockSize)+this.startPos.x,
					Math.round((y-this.touchY)/this.blockSize)+this.startPos.y);
			this.setLayout(0);
			break;
		default:
			// タッチ開始位置へ戻す
			this.setPosition(this.startPos.x, this.startPos.y);
			this.setLayout(0);
			break;
		}

		return true;
	}

	/**
	 * 表示位置をセル単位で設定する（移動範囲内に収める）
	 * @param x
	 * @param y
	 */
	protected void setPosition(int x, int y) {
		this.dspMargin = this.calcPos(x, y);

		if (this.dspMargin.x < this.moveLimitUpper.x) {
			this.dspMargin.x = this.moveLimitUpper.x;
		} else if (this.dspMargin.x > this.moveLimitLower.x) {
			this.dspMargin.x = this.moveLimitLower.x;
		}

		if (this.dspMargin.y < this.moveLimitUpper.y) {
			this.dspMargin.y = this.moveLimitUpper.y;
		} else if (this.dspMargin.y > this.moveLimitLower.y) {
			this.dspMargin.y = this.moveLimitLower.y;
		}
	}

	/**
	 * 表示位置をレイアウトに反映する
	 * @param mode 1 while the finger is down, 0 once it is lifted; the margin is set the same way
	 * for both
	 */
	protected void setLayout(int mode) {
		LinearLayout.LayoutParams imlp = (LinearLayout.LayoutParams)this.layout.getLayoutParams();
		imlp.setMargins(this.dspMargin.x, this.dspMargin.y, 0, 0);
		this.layout.setLayoutParams(imlp);
	}
}
