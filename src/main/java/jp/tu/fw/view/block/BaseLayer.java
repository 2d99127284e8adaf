/*
 * Builds a grid of plain Views inside a given base layout and converts between cell indices and
 * pixel positions. Both constructors call init to store colors and sizes and derive the cell
 * pitch. They then call setLayer, which builds a vertical layout of horizontal rows whose margins
 * let the line color show between cells. Cells are kept in layerArray as [column][row], and count
 * and redraw are empty hooks for subclasses.
 */
package jp.tu.fw.view.block;

import android.view.View;
import android.widget.LinearLayout;

import air.com.inline.android.Hair.BaseActivity;
import jp.tu.fw.dto.IntPairDto;
import jp.tu.fw.log.ILogger;
import jp.tu.fw.log.LogNoWrite;

/**
 * セルの集合体を表現するクラス<br>
 * 移動・計算・表示など
 */
public class BaseLayer
{
  /**　ロガーObject */
  protected ILogger logger = null;

  /** セルを表すView配列 */
  protected View[][] layerArray;

  /** ゲームエリア */
  protected LinearLayout base;
  /**
   * Inner grid container made by setLayer and added to base; subclasses reposition it through its
   * layout margins.
   */
  protected LinearLayout layout;

  /** セルの数の配列 */
  protected IntPairDto blockNum;

  /** セルの色 */
  protected int lineColor, blockColor;

  /** セルの大きさ */
  protected int blockSize, lineSize;

  /** 基準のx,yピクセル */
  protected IntPairDto basePos;

  /** セルの幅/高さ */
  protected int unit;

  /** アクティビティObject */
  protected BaseActivity activity;

  /**
   * コンストラクタ<br>
   * 動的にセルの形を与えるパターンはこちらを利用
   * @param layout
   * @param num
   * @param baseColor
   * @param lineColor
   * @param blockColor
   * @param basePos
   * @param blockSize
   * @param lineSize
   * @param activity
   */
  public BaseLayer(
      LinearLayout layout,
      IntPairDto num,
      int baseColor,
      int lineColor,
      int blockColor,
      IntPairDto basePos,
      int blockSize,
      int lineSize,
      BaseActivity activity)
  {
    // init must run before setLayer, which reads the activity, colors and sizes and the basePos
    // object that init creates.
    init(layout, lineColor, blockColor, blockSize, lineSize, activity);

    this.blockNum = num;
    setLayer(baseColor, basePos);
  }

  /**
   * コンストラクタ<br>
   * 固定のセル型を利用する場合はこちらを用いる
   * @param layout
   * @param shape
   * @param baseColor
   * @param lineColor
   * @param blockColor
   * @param basePos
   * @param blockSize
   * @param lineSize
   * @param activity
   */
  public BaseLayer(
      LinearLayout layout,
      int[][] shape,
      int baseColor,
      int lineColor,
      int blockColor,
      IntPairDto basePos,
      int blockSize,
      int lineSize,
      BaseActivity activity)
  {
    init(layout, lineColor, blockColor, blockSize, lineSize, activity);

    // Only the dimensions of shape are used: its outer length becomes the column count and
    // shape[0].length the row count, so an empty shape throws here.
    this.blockNum = new IntPairDto(shape.length, shape[0].length);
    setLayer(baseColor, basePos);
  }

  /**
   * 初期化メソッド
   * @param base
   * @param lineColor
   * @param blockColor
   * @param blockSize
   * @param lineSize
   * @param activity
   */
  private void init(
      LinearLayout base,
      int lineColor,
      int blockColor,
      int blockSize,
      int lineSize,
      BaseActivity activity)
  {
    logger = new LogNoWrite();

    this.base = base;
    this.lineColor = lineColor;
    this.blockColor = blockColor;

    this.blockSize = blockSize;
    this.lineSize = lineSize;
    
    this.activity = activity;

    // Pitch from one cell to the next: blockSize 20 and lineSize 2 give 22 pixels.
    this.unit = this.blockSize + this.lineSize;

    this.basePos = new IntPairDto();
  }

