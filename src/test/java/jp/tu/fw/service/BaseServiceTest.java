/*
 * Runs a BaseService subclass through create, start and destroy and checks that the base logs each
 * callback through the logger before calling its hook. It also checks that an exception from
 * execStart is logged with its message and that destroy still runs after it.
 */
package jp.tu.fw.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.tu.fw.log.RecordingLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

	public static class Svc extends BaseService {
		final List<String> calls = new ArrayList<>();

		@Override
		protected void setLogger() {
			// The logger shares the calls list with the hooks, so log lines and hook calls
			// interleave in one order.
			logger = new RecordingLogger(calls);
		}

		@Override
		protected void execCreate() {
			calls.add("create");
		}

		@Override
		protected void execStart(Intent intent, int startId) {
			// "e onStart boom" in the expected list is the log line's first word plus this
			// message.
			throw new IllegalStateException("boom");
		}

		@Override
		protected void execDestroy() {
			calls.add("destroy");
		}
	}

	@Test
	public void runsTheHooksAndLogsWhatTheyThrow() {
		// startCommand(0, 1) passes flags 0 and startId 1; the chain would stop if the base let
		// the exception escape.
		Svc service = Robolectric.buildService(Svc.class).create().startCommand(0, 1).destroy().get();
		assertEquals(Arrays.asList("i onCreate", "create", "i onStart", "e onStart boom", "i onDestroy", "destroy"),
				service.calls);
	}
}
