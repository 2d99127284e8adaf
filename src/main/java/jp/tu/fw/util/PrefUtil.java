package jp.tu.fw.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

/**
 * SharedPreferenceを管理するUtilClass
 */
public class PrefUtil
{
  public final static String _SPLIT_KEY = " : ";

  /**
   * String型取得メソッド
   * @param key
   * @param file
   * @param context
   * @return
   */
  public static String getString(String key, String file, Context context)
  {
    // Every method opens the named file in MODE_PRIVATE on each call.
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    String data = prefs.getString(key, "");
    // A stored empty string and a missing key both come back as null.
    if("".equals(data))
    {
      data = null;
    }
    return data;
  }

  /**
   * Int型取得メソッド
   * @param key
   * @param file
   * @param context
   * @return
   */
  public static int getInt(String key, String file, Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    // A missing key gives 0, the same as a stored 0. getBoolean and getLong behave the same way
    // with false and 0.
    return prefs.getInt(key, 0);
  }

  /**
   * Boolean型取得メソッド
   * @param key
   * @param file
   * @param context
   * @return
   */
  public static boolean getBoolean(String key, String file, Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    return prefs.getBoolean(key, false);
  }
  
  /**
   * Long型の取得メソッド
   * @param key
   * @param file
   * @param context
   * @return
   */
  public static long getLong(String key, String file, Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    return prefs.getLong(key, 0);
  }
  
  /**
   * Calendar型の取得
   * @param key
   * @param file
   * @param context
   * @return
   */
  public static Calendar getCalendar(String key, String file, Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    Calendar calendar = Calendar.getInstance();
    
    // -1 is the "absent" marker, so a calendar stored at one millisecond before the epoch reads
    // back as null.
    long timeInMillis = prefs.getLong(key, -1);
    if(timeInMillis != -1)
    {
      calendar.setTimeInMillis(timeInMillis);
    }
    else
    {
      calendar = null;
    }
    
    return calendar;
  }

  /**
   * String型セットメソッド
   * @param data
   * @param key
   * @param file
   * @param context
   * @return
   */
  public static boolean setString(String data, String key, String file, Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, data);
    // Commit writes synchronously. Its result is not checked, so these setters always return true.
    editor.commit();
    return true;
  }


  /**
   * Int型セットメソッド
   * @param data
   * @param key
   * @param file
   * @param context
   * @return
   */
  public static boolean setInt(int data, String key, String file, Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(key, data);
    editor.commit();
    return true;
  }


  /**
   * Boolean型セットメソッド
   * @param data
   * @param key
   * @param file
   * @param context
   * @return
   */
  public static boolean setBoolean(boolean data, String key, String file, Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, data);
    editor.commit();
    return true;
  }
  
  /**
   * Long型セットメソッド
   * @param data
   * @param key
   * @param file
   * @param context
   * @return
   */
  public static boolean setLong(long data, String key, String file, Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(key, data);
    editor.commit();
    return true;
  }
  
  /**
   * Calendar型セットメソッド
   * @param calendar
   * @param key
   * @param file
   * @param context
   * @return
   */
  public static boolean setCalendar(Calendar calendar, String key, String file, Context context)
  {
    // A null calendar is stored as -1, which getCalendar maps back to null.
    long timeInMillis = -1;
    if(calendar != null)
    {
      timeInMillis = calendar.getTimeInMillis();
    }
    
    setLong(timeInMillis, key, file, context);
    
    return true;
  }
  
  /**
   * 設定値削除メソッド
   * @param key
   * @param file
   * @param context
   * @return
   */
  public static boolean remove(String key, String file, Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(key);
    editor.commit();
    return true;
  }
  
  /**
   * 設定値全削除メソッド
   * @param file
   * @param context
   */
  public static void allRemove(String file, Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    Map<String, ?> list = prefs.getAll();
    // Nothing is committed when the file holds no keys.
    if(list.size() > 0)
    {
      Iterator<String> ite = list.keySet().iterator();
      while(ite.hasNext())
      {
        String key = ite.next();
        editor.remove(key);
      }
      editor.commit();
    }
  }
  
  /**
   * 表示でつかうよう
   * @param file
   * @param context
   * @return
   */
  public static StringBuffer getAllStr(String file, Context context)
  {
    StringBuffer sb = new StringBuffer();
    
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    Map<String, ?> list = prefs.getAll();
    if(list.size() > 0)
    {
      Iterator<String> ite = list.keySet().iterator();
      while(ite.hasNext())
      {
        String key = ite.next();
        Object data = list.get(key);
        // Each line reads key, value and value class, e.g. "score : 12 : java.lang.Integer".
        String str = key + _SPLIT_KEY + data.toString() + _SPLIT_KEY + data.getClass().getName() + "\n";
        
        sb.append(str);
      }
    }
    
    return sb;
  }
  
  /**
   * 色んな変数の保存が楽になるメソッド
   * @param data
   * @param key
   * @param type
   * @param file
   * @param context
   * @return
   */
  public static boolean setObject(String data, String key, String type, String file, Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    
    // type must be a fully qualified class name, as getAllStr prints. Any other type, Float
    // included, writes nothing but still commits and returns true.
    if("java.lang.String".equals(type))
    {
      editor.putString(key, data);
    }
    else if("java.lang.Integer".equals(type))
    {
      // Non-numeric data throws NumberFormatException, which is not caught here.
      editor.putInt(key, Integer.valueOf(data));
    }
    else if("java.lang.Boolean".equals(type))
    {
      // Anything but "true" (any case) is stored as false.
      editor.putBoolean(key, Boolean.valueOf(data));
    }
    else if("java.lang.Long".equals(type))
    {
      editor.putLong(key, Long.valueOf(data));
    }
    
    editor.commit();
    
    return true;
  }
}
