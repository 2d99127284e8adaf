/*
 * A MoveLayer that only shows grid lines. It forwards its arguments to MoveLayer, applies the
 * start position straight to the layout margins, and turns count, redraw and setShape into no-ops.
 */
package jp.tu.fw.view.block;

import android.widget.LinearLayout;

import air.com.inline.android.Hair.BaseActivity;
import jp.tu.fw.dto.IntPairDto;

/**
 * 縦線、横線を表示するレイヤークラス
 */
public class LineLayer extends MoveLayer
{
  public LineLayer(
      LinearLayout base,
      IntPairDto num,
      int lineColor,
      int blockColor,
      IntPairDto basePos,
      int blockSize,
      int margin,
      IntPairDto scrBlockSize,
      BaseActivity activity)
  {
    super(
        base,
        num,
        lineColor,
        blockColor,
        basePos,
        blockSize,
        margin,
        scrBlockSize,
        activity);
  }

  /*
   * 初期位置を設定するメソッド
   */
  @Override
  public void setInitPosition(int x, int y)
  {
    // Called first so the margins read below reflect any change it makes to dspMargin.
    super.setInitPosition(x, y);

    LinearLayout.LayoutParams lp =
        (LinearLayout.LayoutParams)layout.getLayoutParams();

    lp.setMargins(dspMargin.x, dspMargin.y, 0, 0);
    // Setting the params again is what makes the view lay itself out with the new margins.
    layout.setLayoutParams(lp);
  }

  /*
   * counterを一時停止させるメソッド<br>LineLayerの場合は無し
   */
  @Override
  public void count(boolean resume)
  {
    // 無し
  }

  /*
   * 画面の再描画を行うメソッド<br>LineLayerの場合は無し
   */
  @Override
  public void redraw()
  {
    // 無し
  }

  /*
   * セルのパターンを変更するメソッド<br>LineLayerの場合は無し
   */
  @Override
  public void setShape(int[][][] blockMMC)
  {
    // 無し
  }
}
