// Stand-in for AdMob's banner view (not served here): a plain, empty view that the launcher shows
// and hides. No ads are fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize size;
    private String ad_unit_id;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdUnitId(String ad_unit_id) {
        this.ad_unit_id = ad_unit_id;
    }

    /** Needs the size and ad unit set first, as the real banner does. */
    public void loadAd(AdRequest request) {
        if (size == null || ad_unit_id == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
    }
}
