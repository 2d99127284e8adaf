package jp.tu.fw.view.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import air.com.inline.android.Hair.BaseActivity;
import air.com.inline.android.Hair.R;
import jp.tu.fw.dto.IntPairDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockLayersTest {

	/** A plain screen of the app to put the layers on. */
	public static class Host extends BaseActivity {
		@Override
		protected int getLayoutId() {
			return R.layout.title;
		}
	}

	private BaseActivity activity;
	private LinearLayout base;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Host.class).setup().get();
		base = new LinearLayout(activity);
		activity.setContentView(base);
	}

	private static int leftMargin(BaseLayer layer) {
		return ((LinearLayout.LayoutParams) layer.layout.getLayoutParams()).leftMargin;
	}

	@Test
	public void loopLayerMovesOneUnitPerCountAndWraps() {
		// one cell of 20 px with 2 px lines (unit 22) on a screen 3 cells wide: x runs 0, 22, 44
		LoopLayer layer = new LoopLayer(base, new int[1][1][1], 0, 0, new IntPairDto(0, 0), 20, 2,
				new IntPairDto(3, 1), activity);
		int[] seen = new int[4];
		for (int i = 0; i < 3; i++) {
			layer.count(false);
			layer.redraw();
			seen[i] = leftMargin(layer);
		}
		layer.setMoveDirection(-1, 0);
		layer.count(false);
		layer.redraw();
		seen[3] = leftMargin(layer);
		assertEquals("[22, 44, 0, 44]", java.util.Arrays.toString(seen));
	}

	@Test
	public void lineLayerSetInitPositionSetsTheMargin() {
		// base position (10, 5), cells of 20 px with 2 px lines
		LineLayer layer = new LineLayer(base, new IntPairDto(1, 1), 0, 0, new IntPairDto(10, 5), 20, 2,
				new IntPairDto(5, 5), activity);
		layer.setInitPosition(2, 1);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layer.layout.getLayoutParams();
		assertEquals(10 + 2 * 22, lp.leftMargin);
		assertEquals(5 + 22, lp.topMargin);
	}

	@Test
	public void moveLayerIsContactGivesTheMovingBlocksCellWhereItMeetsTheLayer() {
		// a 4x1 layer at cell (5, 10), unit 10: pixels 50-90 across, top edge at y 100
		MoveLayer layer = new MoveLayer(base, new IntPairDto(4, 1), 0, 0, new IntPairDto(0, 0), 8, 2,
				new IntPairDto(20, 20), activity);
		layer.setInitPosition(5, 10);
		IntPairDto size = new IntPairDto(2, 2);
		IntPairDto down = new IntPairDto(0, 1);
		// a 2x2 block falling at x 60 stops on the top edge, its top-left at cell (6, 8)
		IntPairDto hit = layer.isContact(size, new IntPairDto(60, 0), new IntPairDto(60, 200), down);
		assertEquals("6,8", hit.x + "," + hit.y);
		// at x 40 only its right side (x 60) meets the layer
		hit = layer.isContact(size, new IntPairDto(40, 0), new IntPairDto(40, 200), down);
		assertEquals("4,8", hit.x + "," + hit.y);
	}

	@Test
	public void touchSlowLayerSnapsToTheCellAndGlidesUntilStopped() throws Exception {
		// two cells of 10 px side by side, unit 10, a screen 500 cells wide
		TouchSlowLayer layer = new TouchSlowLayer(base, new int[][][] {{{Color.RED}, {Color.BLUE}}}, 10, 1,
				new IntPairDto(1, 1), 1, 10, new IntPairDto(500, 1), activity);
		// the table's first shape is painted
		assertEquals(Color.RED, ((ColorDrawable) layer.layerArray[0][0].getBackground()).getColor());
		assertEquals(Color.BLUE, ((ColorDrawable) layer.layerArray[1][0].getBackground()).getColor());
		layer.onTouch(base, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// the speed is measured against the previous event's time
		Thread.sleep(2);
		layer.onTouch(base, MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 2003, 0, 0));
		layer.onTouch(base, MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 2003, 0, 0));
		// 2003 px = 200.3 cells, snapped to cell 200
		assertEquals(2000, leftMargin(layer));

		layer.count(false);
		layer.redraw();
		int first = leftMargin(layer);
		layer.count(false);
		layer.redraw();
		int second = leftMargin(layer);
		assertTrue(first + " " + second, first > 2000 && second > first);

		layer.stop();
		layer.count(false);
		layer.redraw();
		assertEquals(second, leftMargin(layer));
	}

	@Test
	public void touchSlowLayerDoesNotGlideWhenTheFingerRestsBeforeLifting() throws Exception {
		TouchSlowLayer layer = new TouchSlowLayer(base, new int[][][] {{{Color.RED}}}, 10, 1,
				new IntPairDto(1, 1), 1, 10, new IntPairDto(500, 1), activity);
		layer.onTouch(base, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Thread.sleep(2);
		layer.onTouch(base, MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 2003, 0, 0));
		// held still for over 100 ms, then lifted
		Thread.sleep(150);
		layer.onTouch(base, MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 2003, 0, 0));
		layer.count(false);
		layer.redraw();
		assertEquals(2000, leftMargin(layer));
	}
}
