/*
 * Animates a grid of coloured cells that bounces inside a screen area, and tests whether another
 * moving block's path touches that grid. count and redraw work as a pair. count advances the
 * display and move counters, cycles the shape frame, and calls move when the move counter wraps;
 * move shifts dspMargin one step and reflects it off the limits. redraw then copies dspMargin into
 * the layout margins and repaints the cells from the current frame. isContact and isContact2 turn
 * the mover's corner paths into line equations and intersect them with this layer's edges, then
 * correct the hit by the mover's size to give its top-left position.
 */
package jp.tu.fw.view.block;

import android.widget.LinearLayout;

import air.com.inline.android.Hair.BaseActivity;
import jp.tu.fw.dto.IntPairDto;

/**
 * 動的移動するブロックのレイゴット.
 */
public class MoveLayer extends BaseLayer {

    /**
     * 表示間隔.by count.
     */
    protected int dspSpan;

    /**
     * 移動間隔.by count.
     */
    protected int moveSpan;

    /**
     * 描画カウント.
     */
    protected int dspCnt;

    /**
     * 移動カウント.
     */
    protected int moveCnt;

    /**
     * 移動方向.
     */
    protected IntPairDto moveDirection;

    /**
     * 表示位置マージン.pixel.
     */
    protected IntPairDto dspMargin;

    /**
     * 移動範囲（上）上座標.pixel.
     */
    protected IntPairDto moveLimitUpper;

    /**
     * 移動範囲（下）下座標.pixel.
     */
    protected IntPairDto moveLimitLower;

    /**
     * 画面ブロック数.
     */
    protected IntPairDto screenBlockNum;

    /**
     * 形情報.
     */
    protected int[][][] shapeArray;

    /**
     * 形情報カウンタ.
     */
    protected int shapeCnt;

    /**
     * Constracter Set to Initial Value.
     *
     * @param layout：表示レイアウト
     * @param blockNum：ブロック数
     * @param lineColor：線の色
     * @param blockColor：セルの色
     * @param basePos：ポジション基準位置
     * @param blockSize：ブロックサイズ
     * @param margin：マージン（デザインサイズからの調整）
     * @param scrBlockSize：画面ブロック
     * @param activity：アクティビティ
     */
    public MoveLayer(LinearLayout layout, IntPairDto blockNum, int lineColor, int blockColor, IntPairDto basePos, int blockSize, int margin, IntPairDto scrBlockSize, BaseActivity activity) {
        // Block-count form: no shape frames are passed, so init stores a null shapeArray, redraw
        // never recolours cells and count never advances shapeCnt.
        super(layout, blockNum, 0, lineColor, blockColor, null, blockSize, margin, activity);
        init(null, basePos, scrBlockSize);
    }

    /**
     * Constracter Set to Initial Value.
     *
     * @param layout：表示レイアウト
     * @param shapeArray Integer[][][]：ブロックの色[shape#][Y][X]
     * @param baseColor：ベースの背景色
     * @param lineColor：線の色
     * @param basePos：ポジション基準位置
     * @param blockSize：ブロックサイズ
     * @param margin：マージン（デザインサイズからの調整）
     * @param scrBlockSize：画面ブロック
     * @param activity：アクティビティ
     */
    public MoveLayer(LinearLayout layout, int[][][] shapeArray, int baseColor, int lineColor, IntPairDto basePos, int blockSize, int margin, IntPairDto scrBlockSize, BaseActivity activity) {
        // The first frame fixes the grid dimensions, so later frames must be at least as large on
        // each axis; a null or empty shapeArray throws here before init runs.
        super(layout, shapeArray[0], baseColor, lineColor, 0, null, blockSize, margin, activity);
        init(shapeArray, basePos, scrBlockSize);
    }

    /**
     * Constracter Set to Initial Value.
     *
     * @param layout：表示レイアウト
     * @param shapeArray Integer[][][]：ブロックの色
     * @param basePos：ポジション基準位置
     * @param blockSize：ブロックサイズ
     * @param margin：マージン（デザインサイズからの調整）
     * @param scrBlockSize：画面ブロック数
     * @param activity：アクティビティ
     */
    public MoveLayer(LinearLayout layout, int[][][] shapeArray, IntPairDto basePos, int blockSize, int margin, IntPairDto scrBlockSize, BaseActivity activity) {
        // Same as the previous form, but with zero for both the base colour and the line colour.
        super(layout, shapeArray[0], 0, 0, 0, null, blockSize, margin, activity);
        init(shapeArray, basePos, scrBlockSize);
    }

