/*
 * Plays through the menus: start-up, the tutorial on the first play, pausing and BACK, settings
 * that last across restarts, and the rate link.
 */
package com.ixnora.brood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.ixnora.brood.device.ShadowAndroidApplication;

import org.junit.Test;

import java.util.Arrays;

public class MenusTest extends DeviceTest {

    @Test
    public void StartShowsTheLoadingScreenThenTheMainMenu() {
        // Only the loading screen loads the logo it shows.
        Assets.ixnora = null;
        run = GameRun.Start();

        assertNotNull(Assets.ixnora);
        assertTrue(run.IsShown("MainMenu"));
        // On a wiped device both the highscore and the coin count read 0.
        assertTrue(run.Texts().contains("Highscore: 0 slices"));
        assertTrue(run.Texts().contains("0"));
        assertTrue(run.Shows(Assets.play_icon));
        assertTrue(run.Shows(Assets.settings_icon));
        assertTrue(run.Shows(Assets.skins_icon));
        assertTrue(run.Shows(Assets.play_games_icon));
        assertTrue(run.Shows(Assets.play_leaderboards_icon));
        assertTrue(run.Shows(Assets.play_achievements_icon));
    }

    @Test
    public void TheFirstPlayShowsTheTutorialOnce() {
        run = GameRun.Start();

        run.Touch(Assets.play_icon);
        assertTrue(run.IsShown("TutorialStage"));
        assertTrue(run.Texts().contains("Tutorial"));
        // The world is reached through the screen's private brood field; it stays paused while the
        // tutorial shows.
        assertTrue(run.OnGame(() -> ((Brood) GameRun.Field(run.Screen(), "brood")).IsPaused()));

        run.Touch("Tutorial");
        assertTrue(run.IsShown("HubMenu"));
        assertFalse(run.OnGame(() -> ((Brood) GameRun.Field(run.Screen(), "brood")).IsPaused()));

        // BACK from the hub pauses, home leads to the main menu, and the second play skips the
        // tutorial and goes straight to the hub.
        run.Back();
        run.Touch(Assets.home_icon);
        assertTrue(run.IsShown("MainMenu"));
        run.Touch(Assets.play_icon);
        assertTrue(run.IsShown("HubMenu"));
    }

    @Test
    public void PauseAndBackLeadThroughTheMenus() {
        run = GameRun.Start();
        run.Touch(Assets.play_icon);
        run.Touch("Tutorial");
        final Brood brood = run.OnGame(() -> (Brood) GameRun.Field(run.Screen(), "brood"));

        run.Touch(Assets.pause_icon);
        assertTrue(run.IsShown("PauseMenu"));
        // The same strip position read before and after 300 ms, with a delta of 0, shows the world
        // is frozen while paused.
        float x = run.OnGame(() -> brood.GetColidableStrips().get(0).GetX());
        run.Idle(300);
        assertEquals(x, run.OnGame(() -> brood.GetColidableStrips().get(0).GetX()), 0);

        // BACK from the pause menu resumes play, and BACK during play pauses again.
        run.Back();
        assertTrue(run.IsShown("HubMenu"));
        assertFalse(run.OnGame(() -> brood.IsPaused()));
        run.Back();
        assertTrue(run.IsShown("PauseMenu"));
        run.Touch(Assets.play_icon);
        assertTrue(run.IsShown("HubMenu"));
        assertFalse(run.OnGame(() -> brood.IsPaused()));

        run.OnGame(() -> {
            ((ScoreTracker) GameRun.Field(run.Screen(), "st")).AddToSessionMoney(3);
            return null;
        });
        run.Back();
        run.Touch(Assets.home_icon);
        assertTrue(run.IsShown("MainMenu"));
        assertTrue(run.Texts().contains("3"));
        // The trailing comma keeps "money":30 from also matching.
        run.WaitFor("the money saved", () -> GameRun.SaveData() != null && GameRun.SaveData().contains("\"money\":3,"));

        run.Touch(Assets.settings_icon);
        run.Touch("Credits");
        assertTrue(run.IsShown("CreditStage"));
        run.Back();
        assertTrue(run.IsShown("SettingsMenu"));
        run.Back();
        assertTrue(run.IsShown("MainMenu"));
        // BACK on the main menu quits the game.
        run.Back();
        run.WaitFor("the game to quit", () -> !ShadowAndroidApplication.IsRunning());
    }

    @Test
    public void SettingsKeepVolumesAndLanguage() {
        run = GameRun.Start();
        run.Touch(Assets.settings_icon);
        assertTrue(run.IsShown("SettingsMenu"));
        assertTrue(run.Texts().containsAll(Arrays.asList("Sound:", "10", "Music:", "8")));

        // Sound starts at 10: ten mirrored-arrow touches bring it to 0, the eleventh leaves it at
        // 0, and the plain arrow then raises it to 1. Music starts at 8, and three raises stop at
        // 10, not 11.
        for (int i = 0; i < 11; i++) {
            run.Touch(Assets.arrow_icon, true, 0);
        }
        run.Touch(Assets.arrow_icon, false, 0);
        for (int i = 0; i < 3; i++) {
            run.Touch(Assets.arrow_icon, false, 1);
        }
        assertTrue(run.Texts().containsAll(Arrays.asList("1", "10")));
        assertEquals("1", GameRun.Saved("IkWilBroodVolumes", "hapvolume"));
        assertEquals("10", GameRun.Saved("IkWilBroodVolumes", "musicvolume"));

        // The Dutch flag switches both the texts and the logo file.
        run.Touch(Assets.flag_netherlands);
        assertTrue(run.Texts().containsAll(Arrays.asList("Geluid:", "Muziek:")));
        assertEquals("Logo Ik Wil Brood.png", run.OnGame(() -> ((FileTextureData) Assets.logo.getTextureData()).getFileHandle().name()));

        run.Touch("Credits");
        assertTrue(run.Texts().contains("Spel Gemaakt Door:"));
        // Touching the studio's credit line must start a VIEW intent and keep the credits on
        // screen.
        run.Touch("studionova.example");
        run.Idle(50);
        Intent link = shadowOf(run.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.studionova.example", link.getDataString());
        assertTrue(run.IsShown("CreditStage"));
        run.Touch("Credits");
        assertTrue(run.IsShown("SettingsMenu"));
        run.Touch(Assets.home_button_icon);
        assertTrue(run.Texts().contains("Highscore: 0 sneden"));

        // After a restart the Dutch texts and both volumes are still in place.
        run.Stop();
        run = GameRun.Start();
        assertTrue(run.Texts().contains("Highscore: 0 sneden"));
        run.Touch(Assets.settings_icon);
        assertTrue(run.Texts().containsAll(Arrays.asList("Geluid:", "1", "10")));
    }

    @Test
    public void TheRateLinkOpensTheStorePage() {
        run = GameRun.Start();
        run.Touch(Assets.settings_icon);
        run.Touch("Credits");
        // The rate link on the credits screen goes through rateGame.
        run.Touch("> Rate the game <");
        run.Idle(50);

        Intent rate = shadowOf(run.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.ixnora.brood", rate.getDataString());
    }
}
