/*
 * Draws the player's background and foreground layers and plays the bite. It does this by
 * forwarding each call to the shared skin manager from Assets, captured at construction.
 */
package com.ixnora.brood;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ixnora.brood.graphics.skin.PlayerSkinManager;

public class Character {

    private PlayerSkinManager playerskinmanager;

    public Character(){
        playerskinmanager = Assets.playerskinmanager;
    }


    public void DrawBackground(SpriteBatch batch){
        playerskinmanager.DrawBackground(batch);
    }

    public void DrawForeGround(SpriteBatch batch){
        playerskinmanager.DrawForeground(batch);
    }

    public void Bite(){
        playerskinmanager.Bite();
    }

}
