/*
 * Gives a started Service a fixed lifecycle. The final onCreate, onStart and onDestroy each log
 * entry with the concrete class name and call the matching exec hook that subclasses override.
 * Each catches any exception so it is logged instead of thrown. onCreate sets the logger before
 * anything else, and onBind returns null, so clients cannot bind.
 */
package jp.tu.fw.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import jp.tu.fw.log.ILogger;
import jp.tu.fw.log.LogNoWrite;

public class BaseService extends Service
{
  /** ロガーObject */
  public ILogger logger = null;
  
  /**
   * 初期化処理
   */
  @Override
  public final void onCreate()
  {
    try
    {
      // Must come first, because logger starts null and every log call here and in the catch
      // blocks uses it, so an override has to assign it.
      setLogger();
      
      logger.outi("onCreate (初期処理) " + getClass().getName());
      execCreate();
      super.onCreate();
    }
    catch(Exception e)
    {
      logger.oute("onCreate (初期処理) " + getClass().getName(), e);
    }
  }
  
  /**
   * ロガーを設定する<br>
   * デバッグ時は変更することが多いので、メソッド化
   */
  protected void setLogger()
  {
    logger = new LogNoWrite();
  }
  
  /**
   * 初期化処理<br>
   * 継承先が処理を実装する領域
   */
  protected void execCreate(){}
  
  /**
   * IBinder接続
   */
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }
  
  /**
   * サービス開始
   */
  @Override
  public final void onStart(Intent intent, int startId)
  {
    try
    {
      logger.outi("onStart (開始) " + getClass().getName());
      
      super.onStart(intent, startId);
      
      execStart(intent, startId);
    }
    catch(Exception e)
    {
      logger.oute("onStart (開始) " + getClass().getName(), e);
    }
  }
  
  /**
   * サービス開始<br>
   * 継承先が処理を実装する領域
   */
  protected void execStart(Intent intent, int startId){}
  
  /**
   * サービス停止時のイベント処理
   */
  @Override
  public final void onDestroy()
  {
    try
    {
      logger.outi("onDestroy (終了) " + getClass().getName());
      
      execDestroy();
      
      super.onDestroy();
    }
    catch(Exception e)
    {
      logger.oute("onDestroy (終了) " + getClass().getName(), e);
    }
  }
  
  /**
   * 終了処理<br>
   * 継承先が処理を実装する領域
   */
  protected void execDestroy(){}
}
