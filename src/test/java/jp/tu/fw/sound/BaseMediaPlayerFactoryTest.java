/*
 * Checks that MediaPlayerFactory.create closes the AssetFileDescriptor it opens for a sound. The
 * context is wrapped so that getResources returns a Resources subclass that keeps the descriptor
 * from openRawResourceFd; afterwards its FileDescriptor must no longer be valid.
 */
package jp.tu.fw.sound;

import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import air.com.inline.android.Hair.util.MediaPlayerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseMediaPlayerFactoryTest {

	@Test
	public void createClosesTheSoundsFileDescriptor() {
		Context app = RuntimeEnvironment.getApplication();
		Resources res = app.getResources();
		final AssetFileDescriptor[] opened = new AssetFileDescriptor[1];
		// the app's resources, keeping the descriptor that create opens
		final Resources recording = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
			@Override
			public AssetFileDescriptor openRawResourceFd(int id) {
				// A one-element array holds the descriptor because the anonymous class can only
				// capture effectively final locals.
				return opened[0] = super.openRawResourceFd(id);
			}
		};
		new MediaPlayerFactory(new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return recording;
			}
		}).create(MediaPlayerFactory._BGM_NORMAL);
		// valid() returning false means the factory closed the descriptor after use.
		assertFalse(opened[0].getFileDescriptor().valid());
	}
}
