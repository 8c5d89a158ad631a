/*
 * Reports gameplay counters to Google Play Games events: boots, plays and bought skins. Each
 * public method reads its event id from the string resources and increments that event by exactly
 * one through the GameHelper's API client. Callers decide when a boot or play counts, and repeated
 * calls each add one.
 */
package com.ixnora.brood;

import android.content.Context;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.ixnora.brood.PlayInterfaces.EventManager;

public class PlayEvents implements EventManager {
    
    private Context context;
    private GameHelper gameHelper;
    
    public PlayEvents(GameHelper gameHelper, Context context){
        this.gameHelper = gameHelper;
        this.context = context;
    }
    
    private void submitEvent(String event_id){
        Games.Events.increment(gameHelper.getApiClient(), event_id, 1);
    }
    

    @Override
    public void submitBoot() {
        submitEvent(context.getString(R.string.event_number_of_boots));
    }

    @Override
    public void submitPlay() {
        submitEvent(context.getString(R.string.event_number_of_plays));
    }

    @Override
    public void submitBuySkin() {
        submitEvent(context.getString(R.string.event_number_bought_skins));
    }
    
}
