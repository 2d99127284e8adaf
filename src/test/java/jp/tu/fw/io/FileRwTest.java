/*
 * Checks that FileRw appends rather than overwrites and that readAll returns lines: write adds no
 * line end, so "a" and "b" join into "ab", and "c" follows on its own line.
 */
package jp.tu.fw.io;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileRwTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void appendsAndReadsBack() {
		String dir = folder.getRoot().getPath();
		FileRw file = new FileRw(dir, "rw.txt");
		file.write("a");
		file.writeLine("b");
		// a second FileRw on the same file appends too
		new FileRw(dir, "rw.txt").writeLine("c");
		assertEquals(Arrays.asList("ab", "c"), file.readAll());
	}
}
