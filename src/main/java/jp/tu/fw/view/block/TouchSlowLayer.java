/*
 * Gives a block layout touch dragging plus a simple inertial glide after release. onTouch tracks
 * the finger, moves the layout in whole blocks and, through setMaxSpeed and calcSpeed, averages
 * the sampled swipe velocity. On ACTION_UP that average becomes speed and moveDirection. Each
 * later count call advances dspMargin by that speed, clamps it to the move limits and applies
 * friction, while redraw pushes dspMargin into the layout margins. speed, direction and margin are
 * the state shared by touch handling and the periodic count/redraw cycle; stop zeroes speed to end
 * the glide.
 */
package jp.tu.fw.view.block;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Date;

import air.com.inline.android.Hair.BaseActivity;
import jp.tu.fw.dto.IntPairDto;

/**
 * タッチで自動的にスライド可能なレイアウト
 * 慣性の処理は簡易だが入っている
 *
 */
public class TouchSlowLayer extends TouchMoveLayer {

	/** 速度 */
	protected IntPairDto speed;
	/** 摩擦係数 */
	private double frictionalRate = 1.0;
	/** 速度係数(スライド速度に対してかける係数) */
	private int speedRate = 20;
	/** 最大速度係数 */
	private int maxSpeedRate = 10;
	/** 過去の最大速度位置を入れておく */
	private IntPairDto maxSpeed;
	/** 前回のスライド位置 */
	private float beforePosX;
	/** 前回のスライド位置 */
	private float beforePosY;
	/** 前回の時刻 */
	private Date beforeDate;
	/** 平均用のスライド回数 */
	private int sumCnt ;
	/** 平均用のスライド速度 */
	private IntPairDto sumSpeed ;
	/** 0の回数 */
	private int zeroCnt ;

	public TouchSlowLayer(LinearLayout layout, int[][][] blockTable,
			int blockSize, int imageNum, IntPairDto imageNumPerBlock,
			int blockNum, int unit, IntPairDto moveLimit,
			BaseActivity activity) {
		super(layout, blockTable, blockSize, imageNum, imageNumPerBlock,
				blockNum, unit, moveLimit, activity);

		this.init();
	}

	public TouchSlowLayer(LinearLayout layout, int[][][] blockTable,
			IntPairDto imageSize, int imageNum, int unit, IntPairDto moveLimit,
			BaseActivity activity) {
		super(layout, blockTable, imageSize, imageNum, unit, moveLimit, activity);
		this.init();
	}

