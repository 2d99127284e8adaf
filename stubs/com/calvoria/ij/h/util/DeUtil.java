/*
 * Plain stand-in for the ad core's display helper (com.calvoria.ij.h.util.DeUtil), which is not in
 * the repo and not served by any registry.
 */
package com.calvoria.ij.h.util;

import android.content.Context;

public class DeUtil {
    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
