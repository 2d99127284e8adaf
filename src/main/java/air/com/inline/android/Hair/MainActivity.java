/*
 * Runs the main screen of a hair-growing game. execResume rebuilds state from StatusDto, credits
 * growth and loss for the time the app was away, then starts a one-second cycle thread that posts
 * cycleOperation and cycleDraw to the UI thread through handler. Dragging a hair view onto the
 * head in onTouch scores it and may level up, award drugs or items, or open story screens, then
 * plays a short head animation on a worker thread guarded by eateFlag. execPause stops the threads
 * and nulls handler so that threads checking it stop posting, then clears images. TimeCount drives
 * the reward-video button, whose reward callback adds hair steps and starts a cooldown; banner and
 * reward ads go through ADShow, and numbered dialogs are built on demand in onCreateDialog.
 */
package air.com.inline.android.Hair;

import air.com.inline.android.Hair.util.Const;
import air.com.inline.android.Hair.util.HairDto;
import air.com.inline.android.Hair.util.MediaPlayerFactory;
import air.com.inline.android.Hair.util.SoundManager;
import air.com.inline.android.Hair.util.StatusDto;
import air.com.inline.android.Hair.util.TouchMoveDto;
import air.com.inline.android.Hair.util.Util;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvoria.ij.h.ADError;
import com.calvoria.ij.h.ADListener;
import com.calvoria.ij.h.ADRewardListener;
import com.calvoria.ij.h.ADShow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.tu.fw.animation.AnimationUtil;
import jp.tu.fw.io.FileRw;

