/*
 * Platform hooks for loading ads and toggling the top and bottom banners.
 */
package com.ixnora.brood.PlayInterfaces;

public interface AdInterface
{
    void LoadAds();

    void ShowBottom();

    void HideBottom();

    void ShowTop();

    void HideTop();
}