  /**
   * レイヤー設定メソッド
   * @param baseColor
   * @param basePos
   */
  private void setLayer(int baseColor, IntPairDto basePos)
  {
    // レイヤーObjectを生成
    layerArray = new View[blockNum.x][blockNum.y];

    // ゲームのベースの背景色をセット
    base.setBackgroundColor(baseColor);

    // セルを並べるレイアウトを生成
    layout = new LinearLayout(activity);
    LinearLayout.LayoutParams layoutLL =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    // With a null basePos the grid gets no offset margin, and this.basePos keeps whatever
    // IntPairDto's constructor gave it.
    if(basePos != null)
    {
      this.basePos.set(basePos);
      layoutLL.setMargins(basePos.x, basePos.y, 0, 0);
    }

    layout.setLayoutParams(layoutLL);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setBackgroundColor(lineColor);

    // The outer loop builds one row per blockNum.y and the inner loop one column per blockNum.x;
    // reading layerArray[0] needs at least one column.
    for(int i = 0; i < layerArray[0].length; i++)
    {
      LinearLayout blockBaseLL = new LinearLayout(activity);
      blockBaseLL.setLayoutParams(
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT));
      blockBaseLL.setOrientation(LinearLayout.HORIZONTAL);
      blockBaseLL.setBackgroundColor(lineColor);

      for(int j = 0; j < layerArray.length; j++)
      {
        View block = new View(activity);
        LinearLayout.LayoutParams blockLL =
            new LinearLayout.LayoutParams(blockSize, blockSize);
        // Left and top margins go only on the first column and row, right and bottom on every
        // cell, so each gap is lineSize wide. Three columns of 20 with lineSize 2 make a row 2 + 3
        // × 22 = 68 pixels wide.
        blockLL.setMargins(
            (j == 0 ? lineSize : 0),
            (i == 0 ? lineSize : 0),
            lineSize,
            lineSize);

        block.setLayoutParams(blockLL);
        block.setBackgroundColor(blockColor);
        blockBaseLL.addView(block);

        layerArray[j][i] = block;
      }

      layout.addView(blockBaseLL);
    }
    base.addView(layout);
  }

  /**
   * セルの数から、ピクセルを算出
   * @param x
   * @param y
   * @return
   */
  protected IntPairDto calcPos(int x, int y)
  {
    // Adds the grid offset: basePos (10,5), unit 22 and cell (3,1) give (76,27).
    int posX = basePos.x + unit * x;
    int posY = basePos.y + unit * y;
    return new IntPairDto(posX, posY);
  }

  /**
   * セルの位置をpixelに変換
   * @param x
   * @param y
   * @return
   */
  protected IntPairDto block2pixel(int x, int y)
  {
    // Same scaling as calcPos but without basePos, for offsets relative to the grid.
    return new IntPairDto(x * unit, y * unit);
  }

  /**
   * ピクセルを元にセルの数を算出<br>
   * 端数処理の方法が指定可能
   * @param x
   * @param y
   * @param roundUp
   * @return
   */
  protected IntPairDto calcBlockNum(double x, double y, IntPairDto roundUp)
  {
    IntPairDto returnDto = new IntPairDto();
    
    // A roundUp.x of 0 selects ceiling and any other value floor. With basePos.x 10 and unit 22, x
    // = 60 gives 50 / 22 ≈ 2.27, so 3 or 2.
    if(roundUp.x == 0)
    {
      returnDto.x = (int)Math.ceil((x - basePos.x) / unit);
    }
    else
    {
      returnDto.x = (int)Math.floor((x - basePos.x) / unit);
    }

    if(roundUp.y == 0)
    {
      returnDto.y = (int)Math.ceil((y - basePos.y) / unit);
    }
    else
    {
      returnDto.y = (int)Math.floor((y - basePos.y) / unit);
    }

    return returnDto;
  }

  /**
   * ピクセルを元にセルの数を算出
   * @param pDto
   * @return
   */
  protected IntPairDto calcBlockNum(IntPairDto pDto)
  {
    IntPairDto returnDto = new IntPairDto();
    // Integer division truncates toward zero, so any offset from -21 to 21 with unit 22 yields
    // cell 0.
    returnDto.x = (pDto.x - basePos.x) / unit;
    returnDto.y = (pDto.y - basePos.y) / unit;
    return returnDto;
  }

  /** カウント処理<br>継承先が実装 */
  public void count(boolean resume)
  {}

  /** 画面再描画処理<br>継承先が実装 */
  public void redraw()
  {}
}
