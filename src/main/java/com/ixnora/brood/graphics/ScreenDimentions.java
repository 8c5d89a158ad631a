/*
 * Static helpers that give fractions of the current window size, read from Gdx.graphics on every
 * call so the results follow resizes.
 */
package com.ixnora.brood.graphics;

import com.badlogic.gdx.Gdx;

public class ScreenDimentions
{
    public static float twofifthw()
    {
        return 0.4f * Gdx.graphics.getWidth();
    }

    public static float thirdscreenw()
    {
        // 0.33 rather than an exact third: a screen 1080 wide gives 356.4.
        return 0.33f * Gdx.graphics.getWidth();
    }

    public static float fourthscreenw()
    {
        return 0.25f * Gdx.graphics.getWidth();
    }

    public static float sixthscreenw()
    {
        // Integer division happens before widening: a screen 1000 wide gives 166, not 166.67.
        return Gdx.graphics.getWidth() / 6;
    }

    public static float threefourthscreenw()
    {
        return 0.75f * Gdx.graphics.getWidth();
    }

    public static float nineteentwentiethscreenw() { return 0.95f * Gdx.graphics.getWidth(); }

    public static float halfscreenw()
    {
        return 0.5f * Gdx.graphics.getWidth();
    }

    public static float fifthscreenw()
    {
        return 0.2f * Gdx.graphics.getWidth();
    }

    public static float tenthscreenw()
    {
        return 0.1f * Gdx.graphics.getWidth();
    }

    public static float screenw()
    {
        return Gdx.graphics.getWidth();
    }


    public static float fourthscreenh()
    {
        return 0.25f * Gdx.graphics.getHeight();
    }

    public static float threefourthscreenh()
    {
        return 0.75f * Gdx.graphics.getHeight();
    }

    public static float halfscreenh()
    {
        return 0.5f * Gdx.graphics.getHeight();
    }

    public static float screenh()
    {
        return Gdx.graphics.getHeight();
    }

    public static float getcenter(float lowerbound, float upperbound)
    {
        // Midpoint of the range, for example 100 and 300 give 200.
        float distance = (upperbound - lowerbound);
        return (0.5f * distance) + lowerbound;
    }

    public static boolean IsLowRes()
    {
        // Either dimension below 720x1280 is enough, so a 1080x1200 screen counts as low res.
        return screenw() < 720f || screenh() < 1280f;
    }
}
