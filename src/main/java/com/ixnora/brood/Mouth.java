/*
 * A fixed bite region shared by every instance through static fields. It is 5% wider than a strip
 * and three strips tall, centred horizontally, with its bottom nine strip heights above the bottom
 * of the screen.
 */
package com.ixnora.brood;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class Mouth{

    public static final int NUM_STIPS_BEFORE_MOUTH = 9;
    public static final int numStripsInOneBite = 3;

    public static final Vector2 size = new Vector2(BroodStrip.WIDTH + BroodStrip.WIDTH * 0.05f, BroodStrip.HEIGHT * numStripsInOneBite);

    public static final Vector2 position = new Vector2(Gdx.graphics.getWidth() * 0.5f - size.x * 0.5f, BroodStrip.HEIGHT * NUM_STIPS_BEFORE_MOUTH);

    public float GetY(){
       return position.y;
    }

    public float GetX(){
        return position.x;
    }

    public float GetEndX(){
        return position.x + size.x;
    }

    public float GetEndY(){
        return position.y + size.y;
    }
}
