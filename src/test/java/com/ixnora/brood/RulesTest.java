/*
 * Checks game rules directly on game objects inside run.OnGame, without playing a round. It covers
 * how a strip is cut and pays out its coin, and how scores read as words in English and Dutch. It
 * also covers which generated strips carry money, and which language the game picks at start.
 */
package com.ixnora.brood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.util.Locale;

public class RulesTest extends DeviceTest {

    @Test
    public void SlicesAreCutFromEitherSideAndCoinsFallWithThem() {
        run = GameRun.Start();
        run.OnGame(() -> {
            BroodStrip left = new BroodStrip().ResetXY(100, 0);
            // The cut at -20 takes 50 from the left side, so the strip keeps WIDTH - 50 and its X
            // moves from 100 to 150.
            assertEquals(50, left.GetSliceSize(-20, 50), 0);
            left.Slice(-20, 50);
            assertEquals(BroodStrip.WIDTH - 50, left.GetSize().x, 1e-3);
            assertEquals(150, left.GetX(), 0);

            BroodStrip right = new BroodStrip().ResetXY(100, 0);
            right.AddCoin(new Coin());
            // A cut at 30 takes all but the first 30 from the right. That leaves a strip 30 wide
            // that still exists and has bitten its coin, worth 1.
            assertEquals(BroodStrip.WIDTH - 30, right.GetSliceSize(30, 500), 1e-3);
            right.Slice(30, 500);
            assertEquals(30, right.GetSize().x, 0);
            assertTrue(right.StillExists());
            assertTrue(right.BitCoin());
            assertEquals(1, right.GetWorth());

            // A second cut from the right leaves nothing of the strip.
            right.Slice(10, 500);
            assertFalse(right.StillExists());
            return null;
        });
    }

    @Test
    public void ScoresReadAsSlicesAndAWordForTheRest() {
        run = GameRun.Start();
        run.OnGame(() -> {
            ScoreTracker st = (ScoreTracker) GameRun.Field(run.Screen(), "st");
            assertEquals("3 slices", st.GetScore(3f));
            assertEquals("3 slices and a crumb", st.GetScore(3.25f));
            assertEquals("0 slices and a mouthful", st.GetScore(0.95f));
            LanguageManager.SetLanguage("nl");
            // LoadMessages must follow SetLanguage for the score words to switch to Dutch.
            st.LoadMessages();
            assertEquals("3 sneden en een knabbel", st.GetScore(3.25f));
            return null;
        });
    }

    @Test
    public void EveryTenthSliceCarriesACoinAndEveryHundredthABill() {
        run = GameRun.Start();
        run.OnGame(() -> {
            Brood brood = new Brood();
            // Updates the brood until it has made 100 strips, reading its private counter on each
            // pass.
            while ((Integer) GameRun.Field(brood, "total_strips") < 100) {
                brood.Update();
            }
            @SuppressWarnings("unchecked")
            Array<BroodStrip> strips = (Array<BroodStrip>) GameRun.Field(brood, "strips");
            assertEquals(100, strips.size);
            for (int i = 0; i < strips.size; i++) {
                // Slice 10 (i = 9) is worth 1, slice 100 (i = 99) is worth 10 rather than 1, and
                // slice 1 (i = 0) is worth 0.
                int expected = i == 99 ? 10 : (i + 1) % 10 == 0 ? 1 : 0;
                assertEquals("worth of slice " + (i + 1), expected, strips.get(i).GetWorth());
            }
            return null;
        });
    }

    @Test
    public void LanguagesOtherThanDutchFallBackToEnglish() {
        // A stored "de" choice is not Dutch, so the text shows in English.
        GameRun.Seed("IkWilBroodLang", "language", "de");
        run = GameRun.Start();
        assertTrue(run.Texts().contains("Highscore: 0 slices"));
        run.Stop();

        Locale device = Locale.getDefault();
        try {
            // With nothing stored, a Dutch device locale (nl, BE) gives Dutch text. The finally
            // block restores the JVM's default locale for later tests.
            Locale.setDefault(new Locale("nl", "BE"));
            GameRun.WipeDevice();
            run = GameRun.Start();
            assertTrue(run.Texts().contains("Highscore: 0 sneden"));
        } finally {
            Locale.setDefault(device);
        }
    }
}
