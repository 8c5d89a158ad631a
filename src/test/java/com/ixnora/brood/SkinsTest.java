/*
 * Walks the skins menu as a player would: browsing owned skins with the arrows, buying random new
 * ones with coins, and keeping them across a restart. SkinsButtonGlows reads the main menu's skins
 * button texture. The test expects that button to glow when the coins cover the current skin price
 * and not otherwise. Head reads the name of the skin currently shown.
 */
package com.ixnora.brood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import org.junit.Test;

import java.util.Arrays;

public class SkinsTest extends DeviceTest {

    private boolean SkinsButtonGlows() {
        return run.OnGame(() -> {
            ImageButton skins = run.Buttons(Assets.skins_icon, false).get(0);
            // Compares the texture by identity with the glow texture.
            return ((NinePatchDrawable) skins.getStyle().up).getPatch().getTexture() == Assets.button_9_patch_glow_lowres;
        });
    }

    private String Head() {
        return run.OnGame(() -> Assets.playerskinmanager.GetCurrentSkinName());
    }

    @Test
    public void SkinsAreBrowsedBoughtAndKept() {
        GameRun.SeedSaveData("{\"money\":44}");
        run = GameRun.Start();
        assertTrue(SkinsButtonGlows());

        run.Touch(Assets.skins_icon);
        assertTrue(run.IsShown("SkinsMenu"));
        assertTrue(run.Texts().containsAll(Arrays.asList("Buy New Skin:\n5 coins", "44")));
        assertEquals("Baker", Head());
        // Only Baker and Farmer are owned, so each arrow touch, with either flag, swaps between
        // the two.
        run.Touch(Assets.arrow_icon, false, 0);
        assertEquals("Farmer", Head());
        run.Touch(Assets.arrow_icon, false, 0);
        assertEquals("Baker", Head());
        run.Touch(Assets.arrow_icon, true, 0);
        assertEquals("Farmer", Head());

        run.Touch("Buy New Skin");
        String bought = Head();
        // The new skin is random, so the test only requires it to be one of these two.
        assertTrue(Arrays.asList("Ninja", "Grandpa").contains(bought));
        // 44 - 5 leaves 39 coins and the next skin costs 40, so the second buy changes nothing.
        assertTrue(run.Texts().containsAll(Arrays.asList("Buy New Skin:\n40 coins", "39", bought)));
        run.Touch("Buy New Skin");
        assertTrue(run.Texts().containsAll(Arrays.asList("Buy New Skin:\n40 coins", "39")));

        run.Touch(Assets.home_button_icon);
        assertTrue(run.IsShown("MainMenu"));
        // With 39 coins against a price of 40, the button no longer glows.
        assertFalse(SkinsButtonGlows());
        run.WaitFor("the purchase saved", () -> GameRun.SaveData() != null && GameRun.SaveData().contains("\"money\":39,"));
        run.Stop();

        // Raises the saved money to 100 and restarts, so the kept skin and the returning glow can
        // be checked.
        GameRun.SeedSaveData(GameRun.SaveData().replace("\"money\":39,", "\"money\":100,"));
        run = GameRun.Start();
        assertEquals(bought, Head());
        assertTrue(SkinsButtonGlows());
        run.Touch(Assets.skins_icon);
        run.Touch("Buy New Skin");
        // 100 - 40 leaves 60 coins, and the Randomize Skin button now shows.
        assertTrue(run.Texts().containsAll(Arrays.asList("Randomize\nSkin", "60")));
        String last = Head();
        assertNotEquals(bought, last);
        for (int i = 0; i < 4; i++) {
            run.Touch(Assets.arrow_icon, false, 0);
            // Four skins are owned now, so the first three arrow touches show other skins and the
            // fourth returns to the last one bought.
            assertNotEquals(i < 3, Head().equals(last));
        }
        run.Touch("Randomize");
        assertTrue(run.OnGame(() -> (Boolean) GameRun.Field(Assets.playerskinmanager, "random_is_on")));
    }
}
