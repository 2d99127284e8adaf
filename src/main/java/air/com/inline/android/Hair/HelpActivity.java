/*
 * Runs a help screen with a list of topic buttons (scrSelect/lnrSelect). Most topics replace the
 * list with one scrollable page whose whole content is a drawable set as lnrHelp1's background.
 * btnHelp7 loads Const.HINT_URL into a WebView panel instead, and btnHelp10 asks for confirmation
 * before Util.recalcSaveData runs. helpOpen records whether a page is open, so Back either returns
 * to the list or closes the activity. The screen background comes from the saved status read
 * through HairDto, and banner and music handling match the other screens: added on create,
 * refreshed on resume, stopped on pause.
 */
package air.com.inline.android.Hair;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.HairDto;
import air.com.inline.android.Hair.util.MediaPlayerFactory;
import air.com.inline.android.Hair.util.SoundManager;
import air.com.inline.android.Hair.util.Util;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADListener;
import com.calvoria.ij.h.ADShow;

import jp.tu.fw.util.PrefUtil;

public class HelpActivity extends BaseActivity implements View.OnClickListener, ADListener
{
    /**
     * Layout group into which getBanner adds the banner.
     */
    ViewGroup bannerContainer;
	/**
	 * Current banner, or null if none has been added or after doCloseBanner.
	 */
	ADShow.ADBanner banner;
	
	private SoundManager sm = null;
	private MediaPlayerFactory mpf = null;
	/**
	 * True while a topic page or the web panel is shown; the Back branch reads it to decide
	 * between returning to the list and closing.
	 */
	private boolean helpOpen;
	/**
	 * Item kind derived from saved data, kept so Back can restore the screen background that
	 * execClick clears.
	 */
	private Const.Item.Kind backKind;

	/** 最初に呼ばれるメソッド */
	@Override
	protected void execCreate(Bundle savedInstanceState)
	{
		this.bannerContainer = (ViewGroup)this.findViewById(R.id.lnrAdvertisement);
        try {
            // Banner creation or load failures are printed only, and setup continues.
            this.getBanner().loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		// ボタン音用サウンドプール設定
		sm = new SoundManager(this);

		// 背景変更
		FrameLayout mainView = (FrameLayout)findViewById(R.id.frmBack);
		// The saved status string is turned into an item kind.
		String saveDataStatus = PrefUtil.getString("isbi", "pref_bald_paradise_for_saitou_status", this);
		backKind = HairDto.getItemKind(saveDataStatus);
		// For the nothing kind the layout's own background is left in place; any other kind
		// supplies its own image.
		if (!Const.Item.Kind.nothing.equals(backKind))
		{
			mainView.setBackgroundResource(backKind.getImgId());
		}
		
		// リスナー設定
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.hunhetishi).setOnClickListener(this);
		findViewById(R.id.btnHelp1).setOnClickListener(this);
		findViewById(R.id.btnHelp2).setOnClickListener(this);
		findViewById(R.id.btnHelp3).setOnClickListener(this);
		findViewById(R.id.btnHelp5).setOnClickListener(this);
		findViewById(R.id.btnHelp6).setOnClickListener(this);
		findViewById(R.id.btnHelp7).setOnClickListener(this);
		findViewById(R.id.btnHelp9).setOnClickListener(this);
		findViewById(R.id.btnHelp10).setOnClickListener(this);
		
		// レイアウト設定
		helpOpen = false;
		// Starts with every page and the web panel hidden, so only the topic list is visible,
		// matching helpOpen being false.
		findViewById(R.id.scrHelp).setVisibility(View.GONE);
		findViewById(R.id.lnrHelp1).setVisibility(View.GONE);
		findViewById(R.id.lnrWebHelp).setVisibility(View.GONE);
		WebView web = (WebView)findViewById(R.id.webHelp);
		web.setVisibility(View.GONE);
		// Passing true also clears the cached files on disk, so the hint page is fetched fresh.
		web.clearCache(true);
		findViewById(R.id.txtWebHelpErr).setVisibility(View.GONE);
		findViewById(R.id.pbrWebHelp).setVisibility(View.GONE);
	}
	
	/** レジュームするたびに呼ばれるメソッド */
	@Override
	protected void execResume()
	{
		if (null != banner) banner.setRefresh(35);
		mpf = new MediaPlayerFactory(this);
		mpf.create(MediaPlayerFactory._BGM_NORMAL);
		mpf.play();
	}
	
