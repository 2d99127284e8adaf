/*
 * Builds one shelf screen for a hair category. Each opened hair kind shows its picture and opens
 * an info dialog; each unopened kind shows a placeholder. execCreate reads categoryNum, picks that
 * category's kinds and reads each kind's saved status. It lays the kinds out three to a shelf,
 * then shows the share of opened kinds as a percentage. btnList and clickHairKind are shared
 * state: execPause and execResume strip and restore the button pictures, and onPrepareDialog fills
 * the dialog from the kind clicked last. A banner and background music run while the screen is
 * resumed.
 */
package air.com.inline.android.Hair;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.MediaPlayerFactory;
import air.com.inline.android.Hair.util.SoundManager;
import air.com.inline.android.Hair.util.Util;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADListener;
import com.calvoria.ij.h.ADShow;

import java.util.ArrayList;
import java.util.List;

import jp.tu.fw.animation.AnimationUtil;
import jp.tu.fw.util.PrefUtil;

public class MemoryActivity extends BaseActivity implements View.OnClickListener,ADListener{
    private SoundManager sm = null;
    private MediaPlayerFactory mpf = null;

    private Const.Hair.Kind clickHairKind;

	private String categoryNum;

	private List<ImageButton> btnList;

    @Override
    protected void setCommonParamInit(Intent intent) {
        // MemoryCategoryActivity hands "1" to "5" to openChildActivity under this same key, and
        // execCreate branches only on those strings.
        categoryNum = intent.getExtras().getString("categoryNum");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for the hair info dialog that is shown again after a rotation.
        outState.putSerializable("clickHairKind", clickHairKind);
    }

