// Stand-in for AdMob's banner sizes (not served here): the standard 320x50 dp banner.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(50);

    private final int height_dp;

    private AdSize(int height_dp) {
        this.height_dp = height_dp;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height_dp * context.getResources().getDisplayMetrics().density);
    }
}
