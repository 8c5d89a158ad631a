/*
 * Declares one unlock call per achievement; gameplay code, such as the perfect-bite streak,
 * invokes them.
 */
package com.ixnora.brood.PlayInterfaces;

public interface AchievementManager {
    void unlockCoin();
    void unlockHighAchiever();
    void unlockCompletelyFull();
    void unlockPrecision();
    void unlockBigAppitite();
    void unlockBuyAllSkin();
    void unlockBuyMoreSkin();
    void unlockBuySkin();
}
