/*
 * Loads every sound resource a subclass lists into one SoundPool when constructed and plays them
 * by their position in that list. Position i in getResourceList() maps to seId[i], and play and
 * release call getResourceList() again, so it must return an array of the same length each time.
 * After release the pool cannot be used again.
 */
package jp.tu.fw.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * サウンドファイルをを管理するクラス<br>
 * 短い音を発音する想定
 */
public abstract class BaseSoundManager
{
  private SoundPool sp;
  private int[] seId;

  public BaseSoundManager(Context context)
  {
    // リソースのIDリストを取得
    int[] resIdArray = getResourceList();
    
    // サウンドプールを作成
    sp = new SoundPool(getMaxSound(), getSoundSource(), 0);
    
    // 音のデータを読み込む
    seId = new int[resIdArray.length];
    
    for(int i = 0; i < resIdArray.length; i++)
    {
      seId[i] = sp.load(context, resIdArray[i], 1);
    }
  }

  public void play(int se)
  {
    int[] resIdArray = getResourceList();
    if(se >= 0 && se < resIdArray.length)
    {
      // Plays at full volume on both channels, with priority equal to the index, no looping and
      // normal rate.
      sp.play(seId[se], 1.0f, 1.0f, se, 0, 1.0f);
    }
  }

  public void release()
  {
    int[] resIdArray = getResourceList();
    
    // 読み込んだ音のデータを破棄する
    for(int i = 0; i < resIdArray.length; i++)
    {
      sp.stop(seId[i]);
      sp.unload(seId[i]);
    }

    // 再生用オブジェクトを破棄する
    sp.release();
  }
  
  /**
   * サウンドソース系定数を取得する
   * @return
   */
  protected int getSoundSource()
  {
    return AudioManager.STREAM_RING;
  }
  
  
  /**
   * 同時発音数を取得する
   * @return
   */
  protected int getMaxSound()
  {
    return 10;
  }


  /**
   * サウンドリソースIDの配列を取得する
   * @return
   */
  protected abstract int[] getResourceList();
}