    @Override
    protected void execCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            // Restored before any layout work, so onPrepareDialog has a kind when the managed info
            // dialog is shown again after recreation.
            clickHairKind = (Const.Hair.Kind) savedInstanceState.getSerializable("clickHairKind");
        }
        // getBanner needs bannerContainer, so the container is looked up first. Any exception from
        // creating or loading the banner is only printed, so the screen still builds without it
        // and adBanner may stay null.
        bannerContainer = (ViewGroup)this.findViewById(R.id.lnrAdvertisement);
        try {
            getBanner().loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        sm = new SoundManager(this);

        // Every size below is a fixed number times metric.scaledDensity; with a scaledDensity of
        // 2.0, a 65 becomes 130 pixels.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        findViewById(R.id.btnBack).setOnClickListener(this);

        logger.out("start");
        btnList = new ArrayList<ImageButton>();
        Const.Hair.Kind[] hairKindArray = null;
        // Only "1" to "5" are handled, and each range starts after the previous one ends. Any
        // other value leaves hairKindArray null, and the loop below then throws.
        if(categoryNum.equals("1")){
            hairKindArray = Util.getHairKindArray(1, 33);
        }else if(categoryNum.equals("2")){
            hairKindArray = Util.getHairKindArray(34, 33);
        }else if(categoryNum.equals("3")){
            hairKindArray = Util.getHairKindArray(67, 33);
        }else if(categoryNum.equals("4")){
            hairKindArray = Util.getHairKindArray(100, 25);
        }else if(categoryNum.equals("5")){
            hairKindArray = Util.getHairKindArray(125, 21);
        }
        LinearLayout lnrArea = (LinearLayout) findViewById(R.id.lnrArea);
        FrameLayout frmTana = null;
        // cntOpen counts kinds whose saved "ihen" value is non-zero, and cnt counts every kind;
        // openRate at the end is built from both.
        int cntOpen = 0;
        int cnt = 0;
        for(int i = 0; i < hairKindArray.length; i++ ){
           logger.out("i = " + i);
           final Const.Hair.Kind kind = hairKindArray[i];
           // A value of 0 marks the kind as not yet opened. Every other value shows the picture,
           // and onPrepareDialog shows the same value as a number.
           int hairNum = PrefUtil.getInt("ihen" + kind.toString(), "pref_bald_paradise_for_saitou_status", this);
           if(hairNum != 0){
                cntOpen++;
            }
            cnt++;

            // cnt starts at 1, so slot runs 1, 2, 0 for the first, second and third button of a
            // shelf.
            int slot = cnt % 3;
            // The first button of each group of three creates a new 100-high FrameLayout, and
            // frmTana then collects that button and the next two.
            if(slot == 1){
                logger.out("tana create");
                frmTana = new FrameLayout(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(100.0f * metric.scaledDensity));
                lp.gravity = Gravity.BOTTOM;
                frmTana.setLayoutParams(lp);
                frmTana.setBackgroundResource(R.drawable.tana2);
            }
            // Steps between slots are 94: 35, 129 and 223 for the badge area, and 33, 127 and 221
            // for the 65-wide button. All three button stacks share one FrameLayout, so these
            // offsets alone place them side by side.
            int paddingPoint = 0;
            int toumeiPaddingLeftPoint = 0;
            if(slot == 2){
                logger.out("number 2");
                paddingPoint = 129;
                toumeiPaddingLeftPoint = 127;
            }else if(slot == 0){
                logger.out("number 3");
                paddingPoint = 223;
                toumeiPaddingLeftPoint = 221;
            }else{
                paddingPoint = 35;
                toumeiPaddingLeftPoint = 33;
            }
            // lnrNewArea only positions the badge: its left padding is the slot offset and its top
            // padding is 30.
            LinearLayout lnrNewArea = new LinearLayout(this);
            LinearLayout.LayoutParams lpNewArea = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lnrNewArea.setLayoutParams(lpNewArea);
            lnrNewArea.setPadding((int)(paddingPoint * metric.scaledDensity) , (int)(30.0f * metric.scaledDensity), 0, 0);
            // The 60 by 24 badge starts invisible and is shown below only for opened kinds not yet
            // clicked.
            final ImageView newImg = new ImageView(this);
            LinearLayout.LayoutParams lpNewImg = new LinearLayout.LayoutParams((int)(60.0f * metric.scaledDensity), (int)(24.0f * metric.scaledDensity));
            newImg.setLayoutParams(lpNewImg);
            newImg.setBackgroundResource(R.drawable.newi);
            newImg.setVisibility(View.INVISIBLE);
            // Full width and bottom gravity, so the button stack sits on the bottom of the
            // 100-high shelf.
            LinearLayout lnr = new LinearLayout(this);
            LinearLayout.LayoutParams lpLnr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(100.0f * metric.scaledDensity));
            lnr.setLayoutParams(lpLnr);
            lnr.setGravity(Gravity.BOTTOM);
            LinearLayout lnrKami = new LinearLayout(this);
            LinearLayout.LayoutParams lpKami = new LinearLayout.LayoutParams((int)(65.0f * metric.scaledDensity),LinearLayout.LayoutParams.WRAP_CONTENT);
            lpKami.setMargins((int)(toumeiPaddingLeftPoint * metric.scaledDensity),0,0,0);
            lnrKami.setLayoutParams(lpKami);
            lnrKami.setOrientation(LinearLayout.VERTICAL);
            ImageButton toumeiImg = new ImageButton(this);
            LinearLayout.LayoutParams lpToumeiImg = new LinearLayout.LayoutParams((int)(65.0f * metric.scaledDensity),(int)(65.0f * metric.scaledDensity));
            lpToumeiImg.setMargins(0, 0, 0, (int)(5.0f * metric.scaledDensity));
            toumeiImg.setLayoutParams(lpToumeiImg);
            toumeiImg.setBackgroundResource(R.drawable.check_btn_state);
            // The picture execResume puts back after a pause.
            toumeiImg.setTag(hairNum != 0 ? kind.getImage3() : R.drawable.toumei);
            if(hairNum != 0){
                // An "ihnd" value of 0 means the opened kind has never been clicked; the click
                // handler stores 1, so the badge is gone on the next build.
                int hairEXNumH = PrefUtil.getInt("ihnd" + kind.toString(), "pref_bald_paradise_for_saitou_status", this);
                if(hairEXNumH == 0){
                    newImg.setVisibility(View.VISIBLE);
                    Animation switchLightAnim = AnimationUtil.getSwitchLight(1.0f, 0.1f, 2000, Animation.INFINITE);
                    newImg.startAnimation(switchLightAnim);
                }
                // Decodes the full resource and scales it to the 65-square button size without
                // filtering before it is set as the button image.
                Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),kind.getImage3()), (int)(65.0f * metric.scaledDensity), (int)(65.0f * metric.scaledDensity), false);
                toumeiImg.setImageBitmap(bitmap);
                toumeiImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                            public void onClick(View v) {
                                sm.play(SoundManager.CLICK);
                                // Clearing the animation first keeps a running blink from showing
                                // the badge again once it is hidden.
                                newImg.setAnimation(null);
                                newImg.setVisibility(View.INVISIBLE);
                                PrefUtil.setInt(1, "ihnd" + kind.toString(), "pref_bald_paradise_for_saitou_status", MemoryActivity.this);
                                // This must be set before showDialog, because onPrepareDialog
                                // reads clickHairKind.
                                clickHairKind = kind;
                                showDialog(Const.Dlg.Memory.info);
                            }
                        });
            }else{
                // Unopened kinds get no click listener, so tapping them does nothing.
                toumeiImg.setImageResource(R.drawable.toumei);
            }
            // Every button, opened or not, is kept so execPause and execResume can handle them
            // all.
            btnList.add(toumeiImg);

            // lnrPader is a 65-wide row under the button holding a 24 by 20 toumei image, with a
            // bottom margin of 2.
            LinearLayout lnrPader = new LinearLayout(this);
            LinearLayout.LayoutParams lpPader = new LinearLayout.LayoutParams((int)(65.0f * metric.scaledDensity),LinearLayout.LayoutParams.WRAP_CONTENT);
            lpPader.setMargins(0,0,0,(int)(2.0f * metric.scaledDensity));
            lnrPader.setLayoutParams(lpPader);
            lnrPader.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
            lnrPader.setOrientation(LinearLayout.HORIZONTAL);
            ImageView paderImg = new ImageView(this);
            LinearLayout.LayoutParams lpPaderImg = new LinearLayout.LayoutParams((int)(24.0f * metric.scaledDensity),(int)(20.0f * metric.scaledDensity));
            paderImg.setLayoutParams(lpPaderImg);
            paderImg.setBackgroundResource(R.drawable.toumei);
            lnrPader.addView(paderImg);

            lnrKami.addView(toumeiImg);
            lnrKami.addView(lnrPader);
            lnr.addView(lnrKami);
            // lnr is added before lnrNewArea, so FrameLayout draws the badge on top of the
            // buttons.
            frmTana.addView(lnr);
            lnrNewArea.addView(newImg);
            frmTana.addView(lnrNewArea);

            // A shelf is added after its third button, or at the last kind even if not full; 25
            // kinds make eight full shelves plus one with a single button.
            if(slot == 0 || i == hairKindArray.length - 1){
                logger.out("tana add");
                lnrArea.addView(frmTana);
            }
       }
       logger.out("end");

        // cnt ends equal to hairKindArray.length. For 10 opened of 33, openRate is 0.303 and the
        // (int) cast shows 30. With an empty array openRate is NaN and the cast gives 0.
        double openRate = cntOpen / (double)cnt;
        // The digit views are passed in the order imgRate1, imgRate10, imgRate100, matching the
        // three-digit range of a 0 to 100 percentage.
        List<ImageView> numImgList = new ArrayList<ImageView>(0);
        numImgList.add((ImageView)findViewById(R.id.imgRate1));
        numImgList.add((ImageView)findViewById(R.id.imgRate10));
        numImgList.add((ImageView)findViewById(R.id.imgRate100));
        Util.setNumberImg((int)(openRate * 100), numImgList, false);
	}

	@Override
	protected void execResume(){
        // adBanner stays null when getBanner failed in execCreate. A refresh of 35 replaces the 30
        // set there.
        if (null != adBanner) adBanner.setRefresh(35);

        //音楽開始
        mpf = new MediaPlayerFactory(this);
        // A new player is made on each resume, and execPause releases it.
        mpf.create(MediaPlayerFactory._BGM_NORMAL);
        mpf.play();

        // setImageResource reloads the picture by its resource id from the tag, not the scaled
        // bitmap made in execCreate. An unopened kind gets toumei back.
        for(ImageButton btn : btnList){
            btn.setBackgroundResource(R.drawable.check_btn_state);
            btn.setImageResource((Integer) btn.getTag());
        }
	}

	@Override
    protected void execPause() {
        // Refresh is set to 0 while paused, and execResume sets it back to 35.
        if (null != adBanner) adBanner.setRefresh(0);
        if(mpf != null){
            mpf.release();
        }

        // Drops the button drawables so their scaled bitmaps can be collected; execResume puts
        // them back.
        for(ImageButton btn : btnList){
            btn.setBackgroundDrawable(null);
            btn.setImageDrawable(null);
        }
        // The sleep runs on the thread that calls execPause, so each pause waits half a second
        // after the garbage collection request.
        System.gc();
        try {//メモリー解放時間を考慮
            Thread.sleep(500);
        } catch (Exception e) {
        }
    }

    @Override
    protected void execClick(View v) {
        // Only btnBack reaches here; the shelf buttons use their own listeners set in execCreate.
        switch (v.getId()) {
        case R.id.btnBack:
            sm.play(SoundManager.CLICK);
            closeActivity(RESULT_OK, false);
            break;
        }
    }

