/*
 * Shows the splash layout and, after 1.5 seconds, opens SplashActivity and closes itself. The
 * timer runs on a background thread that execResume starts, and the thread reaches the UI thread
 * through the handler field. execPause clears the handler and interrupts the thread, so a pause
 * during the wait or before the posted task runs opens nothing. The back key is swallowed for the
 * whole time.
 */
package air.com.inline.android.Hair;

import android.os.Handler;
import android.view.KeyEvent;

public class SplashActivitymain extends BaseActivity
{	// 処理を制御する対象
	/**
	 * volatile so the timer thread sees the null that freeResource writes from the UI thread.
	 */
	volatile Handler	handler = null;

	// タイマースレッド
	Thread thread = null;

	@Override
	protected int getLayoutId()
	{
		return R.layout.shanpingtu;
	}

	@Override
	protected void execResume()
	{
		// メイン処理
		if (null == handler) {
			// A Handler made here posts its tasks back to the thread that runs execResume.
			handler = new Handler();
		}

		// スレッドを使用して一定時間後に次の画面へ遷移する
		thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// スレッドを生成して1.5秒だけ休む
					Thread.sleep(1500);

					// handlerが制御対象を持っていたら次の画面を開く
					final Handler target = handler;
					if (null != target) {
						target.post(new Runnable() {
							@Override
							public void run() {
								// Opens nothing when the screen was paused after the post.
								if (target != handler) {
									return;
								}
								logger.outd("run TitleActivity thread");
								openChildActivity(SplashActivity.class, null);
								closeActivity(RESULT_OK, false);
							}
						});
					}

				} catch (InterruptedException ie) {
					logger.outd("InterruptedException !! [in sleep]", ie);

				} catch (Exception e) {
					logger.oute("Exception !! [in sleep]", e);
				}
			}
		});

		// スレッド開始
		thread.start();
	}

	@Override
	protected void execPause()
	{
		freeResource();
	}

	private void freeResource()
	{
		if (null != handler) {
			handler = null;
		}

		if (null != thread) {
			// Interrupting the sleeping thread makes sleep throw InterruptedException, which is
			// only logged, and the thread ends without posting.
			thread.interrupt();
		}
	}

	/**
	 * バックボタンを無効にする
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean bReturn = false;
		int nKey = event.getKeyCode();

		if (nKey == KeyEvent.KEYCODE_BACK) {
			// The back event is returned without reaching super, so the default back handling
			// never closes this screen.
			return false;
		}

		bReturn = super.dispatchKeyEvent(event);
		return bReturn;
	}

}
