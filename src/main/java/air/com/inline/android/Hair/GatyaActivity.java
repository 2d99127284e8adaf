/*
 * Plays a chain of background-swap animations on the lnrGatyaImage view for the item whose
 * drawable ids arrive in the launching intent, then offers a dialog showing that item.
 * startAnimation builds the chain, and each step's end listener swaps the background and starts
 * the next set, so the steps run strictly one after another. The last step opens the dialog and
 * enables the back button. A banner ad is added on create, its refresh is switched on at resume
 * and off at pause, and background music is likewise created at each resume and released at each
 * pause.
 */
package air.com.inline.android.Hair;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.MediaPlayerFactory;
import air.com.inline.android.Hair.util.SoundManager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADListener;
import com.calvoria.ij.h.ADShow;

import jp.tu.fw.animation.AnimationUtil;

public class GatyaActivity extends BaseActivity implements View.OnClickListener, ADListener
{
    /**
     * Layout group that getBanner hands to ADShow as the place to add the banner view.
     */
    ViewGroup bannerContainer;
	/**
	 * The current banner, or null before getBanner runs or after doCloseBanner; execResume and
	 * execPause check for null before touching it.
	 */
	ADShow.ADBanner banner;
	
	private SoundManager sm = null;
	private MediaPlayerFactory mpf = null;
	/**
	 * Drawable id of the item, parsed from the intent. It is shown during the animation and in the
	 * dialog, and it also picks the result code.
	 */
	private int _imageId;
	/**
	 * Drawable id of the item's name image, shown only in the dialog.
	 */
	private int _imageNameId;
	