/* ****************************************************
 * ダイアログ処理
 * *****************************************************/
    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than the info dialog returns null.
        Dialog dialog = null;
        switch(id) {
        // This is a managed dialog: it is created once, then refilled by onPrepareDialog on each
        // showDialog.
        case Const.Dlg.Memory.info:
            dialog = new Dialog(MemoryActivity.this, R.style.Theme_CustomDialog);
            dialog.setContentView(R.layout.dlg_hairinfo);
            dialog.findViewById(R.id.btnDlgYes).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sm.play(SoundManager.CLICK);
                    // dismissDialog keeps the dialog instance, so the next showDialog reuses it
                    // and calls onPrepareDialog again.
                    dismissDialog(Const.Dlg.Memory.info);
                }
            });
            break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case Const.Dlg.Memory.info:
            ((ImageView)dialog.findViewById(R.id.imgHair)).setImageResource(clickHairKind.getImage3());
            ((ImageView)dialog.findViewById(R.id.imgHairName)).setImageResource(clickHairKind.getComment());

            // The kind's points go to three digit views, while the saved status value below goes
            // to five.
            int points = clickHairKind.getEp();
            List<ImageView> numImgList = new ArrayList<ImageView>(0);
            numImgList.add((ImageView)dialog.findViewById(R.id.imgPoint1));
            numImgList.add((ImageView)dialog.findViewById(R.id.imgPoint10));
            numImgList.add((ImageView)dialog.findViewById(R.id.imgPoint100));
            Util.setNumberImg(points, numImgList, false);
            // This is the same "ihen" value execCreate read; for any kind that can be clicked, it
            // is non-zero.
            int hairNum = PrefUtil.getInt("ihen" + clickHairKind.toString(), "pref_bald_paradise_for_saitou_status", this);
            List<ImageView> numImgList2 = new ArrayList<ImageView>(0);
            numImgList2.add((ImageView)dialog.findViewById(R.id.imgNum1));
            numImgList2.add((ImageView)dialog.findViewById(R.id.imgNum10));
            numImgList2.add((ImageView)dialog.findViewById(R.id.imgNum100));
            numImgList2.add((ImageView)dialog.findViewById(R.id.imgNum1000));
            numImgList2.add((ImageView)dialog.findViewById(R.id.imgNum10000));
            Util.setNumberImg(hairNum, numImgList2, false);
            break;
        }
    }

    @Override
    protected void execDestroy() {
        // sm was created in execCreate and is released only here, so clicks after destruction
        // would use a released manager.
        sm.release();
    }

    @Override
    protected int getLayoutId() {
        // It must hold every id looked up here, such as lnrArea, btnBack, lnrAdvertisement and the
        // imgRate views.
        return R.layout.memory;
    }

/* ****************************************************
 * アド処理
 * *****************************************************/
    ADShow.ADBanner adBanner;
    ViewGroup bannerContainer;
    /**
     * A banner that already exists is removed before a new one is created, with any removal error
     * only printed. An exception from addBanner goes to the caller, and adBanner then still refers
     * to the removed banner.
     */
    private ADShow.ADBanner getBanner() throws Exception{
        if(adBanner != null){
            try{
                adBanner.removeBanner();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // true and this are passed as given; this activity is the listener that gets onError,
        // onClose and onSuccess.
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
        // On a banner error, the code and message are logged, and the message is shown as a short
        // toast.
        Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));
        Toast.makeText(this, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
    }

    /**
     * Builds a fresh banner through getBanner and loads it, printing any failure instead of
     * throwing.
     */
    private void doRefreshBanner(){
        try {
            getBanner().loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting adBanner to null after removal makes execResume and execPause skip their refresh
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
