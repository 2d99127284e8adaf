/*
 * Plain stand-in for the bytedance open ad SDK's ad manager
 * (com.bytedance.sdk.openadsdk.TTAdManager); the SDK is not served by any registry.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
