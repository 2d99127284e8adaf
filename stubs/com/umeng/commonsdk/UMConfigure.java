/*
 * Stand-in for the analytics SDK's set-up class com.umeng.commonsdk.UMConfigure, which no registry
 * serves. A plain stand-in: it accepts the calls the app makes and does nothing else.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
	public static final int DEVICE_TYPE_PHONE = 1;

	public static void setLogEnabled(boolean enabled) {
	}

	public static void init(Context context, int deviceType, String pushSecret) {
	}
}
