package jp.tu.fw.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * MediaPlayerを管理するクラス<br>
 * 繰り返し再生などを想定
 */
public abstract class BaseMediaPlayerFactory
{
  protected Context context = null;
  protected MediaPlayer player = null;
  protected AudioManager audio = null;
  protected int[] soundList = null;
  protected int audioType = 0;
  
  /**
   * 初期化
   * @param context
   */
  public BaseMediaPlayerFactory(Context context)
  {
    this.context = context;
    // These calls run in the constructor, before subclass field initialisers, so overrides of
    // getSoundList and getSoundSource must not rely on subclass fields.
    audio = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
    soundList = getSoundList();
    audioType = getSoundSource();
  }

  /**
   * 音をセットする
   * @param idx
   */
  public void create(int idx)
  {
    // The previous player is stopped and released first, so at most one MediaPlayer is held at a
    // time.
    release();
    
    // Any failure in this block is swallowed, including a bad index. Callers get no signal, and
    // the half-made player is released, so player is null.
    try
    {
      player = new MediaPlayer();
      
      AssetFileDescriptor afd = context.getResources().openRawResourceFd(getSound(idx));
      
      player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
      afd.close();
      player.setAudioStreamType(getSoundSource());
      // Preparation is synchronous, so create blocks until the sound data is ready.
      player.prepare();
      player.seekTo(0);
    }
    catch(Exception e)
    {
      if(player != null)
      {
        player.release();
        player = null;
      }
    }
  }
  
  /**
   * 解放する
   */
  public void release()
  {
    if(player != null)
    {
      player.stop();
      player.release();
      player = null;
    }
  }
  
  /**
   * 再生する
   */
  public void play()
  {
    if(player != null)
    {
      // Playback always loops; this class has no one-shot mode.
      player.setLooping(true);
      player.start();
    }
  }
  
  /**
   * 一時停止する
   */
  public void pause()
  {
    if(player != null)
    {
      player.pause();
    }
  }
  
  /**
   * 停止する
   */
  public void stop()
  {
    if(player != null)
    {
      player.stop();
    }
  }
  
  /**
   * システムのミューをセットする
   * @param mute
   */
  public void setMute(boolean mute)
  {
    // This changes the device-wide stream for audioType, not just this player.
    audio.setStreamMute(audioType, mute);
  }
  
  /**
   * システムのボリュームをセットする
   * @param vol
   */
  public void setVolume(int vol)
  {
    // Flags 0 means no volume UI is shown for the change.
    audio.setStreamVolume(audioType, vol, 0);
  }
  
  /**
   * システムのボリュームを取得する
   * @return
   */
  public int getVolume()
  {
    return audio.getStreamVolume(audioType);
  }
  
  /**
   * システムのミューを取得する
   * @return
   */
  public boolean isMute()
  {
    // Mute is judged from the volume level alone, not from what setMute last set.
    return(getVolume() == 0);
  }
  
  /**
   * システムの最大ボリュームを取得する 
   * @return
   */
  public int getMaxVolume()
  {
    return audio.getStreamMaxVolume(audioType);
  }
  
  
  /**
   *　ボリューム系定数を取得する
   */
  protected int getSoundSource()
  {
    return AudioManager.STREAM_RING;
  }
  
  /**
   * サウンドリストを取得する 
   * @return
   */
  protected abstract int[] getSoundList();
  
  /**
   * 音を取得する
   * @param idx
   * @return
   */
  private int getSound(int idx)
  {
    return soundList[idx];
  }
}
