/*
 * Round-trips values of four types through PrefUtil. getAllStr dumps the file as lines, the file
 * is cleared, and setObject rebuilds each entry from its line; each typed getter must then return
 * the value first written.
 */
package jp.tu.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilTest {

	@Test
	public void getAllStrAndSetObjectRoundTrip() {
		Context context = RuntimeEnvironment.getApplication();
		String file = "pref_test";
		PrefUtil.setString("hair", "s", file, context);
		PrefUtil.setInt(12, "i", file, context);
		PrefUtil.setBoolean(true, "b", file, context);
		PrefUtil.setLong(1234567890123L, "l", file, context);

		String all = PrefUtil.getAllStr(file, context).toString();
		PrefUtil.allRemove(file, context);
		// Each line splits on _SPLIT_KEY into three parts, passed to setObject as part 1, part 0,
		// part 2.
		for (String line : all.split("\n")) {
			String[] part = line.split(PrefUtil._SPLIT_KEY);
			PrefUtil.setObject(part[1], part[0], part[2], file, context);
		}

		assertEquals("hair", PrefUtil.getString("s", file, context));
		assertEquals(12, PrefUtil.getInt("i", file, context));
		assertTrue(PrefUtil.getBoolean("b", file, context));
		// A value beyond the int range shows the entry came back as a long and not as an int.
		assertEquals(1234567890123L, PrefUtil.getLong("l", file, context));
	}
}
