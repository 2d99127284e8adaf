package jp.tu.fw.widget;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.tu.fw.log.RecordingLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseAppWidgetProviderTest {

	static class Provider extends BaseAppWidgetProvider {
		final List<String> calls = new ArrayList<>();

		@Override
		protected void setLogger() {
			logger = new RecordingLogger(calls);
		}

		@Override
		protected void execEnabled(Context context) {
			calls.add("enabled");
		}

		@Override
		protected void execUpdate(Context context, AppWidgetManager manager, int[] ids) {
			throw new IllegalStateException("boom");
		}

		@Override
		protected void execDeleted(Context context, int[] ids) {
			calls.add("deleted");
		}

		@Override
		protected void execDisabled(Context context) {
			calls.add("disabled");
		}
	}

	@Test
	public void runsTheHooksAndLogsWhatTheyThrow() {
		Context context = RuntimeEnvironment.getApplication();
		Provider provider = new Provider();
		provider.onUpdate(context, AppWidgetManager.getInstance(context), new int[] {1});
		provider.onEnabled(context);
		provider.onDeleted(context, new int[] {1});
		provider.onDisabled(context);
		assertEquals(Arrays.asList("i onUpdate", "e onUpdate boom", "i onEnabled", "enabled",
				"i onDeleted", "deleted", "i onDisabled", "disabled"), provider.calls);
	}
}