    /**
     * init set to MoveLayer Parameter.
     *
     * @param shapeArray
     * @param basePos
     * @param scrBlockSize
     */
    private void init(int[][][] shapeArray, IntPairDto basePos, IntPairDto scrBlockSize) {
        this.basePos = basePos;
        // screenBlockNum must be set before setMoveLimitLower below, which reads it; otherwise
        // that call dereferences null.
        this.screenBlockNum = scrBlockSize;
        this.shapeArray = shapeArray;
        // Spans of 1 make every count(false) call wrap both counters to zero, so by default the
        // shape advances and the layer moves on each tick.
        this.setSpan(1, 1);
        this.setMoveLimitUpper(0, 0);
        // With both limits given cell 0, the lower limit is screen size minus layer size, so the
        // layer can travel until its far edge reaches the last screen cell.
        this.setMoveLimitLower(0, 0);
        this.shapeCnt = 0;
        this.dspCnt = 0;
        this.moveCnt = 0;
        // Starts at +1 on both axes; move multiplies it by unit, and changeMoveDirection flips its
        // signs in place.
        this.moveDirection = new IntPairDto(1, 1);
        // Starts at cell (0, 0), the same position as the upper limit; setInitPosition later
        // replaces this object rather than changing it.
        dspMargin = this.calcPos(0, 0);
    }

    /**
     * リドロー処理（オーバライド）.
     */
    @Override
    public void redraw() {

        // 移動カウント
        if (this.moveCnt == 0) {

            // 表示レイアウトのマージンを変更
            LinearLayout.LayoutParams lParamsY = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Only the left and top margins carry the position. They are reapplied only while
            // moveCnt is zero, that is right after a move, after init or after a reset.
            lParamsY.setMargins(dspMargin.x, dspMargin.y, 0, 0);
            layout.setLayoutParams(lParamsY);
        }

        // 表示カウント
        if (this.shapeArray != null && this.dspCnt == 0) {

            // 表示カウンタで形を変える
            for (int y = 0; y < layerArray.length; y++) {
                for (int x = 0; x < layerArray[y].length; x++) {
                    // Colours come from frame shapeCnt indexed [y][x]; a frame smaller than
                    // layerArray on either axis throws ArrayIndexOutOfBoundsException.
                    this.layerArray[y][x].setBackgroundColor(this.shapeArray[this.shapeCnt][y][x]);
                }
            }
        }
    }

    /**
     * カウント処理.
     *
     * @param initFlag
     */
    @Override
    public void count(boolean initFlag) {

        // カウント処理
        if (initFlag) {
            // A reset zeroes all three counters without moving, so the next redraw reapplies the
            // current margin and, with frames present, repaints frame 0.
            this.shapeCnt = 0;
            this.dspCnt = 0;
            this.moveCnt = 0;
        } else {
            // 表示カウント
            this.dspCnt++;

            // Both counters advance before either wrap check, so with moveSpan 3 moveCnt runs 1,
            // 2, 0 and move runs on every third call.
            this.moveCnt++;

            // 表示カウントが表示間隔を超えたか
            if (this.dspCnt >= this.dspSpan) {
                // Zero marks a display tick; both redraw and the shapeCnt step below key on dspCnt
                // being zero.
                this.dspCnt = 0;
            }

            // 移動カウントが移動間隔を超えたか
            if (this.moveCnt >= this.moveSpan) {
                this.moveCnt = 0;
            }

            // 表示カウンタでのインクリメント
            if (this.shapeArray != null && this.dspCnt == 0) {

                // 表示カウンタの増加
                this.shapeCnt++;
                // 表示カウンタが形数を超えたか
                if (this.shapeCnt >= this.shapeArray.length) {
                    // Frames cycle: with three frames, shapeCnt runs 0, 1, 2, 0.
                    this.shapeCnt = 0;
                }
            }

            // 移動カウント
            if (this.moveCnt == 0) {

                // 移動処理
                this.move();
            }
        }
    }

    /**
     * 動的移動処理.
     */
    protected void move() {

        // ブロックの移動
        dspMargin.x += unit * moveDirection.x;
        // Steps by unit times direction, then clamps. E.g. with unit 10, x 95, direction +1 and
        // lower limit 100, x becomes 105, direction x flips to -1 and x is set back to 100.
        dspMargin.y += unit * moveDirection.y;

        // ブロックの移動ﾁｪｯｸ（左⇔右に移動）
        if (dspMargin.x < moveLimitUpper.x) {
            // Only the sign on the axis that overshot is flipped, so a diagonal mover reflects off
            // that side and keeps its other component.
            this.changeMoveDirection(-1, 1);
            dspMargin.x = moveLimitUpper.x;
        } else if (dspMargin.x > moveLimitLower.x) {
            this.changeMoveDirection(-1, 1);
            dspMargin.x = moveLimitLower.x;
        }

        // ブロックの移動ﾁｪｯｸ（上⇔下に移動）
        if (dspMargin.y < moveLimitUpper.y) {
            // Both axes are checked on every move, so reaching a corner flips both signs in one
            // step.
            this.changeMoveDirection(1, -1);
            dspMargin.y = moveLimitUpper.y;
        } else if (dspMargin.y > moveLimitLower.y) {
            this.changeMoveDirection(1, -1);
            dspMargin.y = moveLimitLower.y;
        }
    }