	/**
	 * A new WebViewClient is set on every call, so errFlag starts false for each load.
	 */
	private void webLoad(final String loadUrl)
	{
		WebView helpWeb = (WebView)findViewById(R.id.webHelp);
		helpWeb.setVerticalScrollbarOverlay(true);
		// JavaScript動作可能に
		WebSettings webSetting = helpWeb.getSettings();
		// Script is enabled on the view before the page is loaded.
		webSetting.setJavaScriptEnabled(true);
		helpWeb.setWebViewClient(new WebViewClient()
		{
			boolean errFlag = false;
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				// Only the exact requested URL is handled in place. Any other page start, such as
				// a tapped link or a redirect to a different string, is stopped and handed to an
				// external ACTION_VIEW.
				if (loadUrl.equals(url))
				{
					// During loading the WebView stays hidden while the progress bar and the text
					// view are shown.
					findViewById(R.id.webHelp).setVisibility(View.GONE);
					findViewById(R.id.txtWebHelpErr).setVisibility(View.VISIBLE);
					findViewById(R.id.pbrWebHelp).setVisibility(View.VISIBLE);
				}
				else
				{
					view.stopLoading();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	                startActivity(intent);
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Pages other than the requested URL were already stopped in onPageStarted, so
				// only the requested page's finish changes the panel.
				if (loadUrl.equals(url))
				{
					WebView helpWeb = (WebView)findViewById(R.id.webHelp);
					TextView txtErr = (TextView)findViewById(R.id.txtWebHelpErr);
					
					// onReceivedError runs before this callback for a failed load, so the flag
					// decides between the message and the page.
					if (errFlag) {
						helpWeb.setVisibility(View.GONE);
						txtErr.setVisibility(View.VISIBLE);
						txtErr.setText("通信に失敗しました。\n電波の良い所で再度お試し下さい。");
					} else {
						helpWeb.setVisibility(View.VISIBLE);
						txtErr.setVisibility(View.GONE);
					}
					findViewById(R.id.pbrWebHelp).setVisibility(View.GONE);
				}
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Errors from sub-resources or other URLs do not mark the page as failed.
				if (loadUrl.equals(failingUrl)) {
					errFlag = true;
				}
			}
		});
		helpWeb.loadUrl(loadUrl);
	}

