/*
 * Runs the top screen: a tap on the screen layout plays a click sound and opens MainActivity or
 * OpeningChapterActivity, depending on a boolean kept in the preference store. The sound pool
 * lives from execCreate to execDestroy, while the background music is created and started on each
 * execResume and released on each execPause. The back key opens a close confirmation built in
 * onCreateDialog, and the volume and menu keys are swallowed. onCreateDialog also builds a dialog
 * that copies the preference store out to a text file and reads it back in.
 */
package air.com.inline.android.Hair;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.MediaPlayerFactory;
import air.com.inline.android.Hair.util.SoundManager;
import air.com.inline.android.Hair.util.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import jp.tu.fw.animation.AnimationUtil;
import jp.tu.fw.io.FileRw;
import jp.tu.fw.util.PrefUtil;

public class TopActivity extends BaseActivity
{	// サウンドプール
	private SoundManager sm = null;

	// MediaPlayer
	private MediaPlayerFactory mpf = null;

	@Override
	protected int getLayoutId()
	{
		return R.layout.top;
	}


	@Override
	protected void execCreate(Bundle savedInstanceState)
	{
		// サウンド初期化
		sm = new SoundManager(this);

		// スタート画面に誘導
		findViewById(R.id.lnrTopScreen).setOnClickListener(this);
		// Animation.INFINITE keeps the start image animating for as long as the screen is shown.
		findViewById(R.id.imgStart).startAnimation(AnimationUtil.getSwitchLight(1.0f, 0.1f, 2000, Animation.INFINITE));
	}

	@Override
	protected void execResume()
	{
		// A new player is made on every resume because execPause releases the previous one.
		mpf = new MediaPlayerFactory(this);
		mpf.create(MediaPlayerFactory._BGM_NORMAL);
		mpf.play();
	}

	@Override
	protected void execClick(View view)
	{
		if  (view.getId() == R.id.lnrTopScreen)
		{
			sm.play(SoundManager.CLICK);
			// When the bfsf flag in the shared preference store is true, the opening chapter is
			// skipped and MainActivity opens directly.
			if (PrefUtil.getBoolean("bfsf", "pref_bald_paradise_for_saitou_status", this)) {
				openChildActivity(MainActivity.class, null);
			} else {
				openChildActivity(OpeningChapterActivity.class, null);
			}
		}
	}

	/**
	 * バックボタンで終了ダイアログを表示し、音量キーとメニューキーを無効にする
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean bReturn = false;
		int nKey = event.getKeyCode();

		if (nKey == KeyEvent.KEYCODE_BACK) {
			// showDialog builds a dialog through onCreateDialog only the first time for an id and
			// reuses it later, so the listeners below are attached once.
			showDialog(Const.Dlg.Top.close);
			return false;
		}
		if (nKey == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return false;
		}
		if (nKey == KeyEvent.KEYCODE_VOLUME_UP) {
			return false;
		}
		if (nKey == KeyEvent.KEYCODE_MENU) {
			return false;
		}

		bReturn = super.dispatchKeyEvent(event);
		return bReturn;
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dlg = null;
		switch (id)
		{
		case Const.Dlg.Top.close: // アプリ終了ダイアログ
			dlg = new Dialog(this, R.style.Theme_CustomDialog);
			dlg.setContentView(R.layout.dlg_finishapp);

	    	// ボタンにイベントを設定
	    	Button okBtn = (Button) dlg.findViewById(R.id.btnDlgEndYes);
	    	// Yes dismisses the dialog and then finishes this screen with RESULT_OK, while No only
	    	// dismisses it.
	    	okBtn.setOnClickListener(new View.OnClickListener()
	    	{
				@Override
				public void onClick(View v) {
					dismissDialog(Const.Dlg.Top.close);
					// 「はい」がおされたら終了
					closeActivity(RESULT_OK, false);
				}
	    	});

	    	Button ngBtn = (Button) dlg.findViewById(R.id.btnDlgEndNo);
	    	ngBtn.setOnClickListener(new View.OnClickListener()
	    	{
				@Override
				public void onClick(View v) {
					dismissDialog(Const.Dlg.Top.close);
				}
			});
			break;

		case Const.Dlg.Top.test: // データ移行用のダイアログ
			dlg = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage("")
				.setNegativeButton("", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Export: the old setting.txt is deleted first, so the file holds only the
						// current dump of the store's strings.
						FileRw f = new FileRw(Util.getDirPath(), "setting.txt");
						 // 一旦削除
						f.delete();

						// データ作成
						f.write(PrefUtil.getAllStr("pref_bald_paradise_for_saitou_status", TopActivity.this).toString());
					}
				})
				.setPositiveButton("", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// 一旦削除
						PrefUtil.allRemove("pref_bald_paradise_for_saitou_status", TopActivity.this);

						// データ作成
						FileRw f = new FileRw(Util.getDirPath(), "setting.txt");
						String[] splitStr;
						for (String str: f.readAll()) {
							// Each line must split on " : " into at least three parts, which go to
							// setObject in the order 1, 0, 2. A shorter line throws
							// ArrayIndexOutOfBoundsException.
							splitStr = str.split(" : ");
							PrefUtil.setObject(splitStr[1], splitStr[0], splitStr[2], "pref_bald_paradise_for_saitou_status", TopActivity.this);
						}
					}
				})
				.create();
			break;

		default:
			// Any other id gives a plain dialog with an empty title.
			dlg = new Dialog(this);
			dlg.setTitle("");
		}
		return dlg;
	}

	@Override
	protected void execPause()
	{
		if (null != mpf)  {
			// The null check covers a pause that comes before any execResume has created a player.
			mpf.release();
		}
	}

	@Override
	protected void execDestroy()
	{
		// sm is created in execCreate, so this relies on execCreate having run.
		sm.release();
	}
}