    /**
     * set to 形情報（動的更新用）.
     *
     * @param shapeArray 形情報[][][]
     */
    public void setShape(int[][][] shapeArray) {
        // Stores the reference without resetting shapeCnt; redraw indexes the new array with the
        // current shapeCnt on its next display tick.
        this.shapeArray = shapeArray;
    }

    /**
     * set to 初期表示位置指定関数.
     *
     * @param x：x 座標(マス単位）
     * @param y：y 座標(マス単位）
     */
    public void setInitPosition(int x, int y) {
        // Replaces dspMargin with the position of cell (x, y). It reaches the layout on the next
        // redraw with moveCnt at zero and is clamped to the limits only on the next move.
        this.dspMargin = this.calcPos(x, y);
    }

    /**
     * set to 移動範囲（上）設定関数.
     *
     * @param x：x 本レイヤの表示座標（マス単位）
     * @param y：y 本レイヤの表示座標（マス単位）
     */
    public void setMoveLimitUpper(int x, int y) {

        // 指定位置を設定
        this.moveLimitUpper = this.calcPos(x, y);
    }

    /**
     * set to 移動範囲（下）設定関数.
     *
     * @param x：x 本レイヤの表示座標（マス単位）
     * @param y：y 本レイヤの表示座標（マス単位）
     */
    public void setMoveLimitLower(int x, int y) {

        // 本レイヤの大きさを考慮して算出
        x += blockNum.x;
        // The layer's own size is added, so the limit is where its top-left cell may go. With a
        // 10-cell screen, a 3-cell layer and x = 0, the limit is cell 7 and the layer spans cells
        // 7 to 9.
        y += blockNum.y;
        this.moveLimitLower = this.calcPos(screenBlockNum.x - x, screenBlockNum.y - y);
    }

    /**
     * set to 移動方向設定関数(x,y に－１で反転って形でも可）.
     *
     * @param x：方向
     * @param y：方向
     */
    public void setMoveDirection(int x, int y) {
        // Writes into the existing moveDirection object rather than replacing it.
        this.moveDirection.x = x;
        this.moveDirection.y = y;
    }

    /**
     * 移動方向を乗算で変更.
     *
     * @param x 方向
     * @param y 方向
     */
    public void changeMoveDirection(int x, int y) {
        // Multiplies each component, so -1 reverses that axis and 1 keeps it; move passes (-1, 1)
        // or (1, -1).
        this.moveDirection.x *= x;
        this.moveDirection.y *= y;

    }

    /**
     * set to スパン設定関数.
     *
     * @param dspSpan ：表示間隔.by count.引数０で更新なし
     * @param moveSpan ：移動間隔.by count.引数０で更新なし
     */
    public void setSpan(int dspSpan, int moveSpan) {
        // Zero keeps the current value, so one span can be changed alone; any other value,
        // negatives included, is stored as given.
        if (dspSpan != 0) {
            this.dspSpan = dspSpan;
        }
        if (moveSpan != 0) {
            this.moveSpan = moveSpan;
        }
    }