	private void init(){
		this.speed = new IntPairDto();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int dspX, dspY;
		float x, y;
		Date now = new Date();

		x = event.getRawX();
		y = event.getRawY();
		// On every path the before* fields are refreshed after the switch, so the next calcSpeed
		// measures only the interval since this event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.logger.outi("[down] "+"x="+x+", y="+y+", time="+now.getTime()+" in touch");

			// Resets all velocity tracking so samples from an earlier swipe or glide do not leak
			// into this one; maxSpeed null makes the first setMaxSpeed call seed the sums and
			// sumCnt.
			this.speed.x = 0;
			this.speed.y = 0;
			this.maxSpeed = null;
			this.sumSpeed = new IntPairDto();
			this.sumCnt = 0;
			this.zeroCnt = 0;
			
			this.beforePosX = x;
			this.beforePosY = y;
			this.beforeDate = (Date)now.clone();
			
			// startPos and touchX/Y are the anchor that MOVE and UP offsets are measured from.
			this.startPos = this.calcBlockNum(this.dspMargin);
			this.touchX = x;
			this.touchY = y;
			this.setLayout(1);
			break;
		case MotionEvent.ACTION_MOVE:
			this.logger.outi("[move] "+"x="+x+", y="+y+", time="+now.getTime()+" in touch");

			this.setMaxSpeed(x, y, now);
			
			// Converts the drag distance into whole blocks, rounding to nearest, e.g. 75px with
			// blockSize 50 is 1.5, which rounds to 2 blocks.
			dspX = Math.round((x-this.touchX)/this.blockSize);
			dspY = Math.round((y-this.touchY)/this.blockSize);
			this.setPosition(dspX+this.startPos.x, dspY+this.startPos.y);
			this.setLayout(1);
			break;
		case MotionEvent.ACTION_UP:
			this.logger.outi("[up  ] "+"x="+x+", y="+y+", time="+now.getTime()+" in touch");

			// The final sample is recorded first; because setMaxSpeed always leaves sumCnt at 1 or
			// more after a DOWN, the average below divides by at least 1.
			this.setMaxSpeed(x, y, now);
			// 平均を取る
			this.speed.x = this.sumSpeed.x / this.sumCnt;
			this.speed.y = this.sumSpeed.y / this.sumCnt;

			this.changeLimit(this.speed);
			
			this.logger.outi("speed x="+this.speed.x+", y="+this.speed.y);
			// The sign is kept in moveDirection and speed holds only the magnitude, which is what
			// count expects.
			this.setMoveDirection(((this.speed.x<0)?-1:1),((this.speed.y>=0)?1:-1));

			this.speed.x = Math.abs(this.speed.x);
			this.speed.y = Math.abs(this.speed.y);

			// タッチにより移動した分を反映させる
			dspX = Math.round((x-this.touchX)/this.blockSize);
			dspY = Math.round((y-this.touchY)/this.blockSize);
			this.logger.outi("dsp x="+dspX+", y="+dspY);
			this.setPosition(dspX+this.startPos.x, dspY+this.startPos.y);
			// After snapping to the drag's final block position, any remaining motion comes from
			// count using speed.
			this.setLayout(0);
			break;

		default:
			this.logger.outi("[defa] "+"x="+x+", y="+y+", time="+now.getTime()+" in touch");
			// For any other action, such as a cancel, the layout returns to where the drag
			// started.
			this.setPosition(this.startPos.x, this.startPos.y);
			this.setLayout(0);
			break;
		}

		this.beforePosX = x;
		this.beforePosY = y;
		this.beforeDate = (Date)now.clone();

