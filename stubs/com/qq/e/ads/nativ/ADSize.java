/*
 * Plain stand-in for the com.qq.e ad SDK's ad size (com.qq.e.ads.nativ.ADSize); the SDK is not
 * served by any registry. FULL_WIDTH and AUTO_HEIGHT are the two special values.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }
}
