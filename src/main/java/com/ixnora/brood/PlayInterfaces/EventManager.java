/*
 * Event hooks for buying a skin, booting and starting a play.
 */
package com.ixnora.brood.PlayInterfaces;

public interface EventManager
{
    void submitBuySkin();

    void submitBoot();

    void submitPlay();
}
