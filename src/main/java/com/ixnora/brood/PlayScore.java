/*
 * Posts the player's score to the Google Play Games high-score leaderboard, but only while a
 * player is signed in. The float score is multiplied by 100 and cast to long, which truncates:
 * 3.456 slices is sent as 345.
 */
package com.ixnora.brood;

import android.content.Context;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.ixnora.brood.PlayInterfaces.ScoreManager;

public class PlayScore implements ScoreManager {
    
    private Context context;
    private GameHelper gameHelper;
    
    public PlayScore(GameHelper gameHelper, Context context){
        this.gameHelper = gameHelper;
        this.context = context;
    }
    
    @Override
    public void submitScore(float highscore) {
        if (gameHelper.isSignedIn()) {
            Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                    context.getString(R.string.leaderboard_highscore), (long)(100*highscore));
        }
    }
    
}