    /**
     * is Contact ?.
     *
     * @param _blockSize int[x,y] ： ブロックサイズ（マス単位）
     * @param _point1 int[x,y] ：移動側No1 位置（ピクセル）
     * @param _point2 int[x,y] ：移動側No2 位置（ピクセル）
     * @param _direction : 移動方向（自身置く側）
     * @return int[3]：x,y,検出種別（[2]が-1でタッチ無し）
     */
    public int[] isContact2(IntPairDto _blockSize, IntPairDto _point1, IntPairDto _point2, IntPairDto _direction) {
        // 戻り値
        int[] retValue = {-1, -1, -1};

        // 制御用
        IntPairDto p1 = new IntPairDto(this.dspMargin);
        // p1 and p2 start at this layer's top-left pixel and are moved below to two opposite
        // corners. own11-own12 and own21-own22 are the mover's path from _point1 to _point2, each
        // shifted to one of the mover's corners.
        IntPairDto p2 = new IntPairDto(this.dspMargin);
        IntPairDto own11 = new IntPairDto(_point1);
        IntPairDto own12 = new IntPairDto(_point2);
        IntPairDto own21 = new IntPairDto(_point1);
        IntPairDto own22 = new IntPairDto(_point2);
        // mode records a rightward move (x = 1) and a downward move (y = 1) and is handed to
        // calcBlockNum; it stays 0 on any other axis.
        IntPairDto mode = new IntPairDto();

        // 座標の切り替え
        if (_direction.y > 0) {
            if (_direction.x > 0) {
                logger.outd("move right bottom [in isContact2]");
                // Moving right and down, p1 is this layer's bottom-left corner and p2 its
                // top-right. Path 1 follows the mover's bottom-right corner, and path 2 its
                // bottom-left.
                p1.plus(this.block2pixel(0, blockNum.y));
                p2.plus(this.block2pixel(blockNum.x, 0));
                own11.plus(this.block2pixel(_blockSize.x, _blockSize.y));
                own12.plus(this.block2pixel(_blockSize.x, _blockSize.y));
                own21.plus(this.block2pixel(0, _blockSize.y));
                own22.plus(this.block2pixel(0, _blockSize.y));
                mode.x = 1;
                mode.y = 1;
            } else {
                logger.outd("move left bottom [in isContact2]");
                // Moving left and down, p1 is the bottom-right corner and p2 stays top-left. Path
                // 1 follows the mover's bottom-left corner, and path 2 its bottom-right.
                p1.plus(this.block2pixel(blockNum.x, blockNum.y));
                own11.plus(this.block2pixel(0, _blockSize.y));
                own12.plus(this.block2pixel(0, _blockSize.y));
                own21.plus(this.block2pixel(_blockSize.x, _blockSize.y));
                own22.plus(this.block2pixel(_blockSize.x, _blockSize.y));
                mode.y = 1;
            }
        } else {
            if (_direction.x > 0) {
                logger.outd("move right top [in isContact2]");
                // Moving right and up, p1 stays top-left and p2 is bottom-right. Path 1 follows
                // the mover's top-right corner, and path 2 its top-left, which is _point1 to
                // _point2 unchanged.
                p2.plus(this.block2pixel(blockNum.x, blockNum.y));
                own11.plus(this.block2pixel(_blockSize.x, 0));
                own12.plus(this.block2pixel(_blockSize.x, 0));
                mode.x = 1;
            } else {
                logger.outd("move left top [in isContact2]");
                // Moving left and up, p1 is top-right and p2 bottom-left. Path 1 is the mover's
                // top-left corner unchanged, and path 2 its top-right.
                p1.plus(this.block2pixel(blockNum.x, 0));
                p2.plus(this.block2pixel(0, blockNum.y));
                own21.plus(this.block2pixel(_blockSize.x, 0));
                own22.plus(this.block2pixel(_blockSize.x, 0));
            }
        }
        logger.outd("x1=" + p1.x + ", x2=" + p2.x + ", y1=" + p1.y + ", y2=" + p2.y + " [in isContact2]");

        // 解の計算y -b / a
        // calculate a&b
        int isVertical1;
        double a, b;
        if (own11.x != own12.x) {
            isVertical1 = 0;
            a = (own11.y - own12.y) / (double) (own11.x - own12.x);
            // Writes the line through the path ends as y = a*x + b, with b = (x1*y2 - x2*y1)/(x1 -
            // x2): for (2,5) and (6,13), a = -8/-4 = 2 and b = (26 - 30)/-4 = 1.
            b = (own11.x * own12.y - (double) (own12.x * own11.y)) / (double) (own11.x - own12.x);
        } else {
            // "x = a"型
            isVertical1 = 1;
            // A vertical path has no y = a*x + b form, so a holds its constant x and isVertical1
            // tells checkContact2 to read it that way.
            a = own11.x;
            b = 0;
        }
        logger.outd("calc a=" + a + ", b=" + b + ", x1=" + own11.x + ", x2=" + own12.x + ", y1=" + own11.y + ", y2=" + own12.y + " [in isContact2]");

        // calculate a&b
        int isVertical2;
        double a2, b2;
        if (own21.x != own22.x) {
            // "y = a * x + b"型
            isVertical2 = 0;
            // Same derivation for the second corner's path, kept in a2 and b2.
            a2 = (own21.y - own22.y) / (double) (own21.x - own22.x);
            b2 = (own21.x * own22.y - (double) (own22.x * own21.y)) / (double) (own21.x - own22.x);
        } else {
            // "x = a"型
            isVertical2 = 1;
            a2 = own21.x;
            b2 = 0;
        }
        logger.outd("calc a=" + a2 + ", b=" + b2 + ", x1=" + own21.x + ", x2=" + own22.x + ", y1=" + own21.y + ", y2=" + own22.y + " [in isContact2]");

        // 前処理
        int minX, maxX, minY, maxY;
        // In every direction case p1 and p2 are opposite corners, so minX to maxY always span this
        // layer's full pixel rectangle.
        if (p1.x >= p2.x) {
            maxX = p1.x;
            minX = p2.x;
        } else {
            maxX = p2.x;
            minX = p1.x;
        }
        if (p1.y >= p2.y) {
            maxY = p1.y;
            minY = p2.y;
        } else {
            maxY = p2.y;
            minY = p1.y;
        }

        // checkContact1
        if (minX < own11.x && maxX > own11.x || minX < own12.x && maxX > own12.x) {
            // The path is tested only if some endpoint's x and some endpoint's y lie strictly
            // inside the rectangle. The x and y may come from different endpoints.
            if (minY < own11.y && maxY > own11.y || minY < own12.y && maxY > own12.y) {
                // checkContact2 crosses the path with the horizontal line at p2.y and the vertical
                // line at p1.x. The corners chosen above make these the top or bottom edge and the
                // left or right edge that the mover meets.
                retValue = this.checkContact2(isVertical1, a, b, p1, p2, mode);
            }
        }
        // Slot 2 holds 0 or 1 on a hit and -1 on none; only on none is path 2 tried.
        if (retValue[2] != -1) {
            if (_direction.y > 0) {
                if (_direction.x > 0) {
                    // The hit marks the tracked corner, so the mover's size is taken off each axis
                    // where that corner lies away from its top-left. For the bottom-right corner,
                    // a hit at cell (8, 6) by a 2x3 block gives (6, 3).
                    retValue[0] -= _blockSize.x;
                    retValue[1] -= _blockSize.y;
                } else {
                    retValue[1] -= _blockSize.y;
                }
            } else {
                if (_direction.x > 0) {
                    retValue[0] -= _blockSize.x;
                }
            }
            logger.outd("final calc blockNum x=" + retValue[0] + ", y=" + retValue[1] + " point1[in isContact2]");
            return retValue;
        }

        // checkContact2
        if (minX < own21.x && maxX > own21.x || minX < own22.x && maxX > own22.x) {
            // Path 2 runs the same tests and is reached only when path 1 gave no contact.
            if (minY < own21.y && maxY > own21.y || minY < own22.y && maxY > own22.y) {
                retValue = this.checkContact2(isVertical2, a2, b2, p1, p2, mode);
            }
        }
        if (retValue[2] != -1) {
            if (_direction.y > 0) {
                if (_direction.x > 0) {
                    // Path 2's corner sits on the right only when moving left, so the x correction
                    // applies there; the y correction applies to every downward move.
                    retValue[1] -= _blockSize.y;
                } else {
                    retValue[0] -= _blockSize.x;
                    retValue[1] -= _blockSize.y;
                }
            } else {
                if (_direction.x <= 0) {
                    retValue[0] -= _blockSize.x;
                }
            }
            logger.outd("final calc blockNum x=" + retValue[0] + ", y=" + retValue[1] + "  point2[in isContact2]");
            return retValue;
        }

        // Still {-1, -1, -1} here when neither path touched.
        return retValue;
    }

