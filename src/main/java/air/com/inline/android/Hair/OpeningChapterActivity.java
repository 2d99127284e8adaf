/*
 * Runs the opening pages, moving forward one step per tap. When the saved "bfsf" flag is already
 * true, it shows the complete picture with a different music track, and one tap closes it.
 * Otherwise taps go through op2 and op3. The last tap creates the data directory, saves the
 * initial status, sets "bfsf", opens MainActivity and closes. A resume after any pause closes the
 * screen at once.
 */
package air.com.inline.android.Hair;

import air.com.inline.android.Hair.util.MediaPlayerFactory;
import air.com.inline.android.Hair.util.SoundManager;
import air.com.inline.android.Hair.util.StatusDto;
import air.com.inline.android.Hair.util.Util;

import android.os.Bundle;
import android.view.View;

import java.io.File;

import jp.tu.fw.util.PrefUtil;

/**
 * オープニング画面
 */
public class OpeningChapterActivity extends BaseActivity{
    // 生成直後はtrue、一時停止でfalseになる
    private boolean normalFlag = false;

    /**
     * Page state: -1 means the flag was already set, and 0, 1 and 2 step through the pages in
     * execClick.
     */
    private int cnt;

    private SoundManager sm = null;
    private MediaPlayerFactory mpf = null;

    @Override
    protected void execCreate(Bundle savedInstanceState) {
        //サウンドのセット
        sm = new SoundManager(this);

        normalFlag = true;

        boolean itemBtn = PrefUtil.getBoolean("bfsf", "pref_bald_paradise_for_saitou_status", this);

        if(itemBtn){
            this.cnt = -1;
            findViewById(R.id.lnrOpeningChapter).setBackgroundResource(R.drawable.complete);
        }else{
            this.cnt = 0;
        }
    }

    @Override
    protected void execResume(){

        //音楽開始
        mpf = new MediaPlayerFactory(this);
        // Only cnt -1, the already-set case, plays the izumi track.
        if(this.cnt == -1){//-1ならmusic1
            mpf.create(MediaPlayerFactory._BGM_IZUMI);
        }else{//それ以外ならmusic0
            mpf.create(MediaPlayerFactory._BGM_NORMAL);
        }
        mpf.play();

        //一時停止から復帰したケース
        if(!normalFlag){
            //強制的に終了する
            closeActivity(RESULT_OK, false);
        }else{
            // The tap listener is set only on the normal path; after a pause the screen closes
            // instead.
            findViewById(R.id.lnrOpeningChapter).setOnClickListener(this);
        }
    }

    @Override
    protected void execPause() {
        if(mpf != null){
            mpf.release();
        }

        System.gc();
        try {//メモリー解放時間を考慮
            Thread.sleep(500);
        } catch (Exception e) {
        }
        // Set last, so the next execResume sees a pause happened and closes.
        normalFlag = false;
    }

    @Override
    protected void execClick(View v) {
        sm.play(SoundManager.CLICK);
        if(cnt == -1){
            closeActivity(RESULT_OK, false);
        }else if(cnt == 0){
            v.setBackgroundResource(R.drawable.op2);
            cnt = 1;
        }else if(cnt == 1){
            v.setBackgroundResource(R.drawable.op3);
            cnt = 2;
        }else if(cnt == 2){
            // mkdir creates only the last directory of the path and its result is not checked.
            File d = new File(Util.getDirPath());
            if (!d.exists() || !d.isDirectory()) {
                d.mkdir();
            }
            // 初期ステータス作成
            StatusDto.saveInit(this);
            //初回起動フラグをセット
            PrefUtil.setBoolean(true,"bfsf", "pref_bald_paradise_for_saitou_status", this);
            // MainActivity opens before this screen closes, and "bfsf" is saved first, so the next
            // start takes the complete path.
            openChildActivity(MainActivity.class, null);
            closeActivity(RESULT_OK, false);
        }else{
            closeActivity(RESULT_OK, false);
        }
    }

    @Override
    protected void execDestroy() {
        sm.release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.openingchapter;
    }
}