	/** 一時停止するたびに呼ばれるメソッド */
	@Override
	protected void execPause()
	{
		// Refresh set to 0 while paused, and the music player is released; execResume builds a new
		// one.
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
	 * 処理の肝
	 * 
	 * @param v Viewオブジェクト
	 */
	@Override
	protected void execClick(View v)
	{
		// Every click first resets the shared page layer, hides the web panel and makes the frame
		// transparent, so each case only sets what it needs.
		findViewById(R.id.lnrHelp1).setBackgroundDrawable(null);
		findViewById(R.id.lnrWebHelp).setVisibility(View.GONE);
		
		FrameLayout mainView = (FrameLayout)findViewById(R.id.frmBack);
		mainView.setBackgroundResource(R.drawable.toumei);
		switch (v.getId())
		{
		case R.id.btnBack:
			// 戻るボタン音再生
			sm.play(SoundManager.CLICK);
			if (!Const.Item.Kind.nothing.equals(backKind))
			{
				// Back restores the saved kind's image, or the default back drawable when the kind
				// is nothing.
				mainView.setBackgroundResource(backKind.getImgId());
			}
			else
			{
				mainView.setBackgroundResource(R.drawable.back);
			}
			if (helpOpen)
			{
				helpOpen = false;
				findViewById(R.id.lnrHelp1).setVisibility(View.GONE);
				findViewById(R.id.scrHelp).setVisibility(View.GONE);
				((ScrollView)findViewById(R.id.scrHelp)).fullScroll(ScrollView.FOCUS_UP);
				findViewById(R.id.scrSelect).setVisibility(View.VISIBLE);
				findViewById(R.id.lnrSelect).setVisibility(View.VISIBLE);
			}
			else
			{
				// Back with no page open leaves the screen with RESULT_OK.
				closeActivity(RESULT_OK, false);
			}
			break;
		case R.id.hunhetishi:
			// ボタン音再生
			sm.play(SoundManager.CLICK);
			// Each image topic sets helpOpen, shows the scroll page with its drawable and hides
			// the list. Only the drawable differs between these cases.
			helpOpen = true;
			findViewById(R.id.scrHelp).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setBackgroundResource(R.drawable.hunhetishi);
			
			findViewById(R.id.scrSelect).setVisibility(View.GONE);
			findViewById(R.id.lnrSelect).setVisibility(View.GONE);
			break;
		case R.id.btnHelp1:
			// ボタン音再生
			sm.play(SoundManager.CLICK);
			helpOpen = true;
			findViewById(R.id.scrHelp).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setBackgroundResource(R.drawable.hiku1);
			
			findViewById(R.id.scrSelect).setVisibility(View.GONE);
			findViewById(R.id.lnrSelect).setVisibility(View.GONE);
			break;
		case R.id.btnHelp2:
			// ボタン音再生
			sm.play(SoundManager.CLICK);
			helpOpen = true;
			findViewById(R.id.scrHelp).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setBackgroundResource(R.drawable.hzai1);
			
			findViewById(R.id.scrSelect).setVisibility(View.GONE);
			findViewById(R.id.lnrSelect).setVisibility(View.GONE);
			break;
		case R.id.btnHelp3:
			// ボタン音再生
			sm.play(SoundManager.CLICK);
			helpOpen = true;
			findViewById(R.id.scrHelp).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setBackgroundResource(R.drawable.hsyan1);
			
			findViewById(R.id.scrSelect).setVisibility(View.GONE);
			findViewById(R.id.lnrSelect).setVisibility(View.GONE);
			break;
		case R.id.btnHelp5:
			// ボタン音再生
			sm.play(SoundManager.CLICK);
			helpOpen = true;
			findViewById(R.id.scrHelp).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setBackgroundResource(R.drawable.hkami1);
			
			findViewById(R.id.scrSelect).setVisibility(View.GONE);
			findViewById(R.id.lnrSelect).setVisibility(View.GONE);
			break;
		case R.id.btnHelp6:
			// ボタン音再生
			sm.play(SoundManager.CLICK);
			helpOpen = true;
			findViewById(R.id.scrHelp).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setBackgroundResource(R.drawable.homoike1);
			
			findViewById(R.id.scrSelect).setVisibility(View.GONE);
			findViewById(R.id.lnrSelect).setVisibility(View.GONE);
			break;
		case R.id.btnHelp7:
			// ボタン音再生
			sm.play(SoundManager.CLICK);
			helpOpen = true;
			// The web topic shows lnrWebHelp instead of scrHelp, and Back hides it through the
			// reset at the top of this method.
			findViewById(R.id.scrSelect).setVisibility(View.GONE);
			findViewById(R.id.lnrSelect).setVisibility(View.GONE);
			findViewById(R.id.lnrWebHelp).setVisibility(View.VISIBLE);
			webLoad(Const.HINT_URL);
			break;
		case R.id.btnHelp9:
			// ボタン音再生
			sm.play(SoundManager.CLICK);
			helpOpen = true;
			findViewById(R.id.scrHelp).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setVisibility(View.VISIBLE);
			findViewById(R.id.lnrHelp1).setBackgroundResource(R.drawable.evant1);
			
			findViewById(R.id.scrSelect).setVisibility(View.GONE);
			findViewById(R.id.lnrSelect).setVisibility(View.GONE);
			break;
		case R.id.btnHelp10:
			// ボタン音再生
			sm.play(SoundManager.CLICK);
			// Does not set helpOpen; the confirmation runs as a dialog over the list.
			showDialog(Const.Dlg.Help.recalc);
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
		// Unknown ids fall through and return null.
		Dialog dialog = null;
		switch (id)
		{
		// 再計算
		case Const.Dlg.Help.recalc:
			dialog = new Dialog(this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_recalc);
			// はいボタンにリスナ設定
			Button btnYes = (Button)dialog.findViewById(R.id.btnDlgEndYes);
			btnYes.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Yes recalculates saved data before dismissing; No only dismisses.
					Util.recalcSaveData(HelpActivity.this);
					dismissDialog(Const.Dlg.Help.recalc);
				}
			});
			// いいえボタンにリスナ設定
			Button btnNo = (Button)dialog.findViewById(R.id.btnDlgEndNo);
			btnNo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismissDialog(Const.Dlg.Help.recalc);
				}
			});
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
     * Any previous banner is removed before a new one is added, so at most one banner is attached.
     * Remove errors are printed and skipped.
     */
    private ADShow.ADBanner getBanner() throws Exception {
    	if(banner != null) {
            try {
				banner.removeBanner();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        // This activity is the listener, receiving onError, onSuccess and onClose.
        banner = ADShow.getInstance().addBanner(this, bannerContainer, true, this);
        
        //自动刷新
        banner.setRefresh(30);
        //是否显示关闭按钮
        banner.setShowClose(true);
        return banner;
    }

	@Override
	public void onError(ADError e) {
		// On an ad error, the code and message are logged and the message is shown in a short
		// toast.
		Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", e.getErrorCode(), e.getErrorMsg()));
		Toast.makeText(HelpActivity.this, e.getErrorMsg(), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess() {
	   
	}
	
	private void doRefreshBanner(){
        try {
            this.getBanner().loadAd();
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
            // Cleared so the resume and pause handlers skip refresh calls.
            banner= null;
        }
    }
    
	@Override
	public void onClose() {
		
	}
	
	@Override
	protected int getLayoutId() {
		// Layout id that BaseActivity uses for this screen.
		return R.layout.help;
	}

}