    /**
     * is Contact ?.
     *
     * @param _blockSize int[x,y] ： ブロックサイズ（マス単位）
     * @param _point1 int[x,y] ：移動側No1 位置（ピクセル）
     * @param _point2 int[x,y] ：移動側No2 位置（ピクセル）
     * @param _direction : 移動方向（自身置く側）
     * @return null：タッチ無し，int[x,y] 移動側位置（マス単位）
     */
    public IntPairDto isContact(IntPairDto _blockSize, IntPairDto _point1, IntPairDto _point2, IntPairDto _direction) {

        // 移動位置を含めての接触ﾁｪｯｸ
        if (!this.isMoveArea(_blockSize, _point1, _point2, _direction)) {
            // A bounding-rectangle test runs first, so the line maths below runs only when the
            // swept area overlaps this layer.
            logger.outd("isMoveArea false [in isContact]");
            return null;
        }

        // 制御用
        IntPairDto own11 = new IntPairDto(this.dspMargin);
        IntPairDto own12 = new IntPairDto(own11);
        // own11 and own12 start as this layer's top-left and top-right pixels, one horizontal edge
        // with a single y.
        own12.plus(this.block2pixel(blockNum.x, 0));

        // If this layer's top is above the mover's start, the bottom edge is the one used;
        // otherwise the top edge.
        if (this.dspMargin.y < _point1.y) {
            // 自身が上位置
            logger.outd("own position is upper [in isContact]");
            own11.plus(this.block2pixel(0, blockNum.y));
            own12.plus(this.block2pixel(0, blockNum.y));
            if (own11.y > _point2.y) {
                // Clamps the end y to the edge so the path stops there. This writes into the
                // caller's _point2 object, and the lines below are built from the clamped value.
                _point2.y = own11.y;
            }
        } else {
            // Mover starts at or above this layer's top: an end below the top edge is pulled back
            // up to it.
            if (own11.y < _point2.y) {
                _point2.y = own11.y;
            }
        }

        // cPoint11-12 is the path of the moving block's left side and cPoint21-22 that of its
        // right side, _blockSize blocks apart. On a downward move all four shift by _blockSize.y
        // blocks, so the bottom corners are tested.
        IntPairDto cPoint11 = new IntPairDto(_point1);
        IntPairDto cPoint12 = new IntPairDto(_point2);
        IntPairDto cPoint21 = new IntPairDto(cPoint11);
        cPoint21.plus(this.block2pixel(_blockSize.x, 0));
        IntPairDto cPoint22 = new IntPairDto(cPoint12);
        cPoint22.plus(this.block2pixel(_blockSize.x, 0));

        // 座標の切り替え
        if (_direction.y > 0) {
            // 下移動
            logger.outd("move low [in isContact]");
            cPoint11.plus(this.block2pixel(0, _blockSize.y));
            cPoint12.plus(this.block2pixel(0, _blockSize.y));
            cPoint21.plus(this.block2pixel(0, _blockSize.y));
            cPoint22.plus(this.block2pixel(0, _blockSize.y));
        }
        int isVertical1;
        double a, b;
        // Same two-point line form as in isContact2; a vertical path keeps its x in a.
        if (cPoint11.x != cPoint12.x) {
            // "y = a * x + b"型
            isVertical1 = 0;
            a = (cPoint11.y - cPoint12.y) / (double) (cPoint11.x - cPoint12.x);
            b = (cPoint11.x * cPoint12.y - (double) (cPoint12.x * cPoint11.y)) / (double) (cPoint11.x - cPoint12.x);
        } else {
            // "x = a"型
            isVertical1 = 1;
            a = cPoint11.x;
            b = 0;
        }
        logger.outd("calc a=" + a + ", b=" + b + ", x1=" + cPoint11.x + ", x2=" + cPoint12.x + ", y1=" + cPoint11.y + ", y2=" + cPoint12.y + " [in isContact]");

        int isVertical2;
        double a2, b2;
        if (cPoint21.x != cPoint22.x) {
            // "y = a * x + b"型
            isVertical2 = 0;
            a2 = (cPoint21.y - cPoint22.y) / (double) (cPoint21.x - cPoint22.x);
            b2 = (cPoint21.x * cPoint22.y - (double) (cPoint22.x * cPoint21.y)) / (double) (cPoint21.x - cPoint22.x);
        } else {
            // "x = a"型
            isVertical2 = 1;
            a2 = cPoint21.x;
            b2 = 0;
        }
        logger.outd("calc a=" + a2 + ", b=" + b2 + ", x1=" + cPoint21.x + ", x2=" + cPoint22.x + ", y1=" + cPoint21.y + ", y2=" + cPoint22.y + " [in isContact]");

        IntPairDto retVal;
        // Four probes test each path once with own11 and once with own12 as the probe point. Both
        // share the edge's y, so the x-crossing test gives the same answer twice. They differ only
        // in the fallback, which evaluates the line at the edge's left or right end.
        retVal = this.checkContact(isVertical1, a, b, own11, own11, own12);
        if (retVal != null) {
            logger.outd("checkContact1 is not NULL [in isContact]");
            if (_direction.y > 0) {
                // Path 1 follows the mover's left side, so only the height added for a downward
                // move is taken off.
                retVal.minus(new IntPairDto(0, _blockSize.y));
            }
            return retVal;
        }
        retVal = this.checkContact(isVertical1, a, b, own12, own11, own12);
        if (retVal != null) {
            logger.outd("checkContact2 is not NULL [in isContact]");
            if (_direction.y > 0) {
                retVal.minus(new IntPairDto(0, _blockSize.y));
            }
            return retVal;
        }
        retVal = this.checkContact(isVertical2, a2, b2, own11, own11, own12);
        if (retVal != null) {
            logger.outd("checkContact3 is not NULL [in isContact]");
            if (_direction.y > 0) {
                // Path 2 follows the right side, so the width is always taken off, and the height
                // too when the paths were shifted down.
                retVal.minus(new IntPairDto(_blockSize));
            } else {
                retVal.minus(new IntPairDto(_blockSize.x, 0));
            }
            return retVal;
        }
        retVal = this.checkContact(isVertical2, a2, b2, own12, own11, own12);
        if (retVal != null) {
            logger.outd("checkContact4 is not NULL [in isContact]");
            if (_direction.y > 0) {
                retVal.minus(new IntPairDto(_blockSize));
            } else {
                retVal.minus(new IntPairDto(_blockSize.x, 0));
            }
            return retVal;
        }
        // No probe touched the chosen edge.
        return null;
    }