public class MainActivity
  extends BaseActivity
  implements View.OnTouchListener, View.OnClickListener, ADListener, ADRewardListener
{
  private static final String TAG = MainActivity.class.getSimpleName();
  
  /**
   * Non-null from the start of a drag until the drop is cancelled or the eat animation ends;
   * onTouch starts no new drag while it is set, so only one hair moves at a time.
   */
  private TouchMoveDto touchMoveDto;
  private Random rand;
  public StatusDto statusDto;
  /**
   * Either head1 or head3, the head image restored after drag previews, blink frames and eat
   * frames; cycleOperation switches it as the dirty state changes.
   */
  public int defaultHeadId;
  /**
   * Tick counter written by the cycle thread and read by cycleDraw on the UI thread; it stays in 0
   * to 10.
   */
  public int cycleCnt;
  /**
   * Set by freeResource to end the cycle thread's loop; cleared again in execResume before a new
   * thread starts.
   */
  public boolean cycleThreadStopFlg;
  /**
   * True while the eat animation thread plays its frames, so the per-second code leaves the head
   * image alone.
   */
  public boolean eateFlag;
  private SoundManager soundManager = null;
  private MediaPlayerFactory mediaPlayerFactory = null;
  /**
   * Main-thread handler through which every worker thread reaches the UI; null means those threads
   * must not post.
   */
  private Handler handler = null;
  private Thread threadEate = null;
  private Thread threadCycle = null;
  private Thread threadEvent = null;
  private TimeCount videoErrorTimer;
  ViewGroup bannerContainer;
  ADShow.ADBanner banner;
  /**
   * Reward cooldown in milliseconds, 300,000, which matches the top 300 s band checked in onTick.
   */
  private int rewardVideoCooldownTime = 300000;
  private ADShow.ADReward rewardVideoAD;
  private Button rewardVideoButton;
  private TimeCount rewardVideoCooldown;
  /**
   * Counts down in one-second ticks and reskins rewardVideoButton by the remaining time. Every
   * instance drives the same button, whichever timer started it, and onFinish makes the button
   * clickable again.
   */
  class TimeCount
    extends CountDownTimer
  {
    public TimeCount(long millisInFuture, long countDownInterval)
    {
      super(millisInFuture, countDownInterval);
    }

    public void onFinish()
    {
      MainActivity.this.rewardVideoButton.setClickable(true);
      MainActivity.this.rewardVideoButton.setBackgroundResource(R.drawable.bawang);
    }

    public void onTick(long millisUntilFinished)
    {
      // The long division runs before the cast, so the fraction is dropped: 239,999 ms gives 239
      // s, which falls in the 180 to 240 band.
      float seconds = (float)(millisUntilFinished / 1000L);
      // Each band is open at both ends, so exactly 240, 180 or 120 s matches no branch and the
      // button keeps its previous image for that tick.
      if ((seconds < 300.0F) & (seconds > 240.0F))
      {
        MainActivity.this.rewardVideoButton.setClickable(false);
        MainActivity.this.rewardVideoButton.setBackgroundResource(R.drawable.bawang4);
      }
      else
      {
        if ((seconds < 240.0F) & (seconds > 180.0F))
        {
          MainActivity.this.rewardVideoButton.setClickable(false);
          MainActivity.this.rewardVideoButton.setBackgroundResource(R.drawable.bawang1);
        }
        else
        {
          if ((seconds > 120.0F) & (seconds < 180.0F))
          {
            MainActivity.this.rewardVideoButton.setClickable(false);
            MainActivity.this.rewardVideoButton.setBackgroundResource(R.drawable.bawang2);
          }
          else
          {
            // Anything under 120 s lands here, which covers the ticks of the two-minute timer
            // started in execCreate.
            if (seconds < 120.0F)
            {
              MainActivity.this.rewardVideoButton.setClickable(false);
              MainActivity.this.rewardVideoButton.setBackgroundResource(R.drawable.bawang3);
            }
          }
        }
      }
    }
  }

  /**
   * Three timers are built here but only `timer` starts now. `rewardVideoCooldown` starts from
   * onReward.
   */
  protected void execCreate(Bundle savedInstanceState)
  {
    // Built now but only started from onReward, after a reward has been granted.
    this.rewardVideoCooldown = new TimeCount(this.rewardVideoCooldownTime, 1000L);
    // Started at once, this two-minute timer keeps the reward button unclickable for about 120 s
    // after creation; its onFinish then enables the button.
    TimeCount timer = new TimeCount(120000L, 1000L);
    this.videoErrorTimer = new TimeCount(60000L, 1000L);
    timer.start();
    try
    {
      // A failure here is printed and leaves rewardVideoAD unset.
      this.rewardVideoAD = ADShow.getInstance().addRewardVideo(this, this);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // bannerContainer has to be found before getBanner runs, because getBanner hands it to ADShow
    // when building the banner.
    bannerContainer = ((ViewGroup)findViewById(R.id.lnrAdvertisement));
    try
    {
      getBanner().loadAd();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    this.soundManager = new SoundManager(this);
    findViewById(R.id.btnDrug1).setOnClickListener(this);
    findViewById(R.id.btnDrug2).setOnClickListener(this);
    findViewById(R.id.btnDrug3).setOnClickListener(this);
    findViewById(R.id.btnShampoo).setOnClickListener(this);
    findViewById(R.id.btnShop).setOnClickListener(this);
    findViewById(R.id.btnGatya).setOnClickListener(this);
    this.rewardVideoButton = ((Button)findViewById(R.id.jilishipin));
    this.rewardVideoButton.setOnClickListener(this);
    findViewById(R.id.btnMemory).setOnClickListener(this);
    findViewById(R.id.btnHelp).setOnClickListener(this);
    findViewById(R.id.btnCamera).setOnClickListener(this);
    // Every hair slot id from HairDto.getHairIdList gets the touch listener, so onTouch sees drags
    // on any slot; the buttons above use the click listener instead.
    for (Integer key : HairDto.getHairIdList())
    {
      findViewById(key).setOnTouchListener(this);
    }
  }

  /**
   * Runs on every resume and rebuilds per-session state from scratch: a new Random, a BGM player,
   * a StatusDto and a cycle thread. It relies on execPause having stopped the previous cycle
   * thread and cleared handler.
   */
  protected void execResume()
  {
    // The banner is created in execCreate (null if that failed). Refresh is set back to 31 here
    // after execPause set it to 0.
    if (this.banner != null) this.banner.setRefresh(31);
    try
    {
      getBanner().loadAd();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Seeded from the current time; cycleOperation and executeShampoo draw from this one
    // generator, and it is also handed to StatusDto.
    this.rand = new Random(Calendar.getInstance().getTimeInMillis());
    this.mediaPlayerFactory = new MediaPlayerFactory(this);
    this.mediaPlayerFactory.create(MediaPlayerFactory._BGM_NORMAL);
    this.mediaPlayerFactory.play();

    this.touchMoveDto = null;
    this.eateFlag = false;
    this.cycleCnt = 0;

    // A fresh StatusDto replaces the previous one, and every view update below reads from it, so
    // it has to be created first.
    this.statusDto = new StatusDto(this, this.rand);
    Calendar now = Calendar.getInstance();
    // Milliseconds are zeroed so time checks compare whole seconds; every timestamp in this class
    // is built the same way.
    now.set(Calendar.MILLISECOND, 0);
    // The head starts as head3 when dirty and head1 otherwise; cycleOperation flips it later when
    // the dirty state changes.
    if (this.statusDto.isDirty(now))
      this.defaultHeadId = R.drawable.head3;
    else {
      this.defaultHeadId = R.drawable.head1;
    }
    findViewById(R.id.lnrHead).setBackgroundResource(this.defaultHeadId);

    setDrugBtnVisibility();

    this.statusDto.setSum(this);
    setSumView();

    ((ImageView)findViewById(R.id.ImgGlasses)).setImageResource(this.statusDto.getGlassesImageId());

    findViewById(R.id.lnrCameraArea).setBackgroundResource(this.statusDto.getBackgroundImgId());
    setAutoShampooImage(now, true);

    setLevelView();

    // Credits growth and loss for the time since the last operation before the cycle thread starts
    // ticking, so the first tick sees caught-up state.
    calcStopTerm(now);

    this.statusDto.setChangeFlag();

    this.cycleThreadStopFlg = false;
    // handler can be nulled by freeResource or by a failing thread, so it is recreated here on the
    // UI thread before any thread posts to it.
    if (this.handler == null) {
      this.handler = new Handler();
    }

    // The event dialog is queued only once tutorial 7 is done and the event kind is not already
    // NewKind; the 3 s wait runs off the UI thread.
    if ((this.statusDto.getTutorialFlag(7) != 0) && (!Const.Event.NewKind.equals(this.statusDto.getEventKind())))
    {
      this.threadEvent = new Thread(new Runnable()
      {
        public void run() {
          try {
            Thread.sleep(3000L);

            if (MainActivity.this.handler != null) {
              MainActivity.this.handler.post(new Runnable()
              {
                public void run() {
                  MainActivity.this.soundManager.play(SoundManager.ITEM);
                  MainActivity.this.statusDto.setEventKind(MainActivity.this);
                  MainActivity.this.showDialog(Const.Dlg.Main.event);
                }
              });
            }
          }
          catch (InterruptedException e)
          {
            MainActivity.this.logger.outd("InterruptedException !! [in sleep]", e);
          }
          catch (Exception e) {
            MainActivity.this.logger.oute("Exception !! [in sleep]", e);
          }
        }
      });
      this.threadEvent.start();
    }

    // Posts one cycleOperation and cycleDraw pair per second; the work itself runs on the UI
    // thread, so views are only touched there.
    this.threadCycle = new Thread(new Runnable()
    {
      public void run() {
        // An interrupt does not end the loop by itself; the loop exits only when
        // cycleThreadStopFlg is true, which freeResource sets before interrupting.
        while (!MainActivity.this.cycleThreadStopFlg) {
          try
          {
            if (MainActivity.this.handler != null) {
              MainActivity.this.handler.post(new Runnable()
              {
                public void run()
                {
                  // Each tick takes its own timestamp rather than the one from execResume, so time
                  // checks in StatusDto follow the real clock.
                  Calendar now = Calendar.getInstance();
                  now.set(Calendar.MILLISECOND, 0);

                  MainActivity.this.cycleOperation(now);

                  MainActivity.this.cycleDraw(now);
                }
              });
            }
            // cycleCnt counts up and wraps after 10, giving an 11-tick period; cycleDraw shows the
            // blink frames at 4 and 9.
            MainActivity.this.cycleCnt += 1;
            if (MainActivity.this.cycleCnt > 10)
            {
              MainActivity.this.cycleCnt = 0;
            }

            Thread.sleep(1000L);
          }
          catch (InterruptedException e)
          {
            MainActivity.this.logger.outd("InterruptedException !! [in sleep]", e);
          }
          catch (Exception e) {
            // Any other error nulls handler and leaves the loop, which also skips the final save
            // below and stops the delayed dialog threads from posting.
            MainActivity.this.logger.oute("Exception !! [in sleep]", e);

            MainActivity.this.handler = null;
            break;
          }
        }

        // On a normal stop the hair status is saved on the UI thread. This only happens while
        // handler is still set, which is why freeResource waits for this thread before clearing
        // it.
        if (MainActivity.this.handler != null)
          MainActivity.this.handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.statusDto.saveHairStatus(MainActivity.this);
            }
          });
      }
    });
    this.threadCycle.start();
  }

  /**
   * Slot 1 is always shown. Slot 2 needs at least two drug kinds and slot 3 needs three.
   */
  private void setDrugBtnVisibility()
  {
    ((ImageView)findViewById(R.id.imgDrugBtn1)).setImageResource(this.statusDto.getDrugKind1().getId2());

    FrameLayout frmDrug2 = (FrameLayout)findViewById(R.id.frmDrug2);
    ImageView imgDrug2 = (ImageView)findViewById(R.id.imgDrugBtn2);
    // GONE takes the slot out of the layout, so slots 2 and 3 disappear without leaving a gap.
    if (this.statusDto.getSetDrugKindNum() < 2) {
      frmDrug2.setVisibility(View.GONE);
    } else {
      frmDrug2.setVisibility(View.VISIBLE);
      imgDrug2.setImageResource(this.statusDto.getDrugKind2().getId2());
    }

    FrameLayout frmDrug3 = (FrameLayout)findViewById(R.id.frmDrug3);
    ImageView imgDrug3 = (ImageView)findViewById(R.id.imgDrugBtn3);
    if (this.statusDto.getSetDrugKindNum() < 3) {
      frmDrug3.setVisibility(View.GONE);
    } else {
      frmDrug3.setVisibility(View.VISIBLE);
      imgDrug3.setImageResource(this.statusDto.getDrugKind3().getId2());
    }
  }

  /**
   * Applies one second of play: picks the speed factor, switches the head image when dirtiness
   * changes, and rolls for hair loss and birth. Loss is rolled only while dirty and not eating,
   * birth only while clean, and growHair runs on every tick.
   */
  private void cycleOperation(Calendar now)
  {
    int speedup;
    if (this.statusDto.isSpeedupTime(now))
      speedup = this.statusDto.getSpeedupRate();
    else {
      speedup = 1;
    }
    boolean dirty = this.statusDto.isDirty(now);

    LinearLayout lnrHead = (LinearLayout)findViewById(R.id.lnrHead);
    // While eateFlag is set the eat animation owns the head image, so both the image switch and
    // the loss roll are skipped for that tick.
    if (!this.eateFlag)
      if (dirty) {
        if (this.defaultHeadId != R.drawable.head3) {
          this.defaultHeadId = R.drawable.head3;
          lnrHead.setBackgroundResource(R.drawable.head3);
          // The first time the head turns dirty, tutorial 5 is shown after 1 s; its flag is set
          // inside onCreateDialog when the dialog is built.
          if (this.statusDto.getTutorialFlag(5) == 0) {
            new Thread(new Runnable()
            {
              public void run() {
                try {
                  Thread.sleep(1000L);
                }
                catch (Exception e) {
                  MainActivity.this.logger.oute("Exception !! [in sleep]", e);
                }
                if (MainActivity.this.handler != null) {
                  MainActivity.this.handler.post(new Runnable()
                  {
                    public void run() {
                      MainActivity.this.showDialog(Const.Dlg.Main.tutrail5);
                    }
                  });
                }
              }
            }).start();
          }

        }

        // Loss happens when the random value is a multiple of lostRate divided by speedup, so a
        // larger speedup shrinks the divisor and raises the odds: a divisor of 100 with speedup 2
        // becomes 50, which roughly doubles the chance.
        if (this.rand.nextInt(Const.seedNum) % (Const.Hair.lostRate / speedup) == 0)
          this.statusDto.lostHair(now, this);
      }
      else if (this.defaultHeadId != R.drawable.head1) {
        this.defaultHeadId = R.drawable.head1;
        lnrHead.setBackgroundResource(R.drawable.head1);
      }

    this.statusDto.growHair(now);

    // The roll is made on every tick, but a birth only happens when the head is clean.
    int bornRand = this.rand.nextInt(Const.seedNum) % (Const.Hair.bornRate / speedup);
    if ((!dirty) && (bornRand == 0)) {
      this.statusDto.bornHair(now);
    }
  }

  /**
   * Redraws what changes each second: the count, the auto-shampoo marker, the speedup badge, every
   * hair view and the idle head blink. It also swaps dropped hairs for fresh ones, so
   * showVideoReward calls it between its steps.
   */
  private void cycleDraw(Calendar now)
  {
    setSumView();
    setAutoShampooImage(now, false);

    LinearLayout lnrSpeedup = (LinearLayout)findViewById(R.id.lnrSpeedup);
    ImageView imgSpeedup = (ImageView)findViewById(R.id.imgSpeedUp);
    if (this.statusDto.isSpeedupTime(now)) {
      lnrSpeedup.setVisibility(View.VISIBLE);

      // speedupImageCountup advances a counter in StatusDto; every branch below sets the same
      // toumei image.
      int imgId = this.statusDto.speedupImageCountup();
      if (imgId == 0)
        imgSpeedup.setImageResource(R.drawable.toumei);
      else if (imgId == 1)
        imgSpeedup.setImageResource(R.drawable.toumei);
      else {
        imgSpeedup.setImageResource(R.drawable.toumei);
      }
      ImageView imgSpeedupRate1 = (ImageView)findViewById(R.id.imgSpeedupRate1);
      // The rate badge shows no4 or no3 for those rates and no2 for any other value.
      if (this.statusDto.getSpeedupRate() == 4)
        imgSpeedupRate1.setImageResource(R.drawable.no4);
      else if (this.statusDto.getSpeedupRate() == 3)
        imgSpeedupRate1.setImageResource(R.drawable.no3);
      else
        imgSpeedupRate1.setImageResource(R.drawable.no2);
    }
    else
    {
      // The layout keeps its space, so nothing else moves.
      lnrSpeedup.setVisibility(View.INVISIBLE);
    }

    Map<Integer, HairDto> hairMap = this.statusDto.getHairMap();
    // Each entry pairs a hair view id with its HairDto; draw pushes the hair's current state into
    // that view.
    for (Integer key : hairMap.keySet()) {
      ImageView imageView = (ImageView)findViewById(key);
      HairDto hairDto = hairMap.get(key);
      hairDto.draw(imageView);

      // Until onCreateDialog sets flag 1, each hair in its third state starts a thread that shows
      // tutorial 1 after 1 s.
      if ((hairDto.isStatusThird()) && (this.statusDto.getTutorialFlag(1) == 0)) {
        new Thread(new Runnable()
        {
          public void run() {
            try {
              Thread.sleep(1000L);
            }
            catch (Exception e) {
              MainActivity.this.logger.oute("Exception !! [in sleep]", e);
            }
            if (MainActivity.this.handler != null) {
              MainActivity.this.handler.post(new Runnable()
              {
                public void run() {
                  MainActivity.this.showDialog(Const.Dlg.Main.tutrail1);
                }
              });
            }
          }
        }).start();
      }

      // A dropped hair is replaced by a new HairDto under the same view id, so the slot can start
      // over.
      if (hairDto.isDrop())
        hairMap.put(key, new HairDto());
    }

    // The blink runs only for the clean head and not during the eat animation; at cycleCnt 4 and 9
    // it shows head31 and head32 for one tick each.
    if ((this.defaultHeadId == R.drawable.head1) && (!this.eateFlag))
    {
      LinearLayout lnrHead = (LinearLayout)findViewById(R.id.lnrHead);

      if (this.cycleCnt == 4)
        lnrHead.setBackgroundResource(R.drawable.head31);
      else if (this.cycleCnt == 9)
        lnrHead.setBackgroundResource(R.drawable.head32);
      else
        lnrHead.setBackgroundResource(this.defaultHeadId);
    }
  }

  /**
   * statusChange forces the blink animation to restart; otherwise it starts only when the image
   * turns visible, so the per-second calls from cycleDraw don't restart it on every tick.
   */
  public void setAutoShampooImage(Calendar now, boolean statusChange)
  {
    ImageView imgAutoShampoo = (ImageView)findViewById(R.id.ImgShampooAuto);
    if (this.statusDto.isAutoShampooTime(now)) {
      if ((statusChange) || (imgAutoShampoo.getVisibility() != View.VISIBLE)) {
        imgAutoShampoo.setVisibility(View.VISIBLE);

        imgAutoShampoo.startAnimation(AnimationUtil.getSwitchLight(1.0F, 0.1F, 2000, Animation.INFINITE));
      }
    } else {
      // INVISIBLE keeps the layout slot, and detaching the animation stops the blinking.
      imgAutoShampoo.setVisibility(View.INVISIBLE);
      imgAutoShampoo.setAnimation(null);
    }
  }

  /**
   * Routes button clicks by view id; every case except the reward button plays a sound first.
   */
  protected void execClick(View v) {
    switch (v.getId()) {
    case R.id.jilishipin:
      // Only loads the reward ad; the reward itself arrives later through onReward.
      this.rewardVideoAD.loadAd(true);
      break;
    case R.id.btnDrug1:
    case R.id.btnDrug2:
    case R.id.btnDrug3:
      this.soundManager.play(SoundManager.CLICK);
      openChildActivity(DrugActivity.class, null);
      break;
    case R.id.btnShampoo:
      this.soundManager.play(SoundManager.SHAMPOO);
      executeShampoo();
      break;
    case R.id.btnShop:
      this.soundManager.play(SoundManager.CLICK);
      openChildActivity(ShopActivity.class, null);
      break;
    case R.id.btnGatya:
      this.soundManager.play(SoundManager.CLICK);
      openChildActivity(Gatya2Activity.class, null);
      break;
    case R.id.btnMemory:
      this.soundManager.play(SoundManager.CLICK);
      openChildActivity(MemoryCategoryActivity.class, null);
      break;
    case R.id.btnCamera:
      this.soundManager.play(SoundManager.CAMERA);
      executeCamera(v);
      break;
    case R.id.btnHelp:
      this.soundManager.play(SoundManager.CLICK);
      openChildActivity(HelpActivity.class, null);
    }
  }

  /**
   * Deletes the previous image.png, hides the buttons and upper panels and swaps the frame to
   * rogo. It then captures lnrCameraArea into the file, restores the controls and the waku frame,
   * and opens CameraPreviewActivity after the write.
   */
  private void executeCamera(View v)
  {
    FileRw fileRw = new FileRw(Util.getDirPath(), "image.png");
    fileRw.delete();

    Button btnShop = (Button)findViewById(R.id.btnShop);
    Button btnGatya = (Button)findViewById(R.id.btnGatya);
    Button btnMemory = (Button)findViewById(R.id.btnMemory);
    Button btnHelp = (Button)findViewById(R.id.btnHelp);
    LinearLayout lnrUpperArea = (LinearLayout)findViewById(R.id.lnrUpperArea);
    LinearLayout lnrHeadBtnArea = (LinearLayout)findViewById(R.id.lnrHeadBtnArea);
    LinearLayout lnrWaku = (LinearLayout)findViewById(R.id.lnrWaku);

    btnShop.setVisibility(View.INVISIBLE);
    btnGatya.setVisibility(View.INVISIBLE);
    btnMemory.setVisibility(View.INVISIBLE);
    btnHelp.setVisibility(View.INVISIBLE);
    lnrUpperArea.setVisibility(View.INVISIBLE);
    lnrHeadBtnArea.setVisibility(View.INVISIBLE);
    lnrWaku.setBackgroundResource(R.drawable.rogo);

    View screen = findViewById(R.id.lnrCameraArea);

    // The cache is built between hiding and restoring the controls, so the bitmap is taken with
    // them hidden and the rogo frame set; turning the cache off afterwards releases it.
    screen.setDrawingCacheEnabled(true);
    Bitmap cacheBitmap = screen.getDrawingCache();
    fileRw.write(cacheBitmap);
    screen.setDrawingCacheEnabled(false);

    btnShop.setVisibility(View.VISIBLE);
    btnGatya.setVisibility(View.VISIBLE);
    btnMemory.setVisibility(View.VISIBLE);
    btnHelp.setVisibility(View.VISIBLE);
    lnrUpperArea.setVisibility(View.VISIBLE);
    lnrHeadBtnArea.setVisibility(View.VISIBLE);
    lnrWaku.setBackgroundResource(R.drawable.waku);

    openChildActivity(CameraPreviewActivity.class, null);
  }

  /**
   * Shampooing while isSurplusShampoo is true can cost a hair on a random hit. Either way the
   * shampoo time is saved and the foam animation replays.
   */
  private void executeShampoo() {
    Calendar now = Calendar.getInstance();
    now.set(Calendar.MILLISECOND, 0);

    if ((this.statusDto.isSurplusShampoo(now)) && 
      (this.rand.nextInt(Const.seedNum) % Const.shampooLostRate == 0)) {
      this.statusDto.lostHair(now, this);
    }

    setSumView();

    this.statusDto.saveLastShampooDate(this, now);

    ImageView imgAwa = (ImageView)findViewById(R.id.ImgAwa);
    imgAwa.setBackgroundResource(R.drawable.shampoo_animation);
    AnimationDrawable anim = (AnimationDrawable)imgAwa.getBackground();
    // Stopping first makes a repeated tap restart the foam from its first frame, since start does
    // nothing while the animation is already running.
    anim.stop();
    anim.start();
  }

  /**
   * Drags a hair onto the head. Raw coordinates are screen positions.
   */
  public boolean onTouch(View v, MotionEvent event) {
    Calendar now = Calendar.getInstance();
    now.set(Calendar.MILLISECOND, 0);

    float touchX = event.getRawX();
    float touchY = event.getRawY();
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // A new drag starts only when none is in progress and StatusDto says this hair can move.
      // touchMoveDto stays set through the eat animation, so no second hair can be picked up until
      // it ends.
      if ((this.touchMoveDto == null) && (this.statusDto.isMove(v.getId()))) {
        this.touchMoveDto = new TouchMoveDto(v, touchX, touchY);

        v.startAnimation(AnimationUtil.getScaleUpDown(1.0F, 1.0F, 0.7F, 1.3F, 0.5F, 1.0F, 600, 1));
        break;
      }
      // Returning false leaves this gesture unconsumed by the listener.
      return false;
    case MotionEvent.ACTION_MOVE:
      if (this.touchMoveDto != null) {
        // Comparing the flag before and after isMove plays the HAIR sound once, on the move event
        // that first sets the flag, not on every move.
        boolean beforeMoveFlg = this.touchMoveDto.getMoveFlg();
        boolean afterMoveFlg = this.touchMoveDto.isMove(touchX, touchY);

        if (afterMoveFlg) {
          if ((afterMoveFlg) && (!beforeMoveFlg)) {
            this.soundManager.play(SoundManager.HAIR);
          }
          this.touchMoveDto.setMargin(touchX, touchY);

          LinearLayout lnr = (LinearLayout)findViewById(R.id.lnrHead);
          // While over the head, the head previews head4 if dirty or head21 if clean; moving away
          // restores defaultHeadId.
          if (this.touchMoveDto.checkArrive()) {
            if (this.statusDto.isDirty(now)) {
              lnr.setBackgroundResource(R.drawable.head4);
            }
            else
            {
              lnr.setBackgroundResource(R.drawable.head21);
            }
          }
          else lnr.setBackgroundResource(this.defaultHeadId);
        }
      }
      break;
    case MotionEvent.ACTION_UP:
      if (this.touchMoveDto != null) {
        // A drop on a dirty head cancels the drag with no score; a drop on a clean head eats the
        // hair.
        if (this.touchMoveDto.checkArrive()) {
          this.logger.outd("Action up : arrive");
          if (this.statusDto.isDirty(now)) {
            this.touchMoveDto.initMargin();
            this.touchMoveDto = null;

            findViewById(R.id.lnrHead).setBackgroundResource(this.defaultHeadId);
          } else {
            this.soundManager.play(SoundManager.EAT);

            HairDto hairDto = this.statusDto.getHairMap().get(this.touchMoveDto.view.getId());
            Const.Hair.Kind hairKind = hairDto.getHairKind();

            List<ImageView> epImgList = new ArrayList<ImageView>(0);
            epImgList.add((ImageView)findViewById(R.id.imgGetPoint1));
            epImgList.add((ImageView)findViewById(R.id.imgGetPoint10));
            epImgList.add((ImageView)findViewById(R.id.imgGetPoint100));

            // The hair kind's ep value is drawn as three digit images, for ones, tens and
            // hundreds.
            Util.setNumberImg(hairKind.getEp(), epImgList, false);

            // isLevelUp is given the eaten hair's view id; on a level up the dialog shows and the
            // drug slots are redrawn.
            if (this.statusDto.isLevelUp(this, this.touchMoveDto.view.getId())) {
              this.soundManager.play(SoundManager.LEVEL);

              showDialog(Const.Dlg.Main.levelup);

              setDrugBtnVisibility();
            }
            setLevelView();

            setSumView();

            ImageView imgGetEp = (ImageView)findViewById(R.id.imgGetEp);
            ViewGroup.LayoutParams imgParams = imgGetEp.getLayoutParams();

            LinearLayout lnrGetPoint = (LinearLayout)findViewById(R.id.lnrGetPoint);
            ViewGroup.MarginLayoutParams lnrParams = (ViewGroup.MarginLayoutParams)lnrGetPoint.getLayoutParams();
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // Places the point display to the right of the EP bar, whose width setLevelView has
            // just set: a 100 px bar with scaledDensity 2 gives 100 + 104 = 204 px.
            lnrParams.leftMargin = imgParams.width + (int)(52.0F * outMetrics.scaledDensity);

            lnrGetPoint.startAnimation(AnimationUtil.getSwitchLight(0.0F, 1.0F, 1600, 1));

            // A new drug opens GatyaActivity, passing its image id and name as strings.
            Const.Drug.Kind newDrug = this.statusDto.getNewDrug(this);
            if (!Const.Drug.Kind.nothing.equals(newDrug)) {
              this.soundManager.play(SoundManager.ITEM);

              Map<String, String> param = new HashMap<String, String>(0);
              param.put("newDrugImageId", String.valueOf(newDrug.getId2()));
              param.put("newDrugImageNameId", String.valueOf(newDrug.getName()));

              openChildActivity(GatyaActivity.class, param);
            }

            Const.Item.Kind newItem = this.statusDto.getNewItem(this);
            if (!Const.Item.Kind.nothing.equals(newItem)) {
              this.soundManager.play(SoundManager.ITEM);
              showDialog(newItem.getDlgId());
            }

            // drugNum is read before checkComplete runs, so it holds the slot count from before
            // completion. If completion raised the count from 2 to 3, drugNum is 2 and skillup2
            // shows; if the count was already 3, OpeningChapterActivity opens instead.
            int drugNum = this.statusDto.getSetDrugKindNum();
            // Only hair kinds ordered before kind100 by compareTo count toward completion.
            if ((Const.Hair.Kind.kind100.compareTo(hairKind) > 0) && 
              (this.statusDto.checkComplete(hairKind.toString(), this))) {
              if (this.statusDto.getSetDrugKindNum() == 2) {
                this.soundManager.play(SoundManager.LEVEL);
                showDialog(Const.Dlg.Main.skillup1);
              } else if (this.statusDto.getSetDrugKindNum() == 3) {
                if (drugNum == 3) {
                  this.soundManager.play(SoundManager.ITEM);
                  openChildActivity(OpeningChapterActivity.class, null);
                } else {
                  this.soundManager.play(SoundManager.LEVEL);
                  showDialog(Const.Dlg.Main.skillup2);
                }
              }

              setDrugBtnVisibility();
            }
            // init resets the drag but leaves touchMoveDto non-null; the eat thread clears it on
            // its last frame.
            this.touchMoveDto.init();

            // A failed worker thread may have nulled handler, so it is recreated here before the
            // eat thread starts posting.
            if (this.handler == null) {
              this.handler = new Handler();
            }
            this.threadEate = new Thread(new Runnable()
            {
              public void run() {
                // Four frames at 200 ms each, then the 0 entry, which restores defaultHeadId and
                // ends the eat; the whole run takes about one second.
                int[] headImgArray = { R.drawable.head22, R.drawable.head23, R.drawable.head24, R.drawable.head23, 0 };
                int index = 0;

                // eateFlag keeps cycleOperation and cycleDraw off the head image while these
                // frames play.
                MainActivity.this.eateFlag = true;
                while (index < headImgArray.length) {
                  final int headImg = headImgArray[index];
                  try {
                    Thread.sleep(200L);

                    if (MainActivity.this.handler != null) {
                      MainActivity.this.handler.post(new Runnable()
                      {
                        public void run() {
                          LinearLayout lnr = (LinearLayout)MainActivity.this.findViewById(R.id.lnrHead);
                          lnr.setBackgroundResource(headImg);
                          if (headImg == 0) {
                            lnr.setBackgroundResource(MainActivity.this.defaultHeadId);
                            MainActivity.this.touchMoveDto = null;

                            if (MainActivity.this.statusDto.getTutorialFlag(3) == 0)
                              MainActivity.this.showDialog(Const.Dlg.Main.tutrail3);
                          }
                        }
                      });
                    }

                    index++;
                  }
                  catch (InterruptedException e) {
                    MainActivity.this.logger.outd("InterruptedException !! [in sleep]", e);
                    // An interrupt, such as the one sent by freeResource, nulls handler and stops
                    // the frames; touchMoveDto is then left for execPause to clear.
                    MainActivity.this.handler = null;
                    break;
                  }
                  catch (Exception e) {
                    MainActivity.this.logger.oute("Exception !! [in sleep]", e);
                    MainActivity.this.handler = null;
                    break;
                  }
                }

                // Cleared on every exit path, including interrupts and errors.
                MainActivity.this.eateFlag = false;
              }
            });
            this.threadEate.start();
          }
        }
        else {
          // Released away from the head: initMargin returns the view to its place and the drag
          // ends.
          this.touchMoveDto.initMargin();
          this.touchMoveDto = null;
        }
      }

      break;
    }

    return true;
  }

  /**
   * Draws the level as three digit images and sets the EP bar width from getEpbarWidth, measured
   * with lnrLevel.
   */
  private void setLevelView()
  {
    List<ImageView> epImgList = new ArrayList<ImageView>(0);
    epImgList.add((ImageView)findViewById(R.id.imgLevel1));
    epImgList.add((ImageView)findViewById(R.id.imgLevel10));
    epImgList.add((ImageView)findViewById(R.id.imgLevel100));

    Util.setNumberImg(this.statusDto.getLevel(), epImgList, false);

    LinearLayout lnrLevel = (LinearLayout)findViewById(R.id.lnrLevel);

    ImageView imgGetEp = (ImageView)findViewById(R.id.imgGetEp);
    ViewGroup.LayoutParams imgParams = imgGetEp.getLayoutParams();
    // onTouch reads this width right after calling this method, to place the point display.
    imgParams.width = this.statusDto.getEpbarWidth(lnrLevel);
    imgGetEp.setLayoutParams(imgParams);
  }

  private void setSumView() {
    // The list runs from the ones digit up to the millions digit; setNumberImg fills it from
    // getSumCnt.
    List<ImageView> imgList = new ArrayList<ImageView>(0);
    imgList.add((ImageView)findViewById(R.id.imgNum1));
    imgList.add((ImageView)findViewById(R.id.imgNum10));
    imgList.add((ImageView)findViewById(R.id.imgNum100));
    imgList.add((ImageView)findViewById(R.id.imgNum1000));
    imgList.add((ImageView)findViewById(R.id.imgNum10000));
    imgList.add((ImageView)findViewById(R.id.imgNum100000));
    imgList.add((ImageView)findViewById(R.id.imgNum1000000));

    Util.setNumberImg(this.statusDto.getSumCnt(), imgList, false);
  }

  /**
   * freeResource runs first, so the cycle thread can post its save before handler is cleared. The
   * drag is then reset, so a view left mid-drag goes back to its place.
   */
  protected void execPause()
  {
    freeResource();

    if (this.touchMoveDto != null) {
      this.touchMoveDto.initMargin();
      this.touchMoveDto = null;
    }
    try
    {
      // getBanner replaces the banner with a new one, which is then set to refresh 0 while paused;
      // execResume sets it back to 31.
      getBanner().loadAd();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    if (this.banner != null) this.banner.setRefresh(0);
    free();
  }

  /**
   * Releases the images held by the foam, speedup and hair views, then requests garbage collection
   * and waits 50 ms; errors from the wait are ignored.
   */
  public void free()
  {
    findViewById(R.id.ImgAwa).setBackgroundDrawable(null);
    ((ImageView)findViewById(R.id.imgSpeedUp)).setImageDrawable(null);
    ((ImageView)findViewById(R.id.imgSpeedupRate1)).setImageDrawable(null);
    for (Integer key : HairDto.getHairIdList()) {
      ImageView imageView = (ImageView)findViewById(key);
      imageView.setImageDrawable(null);
    }
    System.gc();
    try
    {
      Thread.sleep(50L);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Stops the music and every worker thread. Only the cycle thread is waited for, with up to 11
   * checks 100 ms apart, about 1.1 s in all.
   */
  private void freeResource()
  {
    if (this.mediaPlayerFactory != null) {
      this.mediaPlayerFactory.release();
    }
    if (this.threadCycle != null) {
      this.cycleThreadStopFlg = true;
      this.threadCycle.interrupt();
      // wait a little while for the cycle thread to finish
      for (int i = 0; (this.threadCycle.isAlive()) && (i <= 10); i++) {
        try {
          this.logger.outd("MainActivity wait threadCycle finish !! [ " + i + " ]");

          Thread.sleep(100L);
        } catch (InterruptedException e) {
          this.logger.outd("MainActivity wait threadCycle finish !!", e);
        }
      }
    }

    if (this.threadEate != null) {
      this.threadEate.interrupt();
    }
    if (this.threadEvent != null) {
      this.threadEvent.interrupt();
    }
    // Nulling handler tells each background thread that checks it to stop posting.
    if (this.handler != null)
      this.handler = null;
  }

  /**
   * Builds each dialog the first time its id is shown. Tutorial dialogs record their flag here,
   * when they are built, so callers that test the flag stop queuing them. The OK buttons of
   * tutorials 1, 3 and 6 chain on to 2, 4 and 7.
   */
  protected Dialog onCreateDialog(int id)
  {
    Dialog dialog = null;
    switch (id) {
    case Const.Dlg.Main.levelup:
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_levelup);
      Button btnDlgLevelupYes = (Button)dialog.findViewById(R.id.btnDlgLevelupYes);
      btnDlgLevelupYes.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.dismissDialog(Const.Dlg.Main.levelup);
        }
      });
      break;
    case Const.Dlg.Main.skillup1:
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_skillup1);
      Button btnDlgSkillUp1Yes = (Button)dialog.findViewById(R.id.btnDlgSkillupYes);
      btnDlgSkillUp1Yes.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.dismissDialog(Const.Dlg.Main.skillup1);
        }
      });
      break;
    case Const.Dlg.Main.skillup2:
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_skillup2);
      Button btnDlgSkillUp2Yes = (Button)dialog.findViewById(R.id.btnDlgSkillupYes);
      btnDlgSkillUp2Yes.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.dismissDialog(Const.Dlg.Main.skillup2);
        }
      });
      break;
    case Const.Dlg.Main.getGlasses:
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_getglasses);
      Button btnDlgGetYes = (Button)dialog.findViewById(R.id.btnDlgGetYes);
      btnDlgGetYes.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.dismissDialog(Const.Dlg.Main.getGlasses);
        }
      });
      break;
    case Const.Dlg.Main.getBack:
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_getback);
      Button btnDlgGetYes2 = (Button)dialog.findViewById(R.id.btnDlgGetYes);
      btnDlgGetYes2.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.dismissDialog(Const.Dlg.Main.getBack);
        }
      });
      break;
    case Const.Dlg.Main.tutrail1:
      this.statusDto.setTutorialFlag(1, this);
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_tuto1);
      Button btnDlgTuto1Ok = (Button)dialog.findViewById(R.id.btnDlgTutoOk);
      btnDlgTuto1Ok.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.showDialog(Const.Dlg.Main.tutrail2);
          MainActivity.this.dismissDialog(Const.Dlg.Main.tutrail1);
        }
      });
      break;
    case Const.Dlg.Main.tutrail2:
      this.statusDto.setTutorialFlag(2, this);
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_tuto2);
      Button btnDlgTuto2Ok = (Button)dialog.findViewById(R.id.btnDlgTutoOk);
      btnDlgTuto2Ok.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.dismissDialog(Const.Dlg.Main.tutrail2);
        }
      });
      break;
    case Const.Dlg.Main.tutrail3:
      this.statusDto.setTutorialFlag(3, this);
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_tuto3);
      Button btnDlgTuto3Ok = (Button)dialog.findViewById(R.id.btnDlgTutoOk);
      btnDlgTuto3Ok.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.showDialog(Const.Dlg.Main.tutrail4);
          MainActivity.this.dismissDialog(Const.Dlg.Main.tutrail3);
        }
      });
      break;
    case Const.Dlg.Main.tutrail4:
      this.statusDto.setTutorialFlag(4, this);
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_tuto4);
      Button btnDlgTuto4Ok = (Button)dialog.findViewById(R.id.btnDlgTutoOk);
      btnDlgTuto4Ok.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          Calendar pastDate = Calendar.getInstance();
          // The saved shampoo time is moved 1,258,000 ms into the past, so StatusDto's time checks
          // treat the last shampoo as that much older.
          pastDate.add(Calendar.MILLISECOND, -1258000);
          MainActivity.this.statusDto.saveLastShampooDate(MainActivity.this, pastDate);
          MainActivity.this.dismissDialog(Const.Dlg.Main.tutrail4);
        }
      });
      break;
    case Const.Dlg.Main.tutrail5:
      this.statusDto.setTutorialFlag(5, this);
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_tuto5);
      Button btnDlgTuto5Ok = (Button)dialog.findViewById(R.id.btnDlgTutoOk);
      btnDlgTuto5Ok.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.dismissDialog(Const.Dlg.Main.tutrail5);
        }
      });
      break;
    case Const.Dlg.Main.tutrail6:
      this.statusDto.setTutorialFlag(6, this);
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_tuto6);
      Button btnDlgTuto6Ok = (Button)dialog.findViewById(R.id.btnDlgTutoOk);
      btnDlgTuto6Ok.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.showDialog(Const.Dlg.Main.tutrail7);
          MainActivity.this.dismissDialog(Const.Dlg.Main.tutrail6);
        }
      });
      break;
    case Const.Dlg.Main.tutrail7:
      this.statusDto.setTutorialFlag(7, this);
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_tuto7);
      Button btnDlgTuto7Ok = (Button)dialog.findViewById(R.id.btnDlgTutoOk);
      btnDlgTuto7Ok.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.dismissDialog(Const.Dlg.Main.tutrail7);
        }
      });
      break;
    case Const.Dlg.Main.event:
      dialog = new Dialog(this, R.style.Theme_CustomDialog);
      dialog.setContentView(R.layout.dlg_getevent);
      // The event layout reuses the btnDlgLevelupYes id for its button.
      Button btnDlgEventYes = (Button)dialog.findViewById(R.id.btnDlgLevelupYes);
      btnDlgEventYes.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          MainActivity.this.soundManager.play(SoundManager.CLICK);
          MainActivity.this.dismissDialog(Const.Dlg.Main.event);
        }
      });
    }

    return dialog;
  }

  /**
   * Splits the time away since the last operation into a fine part and a dirty part, and turns
   * each into points, counting speedup milliseconds twice. Speedup is spent on the fine part
   * first, and any rest carries into the dirty part. Example: 600,000 ms away with fineTime
   * 400,000 and speedTime 100,000 gives fine points (200,000 + 300,000) / 1000 = 500 and dirty
   * points 200,000 / 1000 = 200.
   */
  private void calcStopTerm(Calendar now)
  {
    long totalTerm = now.getTimeInMillis() - this.statusDto.getLastOperateDate().getTimeInMillis();
    this.logger.outd("stopTime1=" + totalTerm);
    // A clock set back makes the gap negative; it is clamped to 0, so no points result.
    if (totalTerm < 0L) totalTerm = 0L;
    this.logger.outd("stopTime2=" + totalTerm);
    long fineTime = this.statusDto.getFineTime();
    this.logger.outd("fineTime1=" + fineTime);
    // The fine and speedup spans are capped at the real gap, so neither can count time that never
    // passed.
    if (totalTerm < fineTime) fineTime = totalTerm;
    this.logger.outd("fineTime2=" + fineTime);
    long speedTime = this.statusDto.getSpeedupTime();
    this.logger.outd("speedupTime1=" + speedTime);
    if (totalTerm < speedTime) speedTime = totalTerm;
    this.logger.outd("speedupTime2=" + speedTime);

    long fineSpeedupTime;
    long fineNormalTime;
    // speedup time left over after the fine period
    long restSpeedupTime;
    if (fineTime > speedTime) {
      fineSpeedupTime = speedTime;
      fineNormalTime = fineTime - speedTime;
      restSpeedupTime = 0L;
    } else {
      fineSpeedupTime = fineTime;
      fineNormalTime = 0L;
      restSpeedupTime = speedTime - fineTime;
    }
    long point = (fineSpeedupTime * 2L + fineNormalTime) / 1000L;
    this.logger.outd("point=" + point + ", fineSpeedupTime=" + fineSpeedupTime + ", fineNormalTime=" + fineNormalTime);

    // Fine points grow the existing hairs and may birth new ones; the dirty points below only
    // cause loss.
    for (HairDto hairCycle : this.statusDto.getGrowHairList()) {
      hairCycle.grow(this.statusDto.getLevel(), point);
    }
    this.statusDto.bornGrowHair(point, now);
    long dirtyTotalTerm = totalTerm - fineTime;
    this.logger.outd("dirtyTime1=" + dirtyTotalTerm);
    if (dirtyTotalTerm < 0L) dirtyTotalTerm = 0L;
    this.logger.outd("dirtyTime2=" + dirtyTotalTerm);
    long dirtySpeedupTime;
    long dirtyNormalTime = 0L;
    if (dirtyTotalTerm > restSpeedupTime) {
      dirtySpeedupTime = restSpeedupTime;
      dirtyNormalTime = dirtyTotalTerm - restSpeedupTime;
    } else {
      dirtySpeedupTime = dirtyTotalTerm;
    }
    point = (dirtySpeedupTime * 2L + dirtyNormalTime) / 1000L;
    this.logger.outd("point=" + point + ", dirtySpeedupTime=" + dirtySpeedupTime + ", dirtyNormalTime=" + dirtyNormalTime);

    this.statusDto.lostHair(point, now, this);
    // Records now as the last draw time once the catch-up is applied.
    this.statusDto.setLastDrawDate(now);
  }

  protected void execActivityResult(int requestCode, int resultCode, Intent data)
  {
    // If a child activity returns RESULT_FIRST_USER, tutorial 6 opens 1 s later, unless it has
    // been shown before.
    if ((resultCode == RESULT_FIRST_USER) && (this.statusDto.getTutorialFlag(6) == 0))
    {
      new Thread(new Runnable()
      {
        public void run() {
          try {
            Thread.sleep(1000L);
          }
          catch (Exception e) {
            MainActivity.this.logger.oute("Exception !! [in sleep]", e);
          }
          if (MainActivity.this.handler != null)
            MainActivity.this.handler.post(new Runnable()
            {
              public void run() {
                MainActivity.this.showDialog(Const.Dlg.Main.tutrail6);
              }
            });
        }
      }).start();
    }
  }

  /**
   * Only the sound manager is released here; the player and threads are stopped in execPause.
   */
  protected void execDestroy()
  {
    this.soundManager.release();
  }

  /**
   * Runs ten birth and growth steps in a row, all at the current second. It draws after each step,
   * so dropped hairs are replaced between steps, and then shows the confirmation dialog.
   */
  public void showVideoReward()
  {
    for (int i = 0; i < 10; i++) {
      Calendar now = Calendar.getInstance();
      now.set(Calendar.MILLISECOND, 0);
      this.statusDto.bornHair(now);
      this.statusDto.growHair(now);
      cycleDraw(now);
    }

    final Dialog rewardOkDialog = new Dialog(this, R.style.Theme_CustomDialog);
    rewardOkDialog.setContentView(R.layout.bawangtuofang);
    Button btnRewardOk = (Button)rewardOkDialog.findViewById(R.id.bawangok);
    btnRewardOk.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        rewardOkDialog.dismiss();
      }
    });
    rewardOkDialog.show();
  }
  /**
   * Each call removes any current banner and builds a new one in bannerContainer with refresh 31
   * and no close button, so every loadAd goes to a new banner.
   */
  private ADShow.ADBanner getBanner() throws Exception {
    if (null != this.banner) {
      try {
        this.banner.removeBanner();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    this.banner = ADShow.getInstance().addBanner(this, this.bannerContainer, true, this);
    this.banner.setRefresh(31);
    this.banner.setShowClose(false);
    return this.banner;
  }

  public void onSuccess()
  {
  }

  /**
   * Banner load errors are only logged.
   */
  public void onError(ADError error)
  {
    Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));
  }

  public void onClose()
  {
  }

  /**
   * Rebuilds and reloads the banner, logging after a successful call.
   */
  private void doRefreshBanner() {
    try {
      getBanner().loadAd();
      Log.d("banner", "banner刷新");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Removes the banner and clears the field, so the null checks in execResume and execPause skip
   * it.
   */
  private void doCloseBanner() {
    if (null != this.banner) {
      try {
        this.banner.removeBanner();
      } catch (Exception e) {
        e.printStackTrace();
      }
      this.banner = null;
    }
  }
  /**
   * Waits 1 s on the calling thread, grants the reward, then starts the 300 s cooldown that locks
   * the reward button; an interrupt during the wait skips both.
   */
  public void onReward() {
    try {
      Thread.sleep(1000L);
      showVideoReward();
      this.rewardVideoCooldown.start();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    Log.i(TAG, "onReward");
  }
  protected int getLayoutId() {
    return R.layout.main;
  }
}
