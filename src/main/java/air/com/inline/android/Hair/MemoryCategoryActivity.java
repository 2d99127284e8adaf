/*
 * Shows the category menu that leads to MemoryActivity. The background comes from the saved "isbi"
 * value, and "idkn" decides which of category buttons 2 and 3 appear and respond. Event buttons
 * are revealed in enum order up to the saved "seid" event. Each category click passes its number,
 * "1" to "5", as categoryNum. Background music plays while the screen is resumed, and a banner is
 * created on start.
 */
package air.com.inline.android.Hair;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.HairDto;
import air.com.inline.android.Hair.util.MediaPlayerFactory;
import air.com.inline.android.Hair.util.SoundManager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADListener;
import com.calvoria.ij.h.ADShow;

import java.util.HashMap;
import java.util.Map;

import jp.tu.fw.log.LogCatWrite;
import jp.tu.fw.util.PrefUtil;

public class MemoryCategoryActivity extends BaseActivity implements View.OnClickListener,ADListener{

    ViewGroup bannerContainer;

    private SoundManager sm = null;
    private MediaPlayerFactory mpf = null;

    @Override
    protected void setLogger() {
        // Replaces the logger with a LogCatWrite instance.
        this.logger = new LogCatWrite();
    }

    @Override
    protected void execCreate(Bundle savedInstanceState) {
        // The container must be found before getBanner runs, which adds the banner to it. A
        // failure only prints its stack trace.
        bannerContainer = (ViewGroup)this.findViewById(R.id.lnrAdvertisement);
        try {
            getBanner().loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        sm = new SoundManager(this);

        FrameLayout frmBack = (FrameLayout)this.findViewById(R.id.frmBack);
        String itemKind = PrefUtil.getString("isbi", "pref_bald_paradise_for_saitou_status", this);
        // HairDto.getItemKind turns the saved string into a kind. For nothing, the layout's own
        // background stays.
        Const.Item.Kind kind = HairDto.getItemKind(itemKind);
        if(!Const.Item.Kind.nothing.equals(kind)){
            frmBack.setBackgroundResource(kind.getImgId());
        }

        //ボタンイベントの設定
        findViewById(R.id.btnCategory1).setOnClickListener(this);
        // 1 hides buttons 2 and 3, and 2 hides only button 3. Any other value, 0 included, enables
        // both. Hidden buttons get no listener.
        int dispKindNum = PrefUtil.getInt("idkn", "pref_bald_paradise_for_saitou_status", this);
        if(dispKindNum == 1){
            findViewById(R.id.btnCategory2).setVisibility(Button.GONE);
            findViewById(R.id.btnCategory3).setVisibility(Button.GONE);
        }else if(dispKindNum == 2){
            findViewById(R.id.btnCategory2).setOnClickListener(this);
            findViewById(R.id.btnCategory3).setVisibility(Button.GONE);
        }else{
            findViewById(R.id.btnCategory2).setOnClickListener(this);
            findViewById(R.id.btnCategory3).setOnClickListener(this);
        }
        String eveId = PrefUtil.getString("seid", "pref_bald_paradise_for_saitou_status", this);
        if(eveId != null){
            // The loop starts at index 1, so the first enum constant never gets a button here. It
            // shows every constant up to and including the one named eveId. With no match, all
            // constants from index 1 on are shown.
            Const.Event.Kind[] kinds = Const.Event.Kind.values();
            for(int i = 1; i < kinds.length; i++){
                Const.Event.Kind k = kinds[i];
                Button b = (Button)findViewById(k.getBtnId());
                b.setVisibility(View.VISIBLE);
                b.setOnClickListener(this);
                if(k.toString().equals(eveId)){
                    break;//保存済みのイベントまで表示する
                }
            }
        }
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    @Override
	protected void execResume(){
        // adBanner stays null when getBanner failed in execCreate. A refresh of 35 replaces the 30
        // set there.
        if (null != adBanner) adBanner.setRefresh(35);

        //音楽開始
        mpf = new MediaPlayerFactory(this);
        mpf.create(MediaPlayerFactory._BGM_NORMAL);
        mpf.play();
	}

    @Override
    protected void execClick(View v) {
        // The map is rebuilt on every click and carries only categoryNum for the child activity.
        Map<String,String> map = new HashMap<String, String>(0);
        switch (v.getId()) {
        case R.id.btnBack:
            sm.play(SoundManager.CLICK);
            closeActivity(RESULT_OK, false);
            break;
        case R.id.btnCategory1:
            sm.play(SoundManager.CLICK);
            map.put("categoryNum", "1");
            openChildActivity(MemoryActivity.class, map);
            break;
        case R.id.btnCategory2:
            sm.play(SoundManager.CLICK);
            map.put("categoryNum", "2");
            openChildActivity(MemoryActivity.class, map);
            break;
        case R.id.btnCategory3:
            sm.play(SoundManager.CLICK);
            map.put("categoryNum", "3");
            openChildActivity(MemoryActivity.class, map);
            break;
        case R.id.btnCategory4:
            sm.play(SoundManager.CLICK);
            map.put("categoryNum", "4");
            openChildActivity(MemoryActivity.class, map);
            break;
        case R.id.btnCategory5:
            sm.play(SoundManager.CLICK);
            map.put("categoryNum", "5");
            openChildActivity(MemoryActivity.class, map);
            break;
        }
    }

    @Override
    protected void execPause() {
        // Unlike MemoryActivity, pausing only stops the banner refresh and the music, with no view
        // cleanup or sleep.
        if (null != adBanner) adBanner.setRefresh(0);
        if(mpf != null){
            mpf.release();
        }
    }

    @Override
    protected void execDestroy() {
        // sm is created in execCreate and released only here.
        sm.release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.memorycategory;
    }

/* ****************************************************
 * アド処理
 * *****************************************************/
    ADShow.ADBanner adBanner;
    /**
     * Removes any earlier banner, printing removal errors, then creates a banner with refresh 30
     * and a close button. An exception from addBanner goes to the caller.
     */
    private ADShow.ADBanner getBanner() throws Exception{
        if(adBanner != null){
            try{
                adBanner.removeBanner();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        adBanner = ADShow.getInstance().addBanner(this,bannerContainer,true,this);
        adBanner.setRefresh(30);
        adBanner.setShowClose(true);//是否显示关闭按钮

        return adBanner;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onError(ADError error) {
        // Logs the banner error code and message, then shows the message as a short toast.
        Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));
        Toast.makeText(this, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
    }

    /**
     * Recreates and loads the banner through getBanner, printing any failure.
     */
    private void doRefreshBanner(){
        try {
            getBanner().loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the banner and nulls the field, so execResume and execPause skip their refresh
     * calls.
     */
    private void doCloseBanner(){
        if(adBanner != null){
            try{
                adBanner.removeBanner();
            }catch (Exception e) {
                e.printStackTrace();
            }
            adBanner = null;
        }
    }
}