    /**
     * 移動範囲ﾁｪｯｸ
     *
     * @param _blockSize ブロックサイズ
     * @param _point1 左上
     * @param _point2 右下(ブロックサイズを加味した矩形
     * @param _direction 自身の移動方向（上下が限定）
     * @return 移動範囲内フラグ
     */
    private boolean isMoveArea(IntPairDto _blockSize, IntPairDto _point1, IntPairDto _point2, IntPairDto _direction) {

        // 制御用
        IntPairDto rect1 = new IntPairDto();
        // rect1 and rect2 become the top-left and bottom-right of the area swept from _point1 to
        // _point2, with the far corner widened by the block's pixel size. Each direction case
        // fixes which point lies further left and up.
        IntPairDto rect2 = new IntPairDto();

        // 座標の切り替え
        if (_direction.y > 0) {
            // 下移動
            if (_direction.x > 0) {
                logger.outd("move right bottom [in isMoveArea]");
                rect1 = new IntPairDto(_point1);
                rect2 = new IntPairDto(_point2);
                rect2.plus(this.block2pixel(_blockSize.x, _blockSize.y));
            } else {
                logger.outd("move left bottom [in isMoveArea]");
                // Moving left and down, _point2 lies left of _point1, so the x values swap while y
                // stays in order.
                rect1.x = _point2.x;
                rect1.y = _point1.y;
                rect2.x = _point1.x;
                rect2.y = _point2.y;
                rect2.plus(this.block2pixel(_blockSize.x, _blockSize.y));
            }
        } else {
            // 上移動
            if (_direction.x > 0) {
                logger.outd("move right top [in isMoveArea]");
                // Moving right and up, _point2 lies above _point1, so the y values swap.
                rect1.x = _point1.x;
                rect1.y = _point2.y;
                rect2.x = _point2.x;
                rect2.y = _point1.y;
                rect2.plus(this.block2pixel(_blockSize.x, _blockSize.y));
            } else {
                logger.outd("move left top [in isMoveArea]");
                // Moving left and up, _point2 is the sweep's top-left.
                rect1 = new IntPairDto(_point2);
                rect2 = new IntPairDto(_point1);
                rect2.plus(this.block2pixel(_blockSize.x, _blockSize.y));
            }
        }

        // 制御用
        IntPairDto ownRect1 = new IntPairDto(this.dspMargin);
        IntPairDto ownRect2 = new IntPairDto(ownRect1);
        // This layer's rectangle in pixels, from dspMargin to dspMargin plus blockNum cells.
        ownRect2.plus(this.block2pixel(blockNum.x, blockNum.y));
        boolean retVal = false;

        // rect1&2がownの範囲内か
        if (rect2.x >= ownRect1.x && rect1.x <= ownRect2.x) {
            // Inclusive overlap on both axes, so rectangles that only share an edge count: a sweep
            // ending at x = 100 against a layer starting at x = 100 passes.
            if (rect2.y >= ownRect1.y && rect1.y <= ownRect2.y) {
                retVal = true;
            }
        }

        // The rectangles are logged only on a miss.
        if (!retVal) {
            logger.outd("range check false [in isMoveArea]");
            logger.outd("range1 x=" + rect1.x + ", y=" + rect1.y + "[in isMoveArea]");
            logger.outd("range2 x=" + rect2.x + ", y=" + rect2.y + "[in isMoveArea]");

            logger.outd("own range1 x=" + ownRect1.x + ", y=" + ownRect1.y + "[in isMoveArea]");
            logger.outd("own range2 x=" + ownRect2.x + ", y=" + ownRect2.y + "[in isMoveArea]");
        }

        return retVal;
    }

