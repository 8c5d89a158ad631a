// Stand-in for AdMob's banner sizes (not served here): the standard 320x50 dp banner.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width_dp, height_dp;

    private AdSize(int width_dp, int height_dp) {
        this.width_dp = width_dp;
        this.height_dp = height_dp;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height_dp * context.getResources().getDisplayMetrics().density);
    }
}
