/*
 * Plain stand-in for the com.qq.e ad SDK's app-download confirm policy
 * (com.qq.e.ads.cfg.DownAPPConfirmPolicy); the SDK is not served by any registry.
 */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