		return true;
	}

	/**
	 * スライド速度が最大の時の速度を設定する
	 * @param x
	 * @param y
	 * @param now
	 */
	private void setMaxSpeed(float x, float y, Date now){

		IntPairDto calSpeed = this.calcSpeed(x, y, now);
		
		// First sample after DOWN: the max and the running average are both seeded from it.
		if( this.maxSpeed == null ){
			// 初期値
			this.zeroCnt = 0;
			this.maxSpeed = calSpeed;
			this.sumSpeed.set(calSpeed);
			this.sumCnt = 1;
		} else if( calSpeed.x==0 && calSpeed.y==0 ){
			// 0の場合
			this.zeroCnt++;
			// 0の連続が一定回数以上続いた場合は速度0とする
			if( this.zeroCnt > 3 ) {
				this.maxSpeed.set(calSpeed);
				this.sumSpeed.set(calSpeed);
				this.logger.outi("[too many times stop] "+"x="+this.maxSpeed.x+", y="+this.maxSpeed.y);
			}

			// A zero sample more than 100ms after the previous event means the finger paused, so
			// the sums are cleared; sumCnt stays, but the next nonzero sample finds a zero sum and
			// restarts the count at 1.
			if( now.getTime()-this.beforeDate.getTime() > 100 ){
				// 100msを超えたら速度0とする
				this.maxSpeed.set(calSpeed);
				this.sumSpeed.set(calSpeed);

				this.logger.outi("[too long time stop] "+"x="+this.maxSpeed.x+", y="+this.maxSpeed.y);
			}
		} else {
			// 0ではない場合
			this.zeroCnt = 0;

			// Averaging restarts when the sums are empty or the swipe reverses on an axis, so a
			// back-and-forth drag only averages its last leg.
			if( (this.sumSpeed.x==0 && this.sumSpeed.y==0) ||
				(this.sumSpeed.x!=0 && this.sumSpeed.x*calSpeed.x<0) ||
				(this.sumSpeed.y!=0 && this.sumSpeed.y*calSpeed.y<0) ){

				// 新しく集計を始めるかどうかの判定
				this.sumSpeed.set(calSpeed);
				this.sumCnt = 1;
			} else {
				// Samples that move on only one axis are not added to the average.
				if( calSpeed.x!=0 && calSpeed.y!=0 ){
					// 平均取る用に値を集計
					this.sumSpeed.plus(calSpeed);
					this.sumCnt++;
				}
			}
			
			if( this.maxSpeed.x==0 || this.maxSpeed.x*calSpeed.x<0 ){
				// 最初か反対方向に入力があった場合
				this.maxSpeed.x = calSpeed.x;
			} else if( Math.abs(this.maxSpeed.x) < Math.abs(calSpeed.x) ){
				// 前よりも速い場合は格納
				this.maxSpeed.x = calSpeed.x;
			}
			
			if( this.maxSpeed.y==0 ||this.maxSpeed.y*calSpeed.y<0 ){
				// 最初か反対方向に入力があった場合
				this.maxSpeed.y = calSpeed.y;
			} else if( Math.abs(this.maxSpeed.y) < Math.abs(calSpeed.y) ){
				// 前よりも速い場合は格納
				this.maxSpeed.y = calSpeed.y;
			}
			
		}

		// Peak values under one unit are treated as no motion.
		if( Math.abs(this.maxSpeed.x) < this.unit ) this.maxSpeed.x = 0;
		if( Math.abs(this.maxSpeed.y) < this.unit ) this.maxSpeed.y = 0;
		
		this.logger.outi("[setMaxSpeed] "+"x="+this.maxSpeed.x+", y="+this.maxSpeed.y);
	}
	
	/**
	 * 前回の値と比較して現在の速度を設定する
	 */
	private IntPairDto calcSpeed(float x, float y, Date now){

		IntPairDto calSpeed = new IntPairDto();

		long nowTime = 0; // 経過時間(ms)

		nowTime = now.getTime()-this.beforeDate.getTime();
		// 時間差が無いのに処理はしない
		if( nowTime<=0 ) return calSpeed;
		
		calSpeed.x = Math.round((x-this.beforePosX)/nowTime*this.speedRate); // 速度x
		calSpeed.y = Math.round((y-this.beforePosY)/nowTime*this.speedRate); // 速度y
		
		this.logger.outi("[calcSpeed1] "+"x="+calSpeed.x+", y="+calSpeed.y);

		this.changeLimit(calSpeed);
		
		this.logger.outi("[calcSpeed2] "+"x="+calSpeed.x+", y="+calSpeed.y);

		return calSpeed;
	}
	private void changeLimit( IntPairDto calSpeed ){
		// 範囲を制限する
		int unit2 = Math.round(this.unit/2);
		// Per axis, magnitudes from unit2 up to just below unit are raised to unit and those above
		// unit*maxSpeedRate are capped; smaller ones stay. With unit 10: 4 stays 4, 6 becomes 10,
		// 150 becomes 100, and -7 becomes -10.
		if( calSpeed.x > 0 ){
			// プラスの場合
			if( calSpeed.x >= unit2 && calSpeed.x < this.unit ) calSpeed.x = this.unit;
			else if( calSpeed.x > this.unit*this.maxSpeedRate ) calSpeed.x = this.unit*this.maxSpeedRate;
		} else if( calSpeed.x < 0 ){
			// マイナスの場合
			if( calSpeed.x <= -unit2 && calSpeed.x > -this.unit ) calSpeed.x = -this.unit;
			else if( calSpeed.x < -this.unit*this.maxSpeedRate ) calSpeed.x = -this.unit*this.maxSpeedRate;
		}
		if( calSpeed.y > 0 ){
			// プラスの場合
			if( calSpeed.y >= unit2 && calSpeed.y < this.unit ) calSpeed.y = this.unit;
			else if( calSpeed.y > this.unit*this.maxSpeedRate ) calSpeed.y = this.unit*this.maxSpeedRate;
		} else if( calSpeed.y < 0 ){
			// マイナスの場合
			if( calSpeed.y <= -unit2 && calSpeed.y > -this.unit ) calSpeed.y = -this.unit;
			else if( calSpeed.y < -this.unit*this.maxSpeedRate ) calSpeed.y = -this.unit*this.maxSpeedRate;
		}

	}
	
	/** 再描画処理 */
	@Override
	public void redraw(){
		LinearLayout.LayoutParams imlp;

		imlp = (LinearLayout.LayoutParams)this.layout.getLayoutParams();
		// dspMargin is applied as the left and top margins; right and bottom stay 0.
		imlp.setMargins(this.dspMargin.x, this.dspMargin.y, 0, 0);

		this.layout.setLayoutParams(imlp);
	}
	
	/** 画像位置の調整   */
	@Override
	public void count( boolean moveRoot ) {
		// 移動させる
		// 移動方向を反映させる
		int dspMoveX = 0;
		int dspMoveY = 0;

		if( this.speed.x != 0 || this.speed.y != 0 ) {
			this.logger.outi("speed in count x="+this.speed.x+", y="+this.speed.y);

			// Integer division counts whole units in the speed, e.g. speed 25 with unit 10 moves 2
			// units (20px) times the direction sign; a speed below unit moves nothing.
			dspMoveX = Math.round(this.speed.x / this.unit);
			dspMoveY = Math.round(this.speed.y / this.unit);
			
			this.dspMargin.x += this.unit*dspMoveX * this.moveDirection.x;
			this.dspMargin.y += this.unit*dspMoveY * this.moveDirection.y;

			// Past a limit, changeMoveDirection gets -1 for the axis that hit it and 1 for the
			// other, and the margin is clamped to that limit.
			if (this.dspMargin.x < this.moveLimitUpper.x) {
				this.logger.outd("****************************** reach left [in move]");
				this.changeMoveDirection(-1, 1);
				this.dspMargin.x = this.moveLimitUpper.x;
			} else if (this.dspMargin.x > this.moveLimitLower.x) {
				this.logger.outd("****************************** reach right [in move]");
				this.changeMoveDirection(-1, 1);
				this.dspMargin.x = this.moveLimitLower.x;	
			}

			if (this.dspMargin.y < this.moveLimitUpper.y) {
				this.logger.outd("****************************** reach top [in move]");
				this.changeMoveDirection(1, -1);
				this.dspMargin.y = this.moveLimitUpper.y;
			} else if (this.dspMargin.y > this.moveLimitLower.y) {
				this.logger.outd("****************************** reach bottom [in move]");
				this.changeMoveDirection(1, -1);
				this.dspMargin.y = this.moveLimitLower.y;	
			}
		
			// 摩擦により次回速度を計算
			double nextSpeedX = this.speed.x * this.frictionalRate;
			double nextSpeedY = this.speed.y * this.frictionalRate;
			// Truncating toward zero keeps friction from ever raising the magnitude.
			if( nextSpeedX<0 ){
				this.speed.x = (int)Math.ceil(nextSpeedX);
			} else {
				this.speed.x = (int)Math.floor(nextSpeedX);
			}
			if( nextSpeedY<0 ){
				this.speed.y = (int)Math.ceil(nextSpeedY);
			} else {
				this.speed.y = (int)Math.floor(nextSpeedY);
			}
			this.logger.outi("speed in count2 x="+this.speed.x+", y="+this.speed.y);
		}
	}
	
	public void stop(){
		// With speed zero, count skips all movement.
		this.speed.x = 0;
		this.speed.y = 0;
	}
}
