/*
 * Platform facade for sign-in, rating and the score and achievement screens, also handing out the
 * score, achievement, save and event managers.
 */
package com.ixnora.brood.PlayInterfaces;

public interface PlayServices
{
    void signIn();

    void signOut();

    void rateGame();

    void showAchievement();

    void showScore();

    boolean isSignedIn();

    ScoreManager GetScoreManager();

    AchievementManager GetAchievementManager();

    SaveManager GetSaveManager();

    EventManager GetEventManager();
}
