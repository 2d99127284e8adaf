/*
 * Plain stand-in for the bytedance open ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk);
 * the SDK is not served by any registry. It hands out its one ad manager.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
