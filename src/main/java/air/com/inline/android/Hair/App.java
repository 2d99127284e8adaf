/*
 * Application subclass that switches off Umeng SDK logging and initialises it for phone devices at
 * process start.
 */
package air.com.inline.android.Hair;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

public class App extends Application {

	/**
	 * Static, so every App instance reads and writes one shared value.
	 */
	private static int time = 0;

	@Override
	public void onCreate() {
		super.onCreate();

		// ユーティリティ系の初期化処理
		UMConfigure.setLogEnabled(false);
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
	}

	public int getValue() {
		return time;
	}

	public void setValue(int time) {
		App.time = time;
	}
}
