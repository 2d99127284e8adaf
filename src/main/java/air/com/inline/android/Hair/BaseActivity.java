/*
 * Abstract base for the app's screens. Each lifecycle callback is final: it logs through the
 * ILogger from setLogger, calls the framework, then calls an overridable execXXX hook, and any
 * exception is caught and logged, not thrown. onCreate runs setLogger, optional title removal,
 * setContentView(getLayoutId()), setCommonParamInit, init, draw(true) and execCreate in that
 * order. Screens open children with openChildActivity and close with closeActivity, whose extras
 * let one close pass up through several parents in onActivityResult. isPressBtn blocks clicks from
 * creation or pause until resume.
 */
package air.com.inline.android.Hair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import jp.tu.fw.log.ILogger;
import jp.tu.fw.log.LogNoWrite;

/**
 * このプロジェクト用のActivity基本クラス<br/>
 * Activity表示用
 *
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/** 自画面を閉じる */
	protected final static int CLOSE_SELF = 0;
	/** 全画面を閉じる */
	protected final static int CLOSE_ALL = 1;
	/** 閉じる画面ID */
	private final static String KEY_DSP_ID_INT = "dsp_id";
	/** 開く画面用クラス */
	private final static String KEY_OPEN_CLASS = "open_class";
	/** 再描画Flag */
	private final static String KEY_REDRAW_BOOL = "redraw_flag";

	// Logger
	public ILogger logger = null;
	// ボタン押下された場合はonclickの処理を行わないように
	protected boolean isPressBtn = false;

	/**
	 * <h1>onCreate Final</h1><br/>
	 * <b>変えないでください。オーバーライドしたい場合はAPI参照の通りexecXXXを使用すること。<br/>
	 * 旧onCreate処理<br/>
	 * View設定をする<br/>
	 * 初期化処理(init(),draw())を実行<br/></b>
	 */
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {

		// Every failure below, including one from a subclass hook, is only logged, so a screen can
		// come up partly initialised instead of crashing.
		try {
			// Logger設定
			this.setLogger();

			this.logger.outi( "onCreate (初期起動) "+this.getClass().getName());
			// Clicks stay ignored from here until onResume clears the flag, so taps during setup
			// do nothing.
			isPressBtn = true;

			super.onCreate(savedInstanceState);
			// requestWindowFeature must be called before setContentView, so the title check comes
			// first; isDspTitle returns false unless overridden, which removes the title bar by
			// default.
			if (!isDspTitle()) {
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			setContentView(getLayoutId());

			// この時点ではinitで初期の表示設定等を行う
			setCommonParamInit(getIntent());
			// setCommonParamInit runs first so init and the first draw(true) can use the values
			// read from the launching Intent.
			init();

			// 呼び出し開始して初めて画面表示
			draw(true);

			this.execCreate(savedInstanceState);

		} catch (final Exception e) {

			this.logger.oute( "onCreate (初期起動) "+this.getClass().getName(), e);
		}
	}

	/***
	 * LoggerをセットするためのMethod。Debugレベルにあわせて切り替えること。
	 * 又は、WriterをFileなどに変更すること。
	 */
	protected void setLogger()
	{
	    // Every lifecycle method and onClick dereferences logger, so an override must assign a
	    // non-null ILogger here.
	    this.logger = new LogNoWrite();

	}

	/**
	 * <h1>onStart Final</h1><br/>
	 * <b>変えないでください。オーバーライドしたい場合はAPI参照の通りexecXXXを使用すること。<br/>
	 * 旧onStart処理<br/></b>
	 * *
	 */
	@Override
	protected final void onStart() {
		try {
			this.logger.outi( "onStart (開始) "+this.getClass().getName());
			super.onStart();
			this.execStart();
		} catch (final Exception e) {
			this.logger.oute( "onStart (開始) "+this.getClass().getName(), e);
		}
	}

	/**
	 * <h1>onResume Final</h1><br/>
	 * <b>変えないでください。オーバーライドしたい場合はAPI参照の通りexecXXXを使用すること。<br/>
	 * 旧onResume処理</b>
	 */
	@Override
	protected final void onResume() {
		try {
			this.logger.outi( "onResume (開始後) "+this.getClass().getName());
			super.onResume();

			// Umeng集計用
			MobclickAgent.onResume(this);

			this.execResume();
		} catch (final Exception e) {
			this.logger.oute( "onResume (開始後) "+this.getClass().getName(), e);
		}
		// Outside the try block so clicks are re-enabled even when execResume throws.
		isPressBtn = false;
	}

	/**
	 * <h1>onRestart Final</h1><br/>
	 * <b>変えないでください。オーバーライドしたい場合はAPI参照の通りexecXXXを使用すること。<br/>
	 * 旧onRestart処理<br/></b>
	 * *
	 */
	@Override
	protected final void onRestart() {
		try {
			this.logger.outi( "onRestart (再開) "+this.getClass().getName());
			super.onRestart();
			this.execRestart();
		} catch (final Exception e) {
			this.logger.oute( "onRestart (再開) "+this.getClass().getName(), e);
		}
	}

	/**
	 * <h1>onPause Final</h1><br/>
	 * <b>変えないでください。オーバーライドしたい場合はAPI参照の通りexecXXXを使用すること。<br/>
	 * 旧onPause処理<br/></b>
	 */
	@Override
	protected final void onPause() {
		// Set before anything else so clicks arriving while the screen is pausing are dropped.
		isPressBtn = true;
		try {
			this.logger.outi( "onPause (一時停止) "+this.getClass().getName());
			super.onPause();

			//umeng
			MobclickAgent.onPause(this);

			this.execPause();
		} catch (final Exception e) {
			this.logger.oute( "onPause (一時停止) "+this.getClass().getName(), e);
		}
	}

	/**
	 * <h1>onStop Final</h1><br/>
	 * <b>変えないでください。オーバーライドしたい場合はAPI参照の通りexecXXXを使用すること。<br/>
	 * 旧onStop処理</b>
	 */
	@Override
	protected final void onStop() {
		try {
			this.logger.outi( "onStop (停止) "+this.getClass().getName() );
			super.onStop();
			this.execStop();
		} catch (final Exception e) {
			this.logger.oute( "onStop (停止) "+this.getClass().getName(), e);
		}
	}

	/**
	 * <h1>onDestroy Final</h1><br/>
	 * <b>変えないでください。オーバーライドしたい場合はAPI参照の通りexecXXXを使用すること。<br/>
	 * 旧onDestroy処理<br/></b>
	 * *
	 */
	@Override
	protected final void onDestroy() {
		try {
			this.logger.outi( "onDestroy (終了) "+this.getClass().getName());
			super.onDestroy();
			this.execDestroy();
		} catch (final Exception e) {
			this.logger.oute( "onDestroy (終了) "+this.getClass().getName(), e);
		}
	}

	@Override
	public final void onClick(final View v) {
		// The flag drops clicks while the screen is not resumed and ignores a nested click during
		// execClick; it is cleared afterwards even if execClick threw, because the exception is
		// caught.
		if (!isPressBtn) {
			isPressBtn = true;
			try {
				this.execClick(v);
				this.logger.outi( "onClick (クリック) "+this.getClass().getName());
			} catch (final Exception e) {
				this.logger.oute( "onClick (クリック) "+this.getClass().getName(), e);
			}
			isPressBtn = false;
		}
	}
// ====================  以下、作成するActivityの基本クラス  ==================== //


	/**
	 * <h1>onActivityResult Final</h1><br/>
	 *         <b>初期設定<br/>
	 *         変えないでください。オーバーライドしたい場合はAPI参照の通りexecXXXを使用すること。<br/>
	 *         旧onActivityResult処理</b>
	 *
	 */
	@Override
	protected final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		try {
			this.logger.outi( "onActivityResult (子画面閉) "+this.getClass().getName() );

			// A null result Intent, as when a child finishes without setResult, skips the
			// close-chain logic and goes straight to the hook.
			if (data != null) {
				// 次表示する用のパラメータ取得
				final int dspId = data.getIntExtra(KEY_DSP_ID_INT, 0x0);
				// Class is Serializable, which is how closeActivity stored it; a missing class
				// extra yields null, and a missing dspId yields 0, which counts as stopping here.
				final Class<?> className = (Class<?>) data.getSerializableExtra(KEY_OPEN_CLASS);
				// Example: A opens B, B opens C, and C calls closeActivity(code, A's layout id,
				// false). B sees an id that is neither its own nor 0, so it closes with the same
				// values; A sees its own id and handles the result.
				final boolean resetFlg = data.getBooleanExtra(KEY_REDRAW_BOOL, false);
				// dspIdが自分か0以外の場合は自分にとって「全画面閉じる」を意味するので閉じる
				if (dspId == this.getLayoutId() || dspId == 0) {
					// 開く画面クラス設定されている場合は開く
					if (className != null) {
						// When the chain stops here and a class was given, this screen opens that
						// class as a child instead of running execActivityResult.
						this.openChildActivity(className, null); // 子画面へ移動
					} else {
						// 再描画指定がある場合
						if (resetFlg) {
							// draw(false) runs before execActivityResult, so the hook sees the
							// redrawn screen.
							this.draw(false); // 再表示も実行
						}
						this.execActivityResult(requestCode, resultCode, data);
					}
				} else {
					// 以上でなければ「全画面を閉じる」なのでこの画面処理の時点で閉じる
					this.closeActivity(resultCode, dspId, className, resetFlg);
				}
			} else {
				this.execActivityResult(requestCode, resultCode,data);
			}
		} catch (final Exception e) {
			this.logger.oute( "onActivityResult (子画面閉) "+this.getClass().getName(), e);
		}
	}

