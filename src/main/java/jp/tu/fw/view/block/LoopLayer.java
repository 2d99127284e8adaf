/*
 * Moves a MoveLayer one cell pitch per move() call in moveDirection. It wraps dspMargin on each
 * axis on its own when it passes moveLimitUpper or moveLimitLower. Both constructors only forward
 * to MoveLayer.
 */
package jp.tu.fw.view.block;

import android.widget.LinearLayout;

import air.com.inline.android.Hair.BaseActivity;
import jp.tu.fw.dto.IntPairDto;

/**
 * ループするレイヤークラス
 */
public class LoopLayer extends MoveLayer
{
  public LoopLayer(
      LinearLayout base,
      int[][][] blockMMC,
      int baseColor,
      int lineColor,
      IntPairDto basePos,
      int blockSize,
      int margin,
      IntPairDto scrBlockSize,
      BaseActivity activity)
  {
    super(
        base,
        blockMMC,
        baseColor,
        lineColor,
        basePos,
        blockSize,
        margin,
        scrBlockSize,
        activity);
  }

  public LoopLayer(
      LinearLayout base,
      int[][][] pattern,
      IntPairDto basePos,
      int blockSize,
      int margin,
      IntPairDto scrBlockSize,
      BaseActivity activity)
  {
    super(
        base,
        pattern,
        basePos,
        blockSize,
        margin,
        scrBlockSize,
        activity);
  }

  /*
   * 移動させ、移動範囲を超えたら反対側の端へ戻す
   */
  @Override
  protected void move()
  {
    // Each direction component scales the pitch: direction (-1,0) with unit 22 moves x by -22 and
    // leaves y unchanged.
    dspMargin.x += unit * moveDirection.x;
    dspMargin.y += unit * moveDirection.y;

    // 上、左方向の処理
    if(dspMargin.x < moveLimitUpper.x)
    {
      dspMargin.x = moveLimitLower.x;
    }
    // 下、右方向の処理
    else if(dspMargin.x > moveLimitLower.x)
    {
      dspMargin.x = moveLimitUpper.x;
    }

    // 上、左方向の処理
    if(dspMargin.y < moveLimitUpper.y)
    {
      dspMargin.y = moveLimitLower.y;
    }
    // 下、右方向の処理
    else if(dspMargin.y > moveLimitLower.y)
    {
      dspMargin.y = moveLimitUpper.y;
    }
  }
}
