/*
 * Plain stand-in for the bytedance open ad SDK's ad image (com.bytedance.sdk.openadsdk.TTImage);
 * the SDK is not served by any registry. It only carries an address.
 */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
