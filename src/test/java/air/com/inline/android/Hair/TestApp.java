package air.com.inline.android.Hair;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric runs this in place of App (a Test-prefixed Application in App's package). It lets the
 * host's MediaPlayer play the app's raw sounds as a device would: each source lasts one second.
 */
public class TestApp extends App {
	@Override
	public void onCreate() {
		super.onCreate();
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
	}
}
