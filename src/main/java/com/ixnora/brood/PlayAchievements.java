/*
 * Unlocks Google Play Games achievements for the game's milestones. Each public method reads its
 * achievement id from the app's string resources through the stored Context and passes it to one
 * shared helper. That helper sends the unlock only while the GameHelper reports a signed-in
 * player, so calls made while signed out do nothing and are not queued for later.
 */
package com.ixnora.brood;

import android.content.Context;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.ixnora.brood.PlayInterfaces.AchievementManager;

public class PlayAchievements implements AchievementManager {
    
    private Context context;
    private GameHelper gameHelper;
    
    public PlayAchievements(GameHelper gameHelper, Context context){
        this.gameHelper = gameHelper;
        this.context = context;
    }
    
    /**
     * The unlock is dropped, not retried, when no player is signed in, so callers can simply call
     * again on every qualifying event.
     */
    private void unlockAchievement(String achievement_name){
        if (gameHelper.isSignedIn()) {
            Games.Achievements.unlock(gameHelper.getApiClient(),
                    achievement_name);
        }
    }
    
    @Override
    public void unlockBuySkin() {
        unlockAchievement(context.getString(R.string.achievement_buy_a_skin));
    }
    
    @Override
    public void unlockBuyMoreSkin() {
        unlockAchievement(context.getString(R.string.achievement_costume_hobbyist));
    }
    
    @Override
    public void unlockBuyAllSkin() {
        unlockAchievement(context.getString(R.string.achievement_true_random_mode));
    }
    
    @Override
    public void unlockPrecision() {
        unlockAchievement(context.getString(R.string.achievement_precision_biter));
    }

    @Override
    public void unlockCoin() {
        unlockAchievement(context.getString(R.string.achievement_coin_hoarder));
    }

    @Override
    public void unlockBigAppitite() {
        unlockAchievement(context.getString(R.string.achievement_big_appetite));
    }

    @Override
    public void unlockCompletelyFull() {
        unlockAchievement(context.getString(R.string.achievement_completely_full));
    }

    @Override
    public void unlockHighAchiever() {
        unlockAchievement(context.getString(R.string.achievement_high_achiever));
    }
    
}