    /**
     * コンタクト検出.
     *
     * @param _isVertical 垂直線か
     * @param a a(y=ax+b) or x(aまたはｘ斜線の解)
     * @param b b(y=ax+b)
     * @param _p1 対象線分x1,y1
     * @param _p2 対象線分x2,y2
     * @param _mode 位置補正
     * @return retVal int[3]：x,y,検出種別（[2]が-1でタッチ無し）
     */
    private int[] checkContact2(int _isVertical, double a, double b, IntPairDto _p1, IntPairDto _p2, IntPairDto _mode) {
        // 戻り値
        int[] retValue = {-1, -1, -1};

        logger.outd("a=" + a + ", b=" + b + ", _p1.x=" + _p1.x + ", _p1.y=" + _p1.y + ", _p2.x=" + _p2.x
                + ", _p2.y=" + _p2.y + ", _mode.x=" + _mode.x + ", _mode.y=" + _mode.y + " [in checkContact2]");

        // A zero slope (a horizontal path) cannot be solved for x, so only the fallback below can
        // report it.
        if (a != 0) {

            // 傾き無し以外の場合を考慮
            // 解の計算y -b / a
            double x;
            // For a sloped path, x is where it crosses y = _p2.y; for a vertical path it is the
            // stored x. E.g. with y = 2x + 1 and _p2.y = 13, x = 6.
            if (_isVertical == 0) {
                // "y = a * x + b型
                // タッチの起点はy軸で限定
                x = (_p2.y - b) / a;
            } else {
                // "x = a"型
                x = a;
            }
            logger.outd("x=" + x + ", y=" + _p2.y + " [in checkContact2]");

            int minX, maxX;
            // The crossing counts if x lies between the two corners' x values, ends included; min
            // and max are taken because p1 and p2 come in either order.
            if (_p1.x >= _p2.x) {
                maxX = _p1.x;
                minX = _p2.x;
            } else {
                maxX = _p2.x;
                minX = _p1.x;
            }
            //x,yのコンタクト判定
            if (minX <= x && maxX >= x) {
                // タッチ起点はｙ軸で限定
                IntPairDto tApix = this.calcBlockNum(x, _p2.y, _mode);
                logger.outd("blockNum x=" + tApix.x + ", y=" + tApix.y + " [in checkContact2]");
                retValue[0] = tApix.x;
                retValue[1] = tApix.y;
                // Kind 0 is a contact on the horizontal edge; x stays a double and goes with _mode
                // to calcBlockNum.
                retValue[2] = 0;
                return retValue;
            }
        }

        // タッチ起点検証(直列重複線ﾁｪｯｸ)
        if (_isVertical == 0) {
            // "y = a * x + b型
            // タッチの起点はｘ軸で限定
            double y = a * _p1.x + b;
            // The fallback for non-vertical paths evaluates the line at x = _p1.x and accepts a y
            // within the corners' y range, ends included; e.g. y = 2x + 1 at _p1.x = 4 gives 9.
            logger.outd("x=" + _p1.x + ", y=" + y + " [in checkContact2]");
            //線の判定
            int minY, maxY;
            if (_p1.y >= _p2.y) {
                maxY = _p1.y;
                minY = _p2.y;
            } else {
                maxY = _p2.y;
                minY = _p1.y;
            }
            if (minY <= y && maxY >= y) {
                //タッチ起点はｘ軸で限定
                IntPairDto tApix = this.calcBlockNum(_p1.x, y, _mode);
                logger.outd("blockNum x=" + tApix.x + ", y=" + tApix.y + " [in checkContact2]");
                retValue[0] = tApix.x;
                retValue[1] = tApix.y;
                // Kind 1 is a contact on the vertical edge.
                retValue[2] = 1;
                return retValue;
            }
        }

        // Reached with slot 2 still -1 when neither crossing lies within range.
        logger.outd("not connect [in checkContact2]");
        return retValue;
    }