	/** 最初に呼ばれるメソッド */
	@Override
	protected void execCreate(Bundle savedInstanceState)
	{
		// ボタン音用サウンドプール設定
		sm = new SoundManager(this);
		
		// バナー広告読み込み
		bannerContainer = (ViewGroup)this.findViewById(R.id.lnrAdvertisement);
        try {
            // A failure while creating or loading the banner is only printed, so the animation
            // still starts without an ad.
            getBanner().loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		// Clears the three image layers and hides the item so nothing shows before the chain draws
		// its own frames.
		findViewById(R.id.lnrGatyaImage).setBackgroundResource(R.drawable.toumei);
		findViewById(R.id.lnrKamiImage).setBackgroundResource(R.drawable.toumei);
		findViewById(R.id.lnrLightImage).setBackgroundResource(R.drawable.toumei);
		findViewById(R.id.imgGetItem).setVisibility(ImageView.INVISIBLE);
		
		Button btn = (Button)findViewById(R.id.btnBack);
		btn.setOnClickListener(this);
		// The back button stays disabled until the last animation step ends, so the screen cannot
		// be left midway through the reveal.
		btn.setEnabled(false);
		btn.setVisibility(Button.INVISIBLE);
		
		// Reads _imageId, so setCommonParamInit must already have stored it by this point.
		startAnimation();
	}
	
	/**
	 * 共通パラメータ初期化
	 * 
	 * @param intent パラメータ
	 */
	@Override
	protected void setCommonParamInit(Intent intent)
	{
		// Both extras are read as strings and parsed. A missing extra or non-numeric text throws
		// here.
		this._imageId = Integer.parseInt(intent.getExtras().getString("newDrugImageId"));
		this._imageNameId = Integer.parseInt(intent.getExtras().getString("newDrugImageNameId"));
	}
	
	/** レジュームするたびに呼ばれるメソッド */
	@Override
	protected void execResume()
	{
		// 35 here differs from the 30 that getBanner sets, so after the first pause and resume the
		// banner refreshes on the new value.
		if (null != banner) banner.setRefresh(35);
		// A new player is built at every resume because execPause releases the previous one.
		mpf = new MediaPlayerFactory(this);
		mpf.create(MediaPlayerFactory._BGM_IZUMI);
		mpf.play();
	}
	
	/** 一時停止するたびに呼ばれるメソッド */
	@Override
	protected void execPause()
	{
		// Refresh 0 is passed while the screen is paused. The music player is released too, so
		// audio does not continue in the background.
		if (null != banner) banner.setRefresh(0);
		if (null != mpf)
		{
			mpf.release();
		}
		System.gc();
        try
        {
        	Thread.sleep(500);
        }
        catch (Exception e)
        {
        }
	}
	
	/**
	 * アニメーション開始
	 */
	private void startAnimation()
	{
		// ドリンク画像セット
		ImageView imgGetItem = (ImageView)findViewById(R.id.imgGetItem);
		// The item is loaded into its view now but stays hidden until the set3 step makes it
		// visible.
		imgGetItem.setImageResource(_imageId);
		
		// ガシャ十字回転
		AnimationSet set1 = new AnimationSet(true);
		// Final step: once it ends, the result dialog opens and the back button is enabled.
		set1.addAnimation(AnimationUtil.getAlpha(1, 1, 3000));
        set1.setAnimationListener(
        		new Animation.AnimationListener()
        		{
        			@Override public void onAnimationEnd(Animation anim)
        			{
        				showDialog(Const.Dlg.Gatya.getItem);
        				Button btn = (Button)findViewById(R.id.btnBack);
        				btn.setEnabled(true);
        			}
        			@Override public void onAnimationRepeat(Animation anim){}
        			@Override public void onAnimationStart(Animation anim){}
        		});
		
		// ガシャ十字閉じる
		AnimationSet set2 = new AnimationSet(true);
		set2.addAnimation(AnimationUtil.getAlpha(1, 0, 330));
        set2.setAnimationListener(
        		new Animation.AnimationListener()
        		{
        			@Override public void onAnimationEnd(Animation anim)
        			{
        				LinearLayout image = (LinearLayout)findViewById(R.id.lnrGatyaImage);
        				image.setBackgroundResource(R.drawable.toumei);
        				// Clears the main layer and runs the last set, while a second layer starts
        				// its own rotation at the same time.
        				image.startAnimation(set1);
        				
        				LinearLayout lightImage = (LinearLayout)findViewById(R.id.lnrLightImage);
        				lightImage.setBackgroundResource(R.drawable.en);
        				AnimationSet lightSet = new AnimationSet(true);
        				// Animation.INFINITE keeps the rotation repeating, so this layer keeps
        				// turning after the chain's last step has ended.
        				lightSet.addAnimation(AnimationUtil.getRotation(5000, Animation.INFINITE));
        				lightImage.startAnimation(lightSet);
        			}
        			@Override public void onAnimationRepeat(Animation anim){}
        			@Override public void onAnimationStart(Animation anim){}
        		});
		
		// ガシャ光周回
		AnimationSet set3 = new AnimationSet(true);
		// The sets are declared in reverse order because each listener refers to the next set,
		// which must already exist as a local variable.
		set3.addAnimation(AnimationUtil.getAlpha(1, 1, 165));
        set3.setAnimationListener(
        		new Animation.AnimationListener()
        		{
        			@Override public void onAnimationEnd(Animation anim)
        			{
        				// Shows the backdrop layer and the item together, then swaps the main
        				// layer and hands on to set2.
        				findViewById(R.id.lnrKamiImage).setBackgroundResource(R.drawable.kami);
        				// 紙が開いた状態で表示
        				findViewById(R.id.imgGetItem).setVisibility(ImageView.VISIBLE);
        				LinearLayout image = (LinearLayout)findViewById(R.id.lnrGatyaImage);
        				image.setBackgroundResource(R.drawable.light2);
        				image.startAnimation(set2);
        			}
        			@Override public void onAnimationRepeat(Animation anim){}
        			@Override public void onAnimationStart(Animation anim){}
        		});
		
		// ガシャ光出現
		AnimationSet set4 = new AnimationSet(true);
		// Fourth step of the run order set6, blankSet, set5, set4, set3, set2, set1.
		set4.addAnimation(AnimationUtil.getAlpha(0, 1, 165));
        set4.setAnimationListener(
        		new Animation.AnimationListener()
        		{
        			@Override public void onAnimationEnd(Animation anim)
        			{
        				LinearLayout image = (LinearLayout)findViewById(R.id.lnrGatyaImage);
        				image.setBackgroundResource(R.drawable.light2);
        				image.startAnimation(set3);
        			}
        			@Override public void onAnimationRepeat(Animation anim){}
        			@Override public void onAnimationStart(Animation anim){}
        		});
		
		// ガシャ光点滅終了
		AnimationSet set5 = new AnimationSet(true);
		// Ends by switching the main layer to light1 and starting set4.
		set5.addAnimation(AnimationUtil.getAlpha(0, 0, 132));
        set5.setAnimationListener(
        		new Animation.AnimationListener()
        		{
        			@Override public void onAnimationEnd(Animation anim)
        			{
        				LinearLayout image = (LinearLayout)findViewById(R.id.lnrGatyaImage);
        				image.setBackgroundResource(R.drawable.light1);
        				image.startAnimation(set4);
        			}
        			@Override public void onAnimationRepeat(Animation anim){}
        			@Override public void onAnimationStart(Animation anim){}
        		});
		
		// ガシャ透明表示
		AnimationSet blankSet = new AnimationSet(true);
		// Ends by clearing the main layer and starting set5, so the layer alternates between po2
		// and blank before the light frames.
		blankSet.addAnimation(AnimationUtil.getAlpha(1, 1, 66));
        blankSet.setAnimationListener(
        		new Animation.AnimationListener()
        		{
        			@Override public void onAnimationEnd(Animation anim)
        			{
        				LinearLayout image = (LinearLayout)findViewById(R.id.lnrGatyaImage);
        				image.setBackgroundResource(R.drawable.toumei);
        				image.startAnimation(set5);
        			}
        			@Override public void onAnimationRepeat(Animation anim){}
        			@Override public void onAnimationStart(Animation anim){}
        		});
		
		// ガシャ光点滅開始
		AnimationSet set6 = new AnimationSet(true);
		// First step to run: it starts on the po1 background set below and hands over to po2.
		set6.addAnimation(AnimationUtil.getAlpha(1, 1, 166));
        set6.setAnimationListener(
        		new Animation.AnimationListener()
        		{
        			@Override public void onAnimationEnd(Animation anim)
        			{
        				LinearLayout image = (LinearLayout)findViewById(R.id.lnrGatyaImage);
        				image.setBackgroundResource(R.drawable.po2);
        				image.startAnimation(blankSet);
        			}
        			@Override public void onAnimationRepeat(Animation anim){}
        			@Override public void onAnimationStart(Animation anim){}
        		});
		
		// ガシャ頭
		LinearLayout image = (LinearLayout)findViewById(R.id.lnrGatyaImage);
		// Starting frame of the chain.
		image.setBackgroundResource(R.drawable.po1);
		// setAnimation only attaches set6, which then begins when the view is next drawn, unlike
		// the startAnimation calls inside the listeners.
		image.setAnimation(set6);
	}
	
	/**
	 * 処理の肝
	 * 
	 * @param v Viewオブジェクト
	 */
	@Override
	protected void execClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnBack:
			// ボタン音再生
			sm.play(SoundManager.CLICK);
			// Closes with RESULT_OK but without the layout argument that the dialog's button
			// passes.
			closeActivity(RESULT_OK, false);
			break;
		}
	}
	
	/**
	 * ダイアログ作成
	 * 
	 * @param id ID
	 * @return ダイアログ
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
		// Activity.showDialog calls this only the first time for an id and reuses the built dialog
		// afterwards, so the images and listener below are bound once.
		case Const.Dlg.Gatya.getItem:
			dialog = new Dialog(this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_getdrug);
			// 取得ボタンにリスナ設定
			Button btnImage = (Button)dialog.findViewById(R.id.btnDlgGet);
			btnImage.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// ボタン音再生
			    			sm.play(SoundManager.CLICK);
			    			// The dialog is dismissed before closing, so it is not left attached
			    			// to the finishing activity.
			    			dismissDialog(Const.Dlg.Gatya.getItem);
			    			// i2 の場合のみ結果コードを変えてメインへ戻る
			    			if (R.drawable.i2 == _imageId)
			    			{
			    				// The i2 item alone returns RESULT_FIRST_USER, letting the caller
			    				// tell it apart from every other item, which return RESULT_OK.
			    				closeActivity(RESULT_FIRST_USER, R.layout.main, false);
			    			}
			    			else
			    			{
			    				closeActivity(RESULT_OK, R.layout.main, false);
			    			}
						}
					});
			//　画像を指定
			ImageView imgGet = (ImageView)dialog.findViewById(R.id.imgDrug);
			// Shows the same drawable as the animation, together with its name image below.
			imgGet.setImageResource(_imageId);

			ImageView imgName = (ImageView)dialog.findViewById(R.id.imgDrugName);
			imgName.setImageResource(_imageNameId);
			break;

		// エラー
		default:
			dialog = new Dialog(this);
			dialog.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0102\ufffd\ufffd\u0702\ufffd\ufffd\ufffdB");
			break;
		}
		return dialog;
	}
	
	/** 破棄時に呼ばれるメソッド */
	@Override
	protected void execDestroy()
	{
		// サウンドプールの解放
		sm.release();
	}
	

    /**
     * Removes any existing banner before adding a new one, so repeated calls keep at most one
     * banner in the container. Remove failures are printed and ignored.
     */
    private ADShow.ADBanner getBanner() throws Exception {
    	if(banner != null) {
            try {
				banner.removeBanner();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        // Passing this as the listener routes ad results to onError, onSuccess and onClose below.
        banner = ADShow.getInstance().addBanner(this, bannerContainer, true, this);
        
        //自动刷新
        banner.setRefresh(30);
        //是否显示关闭按钮
        banner.setShowClose(true);
        return banner;
    }

	@Override
	public void onError(ADError e) {
		// On an ad error, the code and message are written to the log and the message is also
		// shown to the user as a short toast.
		Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", e.getErrorCode(), e.getErrorMsg()));
		Toast.makeText(GatyaActivity.this, e.getErrorMsg(), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess() {
	   
	}
	
	private void doRefreshBanner(){
        try {
            getBanner().loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void doCloseBanner(){
        if(banner != null) {
            try {
                banner.removeBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulling the field makes the resume and pause refresh calls skip the banner
            // afterwards.
            banner= null;
        }
    }
    
	@Override
	public void onClose() {
		
	}
	
	@Override
	protected int getLayoutId() {
		// Layout id handed to BaseActivity for this screen.
		return R.layout.gatya;
	}

}
