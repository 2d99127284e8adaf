/*
 * Moves a view by dragging. The constructor records the first touch point and the view's starting
 * top and left margins. setMargin shifts the view by the finger's offset from that point and keeps
 * it inside its parent. initMargin puts it back at the recorded margins, and init also clears its
 * image and hides it. isMove latches once the finger has gone far enough upward, and checkArrive
 * tests whether the view sits in a set region of its parent.
 */
package air.com.inline.android.Hair.util;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;

public class TouchMoveDto{
	public View view;
	public float initTouchX;
	public float initTouchY;
	public int marginTop;
	public int marginLeft;
	private boolean moveFlg;
	
	public TouchMoveDto(View view, float initTouchX, float initTouchY){
		this.view = view;
		this.initTouchX = initTouchX;
		this.initTouchY = initTouchY;
		MarginLayoutParams mlp = (MarginLayoutParams)view.getLayoutParams();
		this.marginTop = mlp.topMargin;
		this.marginLeft = mlp.leftMargin;
		this.moveFlg = false;
	}
	/**
	 * Each call measures from the recorded start, not from the last position. For example, a start
	 * left margin of 100, a first touch at x 50 and a touch now at x 80 give a left margin of 130
	 * before clamping.
	 */
	public void setMargin(float touchedX, float touchedY){
		MarginLayoutParams mlp = (MarginLayoutParams)view.getLayoutParams();
		int nextXMove = (int)(touchedX - this.initTouchX);
		int nextYMove = (int)(touchedY - this.initTouchY);
		mlp.leftMargin = this.marginLeft + nextXMove;
		mlp.topMargin = this.marginTop + nextYMove;
		
		// 縦方向で範囲外に出ていないかチェック
	    View parent = (View)view.getParent();
	    // Keeps the view's bottom edge inside the parent; the left check below does the same for
	    // the right edge.
	    int maxTopMargin = parent.getHeight() - view.getHeight();
		if(mlp.topMargin < 0){
			mlp.topMargin = 0;
		}else if(mlp.topMargin > maxTopMargin){
			mlp.topMargin = maxTopMargin;
		}
		// 横方向で範囲外に出ていないかチェック
		int maxLeftMargin = parent.getWidth() - view.getWidth();
		if(mlp.leftMargin < 0){
			mlp.leftMargin = 0;
		}else if(mlp.leftMargin > maxLeftMargin){
			mlp.leftMargin = maxLeftMargin;
		}
		view.setLayoutParams(mlp);
	}
	public void init(){
		this.initMargin();
		((ImageView)view).setImageBitmap(null);
		view.setVisibility(View.GONE);
	}
	public void initMargin(){
		MarginLayoutParams mlp = (MarginLayoutParams)view.getLayoutParams();
		mlp.leftMargin = this.marginLeft;
		mlp.topMargin = this.marginTop;
		view.setLayoutParams(mlp);
	}
	/**
	 * Turns margins into fractions of the parent's size. For example, a left margin of 400 in a
	 * width of 1000 gives 0.4, which is in range; the top fraction must also be above 0.63.
	 */
	public boolean checkArrive(){
		MarginLayoutParams mlp = (MarginLayoutParams)view.getLayoutParams();
		View parent = (View)view.getParent();
		double leftRate = (double)mlp.leftMargin / (double)parent.getWidth();
		double topRate = (double)mlp.topMargin / (double)parent.getHeight();
		if(leftRate > 0.3 && leftRate < 0.5 && topRate > 0.63){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * rangeY is positive when the finger has moved up. For example, with a view height of 200, a
	 * first touch at y 500 and a touch now at 390, the range is 110, which is above 100, so the
	 * result is true. The flag is set in isMove and in the constructor only, so once true it stays
	 * true.
	 */
	public boolean isMove(float touchedX, float touchedY){
		boolean retFlg = false;
		float rangeY = this.initTouchY - touchedY;
		double initY = view.getHeight() * 0.5;
		if(true == this.moveFlg || rangeY > (float)initY){
			retFlg = true;
			this.moveFlg = true;
		}
		return retFlg;
	}
	public boolean getMoveFlg(){
		return this.moveFlg;
	}
}
