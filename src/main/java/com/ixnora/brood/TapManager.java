/*
 * Turns a player tap into a bite: it slices every collidable strip the mouth overlaps, scores each
 * slice, tracks perfect-bite streaks and coins, then plays effects and sounds. Taps count only
 * after Reset clears the initial dead state, and only while the brood is not paused. After each
 * bite canTap stays false until CanTapAgain is called, so only one bite happens per cycle. The
 * streak counter survives across bites until a non-perfect slice, while the per-bite counter is
 * cleared at the end of every bite.
 */
package com.ixnora.brood;

import com.badlogic.gdx.utils.Array;
import com.ixnora.brood.PlayInterfaces.AchievementManager;
import com.ixnora.brood.graphics.ParticleManager;
import com.ixnora.brood.graphics.menu.Menu;

public class TapManager
{
    /**
     * A perfect slice multiplies its score by 1.5, plus 0.1 per streak step and 0.3 per earlier
     * perfect slice in the same bite.
     */
    private static final float STRIP_SCORE_MULTIPLIER_BASE = 1.5f;
    private static final float STRIP_SCORE_MULTIPLIER_ADD = 0.1f;
    private boolean canTap = false;
    /**
     * Starts true, so taps are ignored until Reset is called.
     */
    private boolean died = true;

    private Brood brood;
    private Mouth mouth;
    private ParticleManager pm;
    private Character character;
    private ScoreTracker st;
    private Game game;
    private Menu menu;
    private AchievementManager achievementManager;

    private int num_perfect_haps_in_streak;
    private int num_perfect_haps_in_bite;

    public TapManager(Brood _brood, Mouth _mouth, ParticleManager _pm, Character _character, ScoreTracker _st,
                      Game _game, Menu _menu, AchievementManager am)
    {
        brood = _brood;
        mouth = _mouth;
        pm = _pm;
        character = _character;
        st = _st;
        game = _game;
        menu = _menu;
        achievementManager = am;

        num_perfect_haps_in_streak = 0;
        num_perfect_haps_in_bite = 0;
    }

    public void Tap()
    {
        if (!died && !brood.IsPaused())
        {
            TakeBite();
        }
    }

    public void Reset()
    {
        died = false;
        canTap = true;
        num_perfect_haps_in_streak = 0;
        num_perfect_haps_in_bite = 0;
    }

    private void TakeBite()
    {
        if (canTap)
        {
            Array<BroodStrip> strips = brood.GetColidableStrips();
            boolean perfecthap = false;
            boolean coin_bite = false;

            for (BroodStrip strip : strips)
            {
                // Skip strips whose top is at or below the mouth, or that do not overlap the mouth
                // horizontally.
                if (strip.GetTopY() <= mouth.GetY() || strip.GetEndX() < mouth.GetX() || strip.GetX() > mouth.GetEndX())continue;

                // Read before slicing, so a coin counts only on the bite that first bites it.
                boolean canBiteCoin = !strip.BitCoin();

                // The mouth edges are converted into offsets from the strip's left edge before
                // measuring and slicing.
                float start = mouth.GetX() - strip.GetX();
                float end = mouth.GetEndX() - strip.GetX();
                float biteSize = strip.GetSliceSize(start, end);
                strip.Slice(start, end);

                // Overwritten for each strip, so the sound reflects the last overlapped strip.
                perfecthap = CheckPerfectHap(biteSize);
                CountScore(strip, biteSize, perfecthap);

                //show streak every 5 in a row
                if (num_perfect_haps_in_streak != 0 && num_perfect_haps_in_streak % 5 == 0)
                {
                    // The streak only grows by one or resets to zero, so each multiple of 5 is
                    // shown once.
                    menu.ShowStreak(num_perfect_haps_in_streak);
                }

                // ORed across strips, so a coin on any strip triggers the ching sound.
                coin_bite |= CheckCoinBit(canBiteCoin, strip);
            }

            PlaySounds(perfecthap, coin_bite);
            character.Bite();
            canTap = false;
            st.AddToTotalSlices(brood.CheckExistensOfStrips());

            // Reset here so the next bite's in-bite bonus starts from zero.
            num_perfect_haps_in_bite = 0;
        }
    }

    private boolean CheckCoinBit(boolean can_bite_coin, BroodStrip strip)
    {
        boolean result = false;

        if (can_bite_coin && strip.BitCoin())
        {
            st.AddToSessionMoney(strip.GetWorth());
            result = true;
        }

        return result;
    }

    private boolean CheckPerfectHap(float biteSize)
    {
        boolean perfect = false;

        // A slice within 10 units of a full strip width counts as perfect.
        if (biteSize >= BroodStrip.WIDTH - 10)
        {
            pm.PlayPerfectBite();
            perfect = true;
        }
        else
        {
            pm.PlayBiteEffect();
        }

        return perfect;
    }

    private void PlaySounds(boolean perfecthap, boolean coin_bite)
    {
        if (perfecthap)
        {
            SoundManager.PlayPerfectHapSound();
        }
        else
        {
            SoundManager.PlayHapSound();
        }

        if (coin_bite)
        {
            SoundManager.PlayChingSound();
        }
    }

    private void CountScore(BroodStrip strip, float biteSize, boolean perfectHap)
    {
        float score = biteSize;
        // If this slice removed the strip but it still reports a width, that width is scored too.
        if (!strip.StillExists() && strip.GetSize().x > 0)
        {
            score += strip.GetSize().x;
        }
        // Normalises to full strip widths, so a bite of exactly BroodStrip.WIDTH scores 1 before
        // any multiplier.
        score /= BroodStrip.WIDTH;

        if(perfectHap)
        {
            score *= PerfectHapCalcs();
        }
        else
        {
            num_perfect_haps_in_streak = 0;
        }

        st.ScoreUp(score);
    }

    private float PerfectHapCalcs()
    {
        // Example: with a streak of 4 and one earlier perfect slice in this bite, the multiplier
        // is 1.5 + 0.1 * (4 + 3) = 2.2.
        float score_multiplier = STRIP_SCORE_MULTIPLIER_BASE
                + (STRIP_SCORE_MULTIPLIER_ADD* (
                num_perfect_haps_in_streak + 3 * num_perfect_haps_in_bite));

        num_perfect_haps_in_streak +=1;
        num_perfect_haps_in_bite += 1;

        // Called again on every perfect slice once the streak reaches 20.
        if (num_perfect_haps_in_streak  >= 20)
        {
            achievementManager.unlockPrecision();
        }

        return score_multiplier;
    }

    public void CanTapAgain()
    {
        canTap = true;
    }

    public boolean IsDead()
    {
        return died;
    }

    public void SetDead()
    {
        died = true;
    }
}
