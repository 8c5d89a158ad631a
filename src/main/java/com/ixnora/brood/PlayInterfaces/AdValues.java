/*
 * Holds global ad state in static fields: whether ads are on, the banner height, the platform
 * AdInterface and the listeners to notify. SetAds stores the flag and then calls Refresh so every
 * registered Refreshable can react. AddInterface must run before the show, hide or load calls,
 * because they forward to the stored interface.
 */
package com.ixnora.brood.PlayInterfaces;

import java.util.ArrayList;
import java.util.List;

public class AdValues
{
    private static boolean use_ads = false;
    private static float ad_height;
    private static AdInterface ads;
    private static List<Refreshable> refreshableList = new ArrayList<Refreshable>();


    public static void SetAds(boolean adds)
    {
        use_ads = adds;
        Refresh();
    }

    public static void SetHeight(float height)
    {
        ad_height = height;
    }

    public static boolean isUsingAds()
    {
        return use_ads;
    }

    public static float GetHeight()
    {
        return ad_height;
    }

    public static void AddInterface(AdInterface ads)
    {
        AdValues.ads = ads;
    }

    public static void HideAdds()
    {
        ads.HideBottom();
        ads.HideTop();
    }

    /**
     * Showing one banner also hides the other, so at most one is visible.
     */
    public static void ShowTop()
    {
        ads.ShowTop();
        ads.HideBottom();
    }

    public static void ShowBottom()
    {
        ads.ShowBottom();
        ads.HideTop();
    }

    public static void AddRefreshable(Refreshable refreshable)
    {
        refreshableList.add(refreshable);
    }

    public static void Refresh()
    {
        for (Refreshable r : refreshableList)
        {
            r.Refresh();
        }
    }

    public static void LoadAds()
    {
        ads.LoadAds();
    }
}
