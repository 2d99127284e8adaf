/*
 * Preview screen that shows the image saved as image.png in Util.getDirPath() and plays background
 * music while resumed. OK sends a text and the image file through the system share chooser, then
 * closes; Cancel closes without sharing.
 */
package air.com.inline.android.Hair;

import air.com.inline.android.Hair.util.MediaPlayerFactory;
import air.com.inline.android.Hair.util.SoundManager;
import air.com.inline.android.Hair.util.Util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

public class CameraPreviewActivity extends BaseActivity {

	private SoundManager sm = null;
	private MediaPlayerFactory mpf = null;
	/**
	 * Set when the activity object is built; both the preview and the share URI use it.
	 */
	private String filePath = Util.getDirPath() + "/image.png";

	@Override
	protected void execCreate(Bundle savedInstanceState) {
		sm = new SoundManager(this);

		// decodeFile returns null for a missing or unreadable file, and the ImageView then shows
		// nothing.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		((ImageView) findViewById(R.id.imgPreview)).setImageBitmap(bitmap);

		findViewById(R.id.btnPreviewOk).setOnClickListener(this);
		findViewById(R.id.btnPreviewCancel).setOnClickListener(this);
	}

	@Override
	protected void execResume() {
		MobclickAgent.onResume(this);

		// A new player is made on each resume and released in execPause, so none outlives the
		// visible period.
		mpf = new MediaPlayerFactory(this);
		mpf.create(MediaPlayerFactory._BGM_NORMAL);
		mpf.play();
	}

	@Override
	protected void execPause() {
		MobclickAgent.onPause(this);

		if (mpf != null) {
			mpf.release();
		}

		System.gc();

		try {
			Thread.sleep(500);
		} catch (Exception e) {
		}
	}

	@Override
	protected void execClick(View v) {
		switch (v.getId()) {
		case R.id.btnPreviewCancel: {
			this.sm.play(SoundManager.CLICK);
			// CLOSE_SELF is 0 and goes in as the result code; dspId defaults to 0, so the parent
			// handles the result without closing.
			this.closeActivity(CLOSE_SELF, false);
			break;
		}
		case R.id.btnPreviewOk: {
			this.sm.play(SoundManager.CLICK);

			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"「ハゲパラ Let's 育毛」こんな毛？生えてキター！！\n"
							+ "http://www.sample.example/android/index"
							+ ".html #ハゲパラ");

			Uri contentUri = Uri.parse("file://" + filePath);
			// This replaces text/plain, so the chooser lists targets for image/png.
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, contentUri);
			startActivity(Intent.createChooser(intent, "Share image using"));

			// This screen finishes with RESULT_OK once the chooser has been launched.
			this.closeActivity(RESULT_OK, false);
			break;
		}
		}
	}

	@Override
	protected void execDestroy() {
		this.sm.release();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.camerapreview;
	}
}