// ====================  汎用メソッド  ==================== //
	/**
	 *
	 * 子画面へ遷移するための共通メソッド<br/>
	 * nextClassに子画面用クラスを指定すること<br/>
	 * 必要に応じて、渡す値をextraに格納して引数に設定すること<br/>
	 *<br/>
	 * 他画面からもExtraをsetしてくれるメソッドなのでAPIでpublicにします。<br/>
	 * <br/>
	 * @param nextClass
	 * @param extra
	 */
	public final void openChildActivity(final Class<?> nextClass,
			final Map<String, String> extra) {
		// The request code sent with this Intent is this screen's layout id, so the child's result
		// returns to this screen's onActivityResult with that id as requestCode.
		final Intent intent = new Intent(this, nextClass);
		// Common parameters are added first, so an entry in extra with the same key replaces the
		// value set by setCommonParamTrans.
		this.setCommonParamTrans(intent); // 共通パラメータ設定
		// Extra格納
		if (extra != null && !extra.isEmpty()) {
			// Entries are stored as String extras; a null or empty map adds none.
			final Set<Entry<String, String>> setValue = extra.entrySet();
			for (Entry<String, String> entry : setValue) {
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		// 開始
		this.startActivityForResult(intent, this.getLayoutId()); // 自分を特定する値、layoutIdを送る

	}

	/**
	 *
	 * この画面をcloseする場合に利用するメソッド closeDspId=自分の場合は自分をclose<br/>
	 * closeDspId=0の場合は親をcloseさせないようにチェックを行う<br/>
	 *
	 * @param returnCode
	 *            戻り値
	 * @param closeDspId
	 *            閉じる画面
	 * @param drawFlg
	 *            再描画Flag
	 */
	public final void closeActivity(final int returnCode, final int closeDspId,final boolean drawFlg) {
		// No class is opened after the close.
		this.closeActivity(returnCode, closeDspId, null,drawFlg);
	}

	public final void closeActivity(final int returnCode, final boolean drawFlg) {
		// dspId 0 makes the direct parent stop the chain and handle the result itself.
		this.closeActivity(returnCode, 0, null,drawFlg);
	}
	
	public final void closeActivity(final int returnCode, final int closeDspId,final Class<?> nextClass) {
		// No redraw is requested; the parent that stops the chain opens nextClass.
		this.closeActivity(returnCode, closeDspId, nextClass,false);
	}
	
	public final void closeActivity(final int returnCode, final int closeDspId,final Class<?> nextClass,final boolean drawFlg) {
		// DataはIntentのExtraを使用
		final Intent intent = new Intent();
		// 閉じる画面DSPIDを格納
		intent.putExtra(KEY_DSP_ID_INT, closeDspId);
		// 次表示する画面クラスを格納
		intent.putExtra(KEY_OPEN_CLASS, nextClass);
		// 再描画refresh
		intent.putExtra(KEY_REDRAW_BOOL, drawFlg);
		// The hook runs after the routing extras are stored, so a subclass writing the same keys
		// would replace them.
		this.setReturnValue(intent);
		this.setResult(returnCode, intent);
		// After finish, returnCode and this Intent reach the parent's onActivityResult.
		this.finish();
	}

	/**
	 * レイアウトID<br/>
	 *
	 * @return
	 */
	protected abstract int getLayoutId();

	protected boolean isDspTitle() {
		return false;
	}

	/**
	 * 初期設定
	 */
	protected void init() {}

	/**
	 * <h1>描画処理Method</h1>
	 *<p>
	 * */
	protected void draw(final boolean initFlg) {}

	/**
	 * 子画面戻り時の処理 戻り値設定
	 */
	protected void setReturnValue(Intent intent)
	{};

	/**
	 * <h1>onCreate後</h1>
	 *<p>
	 * */
	protected void execCreate(Bundle savedInstanceState) {}

	/**
	 * <h1>onStart後</h1>
	 *<p>
	 * */
	protected void execStart() {}

	/**
	 * <h1>onResume後</h1>
	 *<p>
	 * */
	protected void execResume() {}

	/**
	 * <h1>onStop後</h1>
	 *<p>
	 * */
	protected void execStop() {}

	/**
	 * <h1>onRestart後</h1>
	 *<p>
	 * */
	protected void execRestart() {}

	/**
	 * <h1>onPause後</h1>
	 *<p>
	 * */
	protected void execPause() {}

	/**
	 * <h1>onDestroy後</h1>
	 *<p>
	 * */
	protected void execDestroy() {}

	/**

	 *<p>
	 * 子画面用クラスを開く場合の共通処理<br/>
	 * 子画面に渡したい追加パラメータがあれば設定すること<br/>
	 * */
	protected void setCommonParamTrans(Intent intent) {}

	/**
	 * <h1>共通パラメータ初期化</h1>
	 *<p>
	 * 起動時に受け取った共通パラメータの設定<br/>
	 * 引数のintentから受け取ったExtraを格納すること<br/>
	 * *
	 */
	protected void setCommonParamInit(Intent intent) {}

	/**
	 * <h1>onActivityResult後</h1>
	 * <p>
	 * */
	protected void execActivityResult(final int requestCode,
			final int resultCode, final Intent data) {}

	/**
	 * <h1>クリックイベント処理</h1>
	 *<p>
	 * */
	protected void execClick(final View v) {}


}