    /**
     * コンタクト検出.
     *
     * @param _isVertical 垂直線か
     * @param a a(y=ax+b)
     * @param b b(y=ax+b)
     * @param _point 検出点
     * @param _p1 対象範囲x1,y1
     * @param _p2 対象範囲x2,y2
     * @return null：タッチ無し，int[x,y] 移動側位置（マス単位）
     */
    private IntPairDto checkContact(int _isVertical, double a, double b, IntPairDto _point, IntPairDto _p1, IntPairDto _p2) {
        logger.outd("a=" + a + ", b=" + b + ", _p1.x=" + _p1.x + ", _p1.y=" + _p1.y + ", _p2.x=" + _p2.x
                + ", _p2.y=" + _p2.y + " [in checkContact]");

        if (a != 0) {
            // 傾き無し以外の場合を考慮
            // 解の計算y -b / a
            double x;
            if (_isVertical == 0) {
                // "y = a * x + b型
                // タッチの起点はy軸で限定
                x = (_point.y - b) / a;
            } else {
                // "x = a"型
                x = a;
            }
            // The range is _p1.x to _p2.x without reordering, so it holds only when _p1 is the
            // left end, as isContact passes own11 before own12.
            logger.outd("x=" + x + ", y=" + _point.y + " [in checkContact]");
            //x,yのコンタクト判定
            if (_p1.x <= x && _p2.x >= x) {
                // The crossing x is rounded to a whole pixel before calcBlockNum converts it.
                logger.outd("contact [in checkContact]");
                // タッチ起点はｙ軸で限定
                return this.calcBlockNum(new IntPairDto((int) Math.round(x), _point.y));
            }
        }
        // タッチ起点検証(直線領域限定)
        if (_isVertical == 0) {
            // "y = a * x + b型
            // タッチの起点はｘ軸で限定
            double y = a * _point.x + b;
            logger.outd("x=" + _point.x + ", y=" + y + " [in checkContact]");
            // isContact passes two ends of one horizontal edge, so _p1.y equals _p2.y, and this
            // passes only when the unrounded line value at _point.x equals that y exactly.
            if (_p1.y <= y && _p2.y >= y) {
                logger.outd("contact [in checkContact]");
                //タッチ起点はｘ軸で限定
                return this.calcBlockNum(new IntPairDto(_point.x, (int) Math.round(y)));
            }
        }
        // No crossing on the edge; isContact treats null as a miss for this probe.
        return null;
    }
}
