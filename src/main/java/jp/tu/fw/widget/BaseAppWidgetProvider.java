/*
 * Wraps each app widget lifecycle callback in a final method that logs the event, calls a matching
 * empty exec* hook for subclasses, and catches any Exception so it is logged instead of escaping
 * the callback. onEnabled and onDisabled run their hook before the superclass call, and onUpdate
 * and onDeleted run it after. Subclasses change logging by overriding setLogger.
 */
package jp.tu.fw.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import jp.tu.fw.log.ILogger;
import jp.tu.fw.log.LogNoWrite;

public class BaseAppWidgetProvider extends AppWidgetProvider {

    /** ロガー */
    public ILogger logger = null;

    /**
     * 動作を変更させる場合は、ここで修正
     */
	protected void setLogger(){
        // Other callbacks set up the logger only when it is null, while onEnabled always replaces
        // it.
        this.logger = new LogNoWrite(); // 標準
	}
	
    /**
     * 有効遷移してしまう場合
     */
    public final void onEnabled(Context context) {
	    try {
	    	// Runs inside the try, so a setLogger that throws would leave logger null for the
	    	// catch below.
	    	this.setLogger();
	
	        this.logger.outi("onEnabled (有効遷移) "+this.getClass().getName());
	        
	        this.execEnabled(context);
	        
	        super.onEnabled(context);
	    } catch (Exception e) {
	    	this.logger.oute("onEnabled (有効遷移) "+this.getClass().getName(), e);
	    }
	}

    /** 有効遷移してしまう場合 */
    protected void execEnabled(Context context){}

    /**
     * 更新
     */
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        // ブロードキャストごとに新しいインスタンスが作られるため、ロガーが未設定の場合がある
        if (this.logger == null) this.setLogger();
	    try {
	    	this.logger.outi("onUpdate (更新) "+this.getClass().getName());

	        // Here the superclass runs before the subclass hook, the reverse of onEnabled.
	        super.onUpdate(context, appWidgetManager, appWidgetIds);

	        this.execUpdate(context, appWidgetManager, appWidgetIds);
	        
	    } catch (Exception e) {
	    	this.logger.oute("onUpdate (更新) "+this.getClass().getName(), e);
	    }
	}

    /** 更新 */
    protected void execUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){}

    /**
     * 削除
     */
    public final void onDeleted(Context context, int[] appWidgetIds) {
        if (this.logger == null) this.setLogger();
	    try {
	    	this.logger.outi("onDeleted (削除) "+this.getClass().getName());

	        super.onDeleted(context, appWidgetIds);
	    
	        this.execDeleted(context, appWidgetIds);
	        
	    } catch (Exception e) {
	    	this.logger.oute("onDeleted (削除) "+this.getClass().getName(), e);
	    }
	}

    /** 削除 */
    protected void execDeleted(Context context, int[] appWidgetIds){}

    /**
     * 無効遷移する場合(有効なwidgetがなくなった場合)
     */
    public final void onDisabled(Context context) {
        if (this.logger == null) this.setLogger();
	    try {
	    	this.logger.outi("onDisabled (無効遷移) "+this.getClass().getName());

	    	// The subclass hook runs before the superclass's disable handling; an exception from
	    	// it skips super.onDisabled.
	    	this.execDisabled(context);
		        
	        super.onDisabled(context);
	    } catch (Exception e) {
	    	this.logger.oute("onDisabled (無効遷移) "+this.getClass().getName(), e);
	    }
	}

    /** 無効遷移する場合(有効なwidgetがなくなった場合)*/
    protected void execDisabled(Context context){}

}
