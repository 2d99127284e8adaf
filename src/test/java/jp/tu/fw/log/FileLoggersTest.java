/*
 * Writes one message per level through LogFileWrite and through the static LoggerStatic, then
 * reads the file back with FileRw. Each line must end with its level label and message, in the
 * order written.
 */
package jp.tu.fw.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.tu.fw.io.FileRw;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileLoggersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Checks that each line ends with its level label and message, in writing order. */
	private static void assertLevelledLines(List<String> lines) {
		// Lines are matched by suffix, so anything a logger puts before the label is ignored.
		String[] ends = {"情報：i", "警告：w", "エラー：e", "デバッグ：d"};
		// The count is checked first, so a missing or extra line fails with the whole list shown.
		assertEquals(lines.toString(), ends.length, lines.size());
		for (int i = 0; i < ends.length; i++) {
			assertTrue(lines.get(i), lines.get(i).endsWith(ends[i]));
		}
	}

	@Test
	public void logFileWriteWritesLevelledLines() {
		String dir = folder.getRoot().getPath();
		LogFileWrite log = new LogFileWrite(dir, "log.txt");
		log.outi("i");
		log.outw("w");
		log.oute("e");
		log.outd("d");
		assertLevelledLines(new FileRw(dir, "log.txt").readAll());
	}

	@Test
	public void loggerStaticWritesLevelledLinesToItsFile() {
		String dir = folder.getRoot().getPath();
		// Debug is off here, yet the debug line is still expected in the file.
		LoggerStatic.setDebug(false);
		LoggerStatic.setFilePath(dir, "static.txt");
		LoggerStatic.outi("i");
		LoggerStatic.outw("w");
		LoggerStatic.oute("e");
		LoggerStatic.outd("d");
		assertLevelledLines(new FileRw(dir, "static.txt").readAll());
	}
}
