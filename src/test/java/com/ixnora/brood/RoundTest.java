/*
 * Drives a real round through the game's own screens and checks scoring, on-screen text and saving
 * as a player would see them. StartRound opens the tutorial round and keeps the round screen's
 * brood, mouth and score tracker, and every later read of them goes through run.OnGame.
 * PerfectBite waits, frame by frame on the game loop, for the moment a tap counts as perfect, then
 * taps. It returns only once the tap was sent, so the assertions after it see that bite's result.
 */
package com.ixnora.brood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class RoundTest extends DeviceTest {

    private Brood brood;
    private Mouth mouth;
    private ScoreTracker st;

    private void StartRound() {
        run = GameRun.Start();
        run.Touch(Assets.play_icon);
        run.Touch("Tutorial");
        // Must follow the touch on "Tutorial", since the fields are read from whatever screen is
        // current at that moment.
        brood = run.OnGame(() -> (Brood) GameRun.Field(run.Screen(), "brood"));
        mouth = run.OnGame(() -> (Mouth) GameRun.Field(run.Screen(), "mouth"));
        st = run.OnGame(() -> (ScoreTracker) GameRun.Field(run.Screen(), "st"));
    }

    /** Watches every frame and taps once the top slice stands wholly inside the mouth. */
    private void PerfectBite() {
        // tm is looked up once here, but its canTap flag is read again on every frame, so the tap
        // is sent only while the game would accept it.
        final Object tm = run.OnGame(() -> GameRun.Field(run.Screen(), "tm"));
        final AtomicBoolean bitten = new AtomicBoolean();
        // Reposts itself on the game loop until the condition holds, so strips and mouth are
        // checked on each frame instead of by sleeping on the test thread. The AtomicBoolean
        // carries the result back to the test thread, which WaitFor polls.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                BroodStrip top = brood.GetColidableStrips().get(0);
                if ((Boolean) GameRun.Field(tm, "canTap") && top.GetTopY() > mouth.GetY()
                        && top.GetX() >= mouth.GetX() && top.GetEndX() <= mouth.GetEndX()) {
                    // The tap goes to the screen centre; only its timing matters here.
                    run.TouchScreen(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
                    bitten.set(true);
                } else {
                    Gdx.app.postRunnable(this);
                }
            }
        });
        run.WaitFor("a perfect bite", bitten::get);
    }

    private float Score() {
        return run.OnGame(() -> st.GetScoreFloat());
    }

    @Test
    public void TapsBiteTheSlicesUnderTheMouth() {
        StartRound();
        // Strips move on their own: after 200 ms the first strip's X must differ. A tap before any
        // strip sits in the mouth then scores 0.
        float x = run.OnGame(() -> brood.GetColidableStrips().get(0).GetX());
        run.Idle(200);
        assertTrue(run.OnGame(() -> brood.GetColidableStrips().get(0).GetX()) != x);
        run.Tap();
        assertEquals(0, Score(), 0);

        // A coin on the first strip and a bill on the second, so the next two bites also earn
        // money.
        run.OnGame(() -> {
            brood.GetColidableStrips().get(0).AddCoin(new Coin());
            brood.GetColidableStrips().get(1).AddCoin(new Bill());
            return null;
        });
        PerfectBite();
        // The first perfect bite scores 1.5, shown as "1 slices and a chunk".
        assertEquals(1.5f, Score(), 0);
        assertTrue(run.Texts().containsAll(Arrays.asList("1 slices and a chunk", "1")));
        // A second tap straight after a bite adds nothing, so the score stays at 1.5.
        run.Tap();
        assertEquals(1.5f, Score(), 0);

        PerfectBite();
        // Each perfect bite in a row adds 0.1 more than the one before: 1.5, then 1.6 for a total
        // of 3.1, then 1.7, 1.8 and 1.9 for 8.5 after five bites. The streak text first shows at
        // that fifth bite.
        assertEquals(3.1f, Score(), 1e-4);
        // The session money of 11 counts both the coin and the bill bitten so far.
        assertEquals(11, (int) run.OnGame(() -> st.GetSessionMoney()));
        assertTrue(run.Texts().contains("11"));

        PerfectBite();
        PerfectBite();
        assertFalse(run.Texts().contains("5\nPERFECT STREAK"));
        PerfectBite();
        assertEquals(8.5f, Score(), 1e-4);
        assertTrue(run.Texts().contains("5\nPERFECT STREAK"));
    }

    @Test
    public void TheLoafPassingTheMouthEndsTheRound() {
        System.setProperty(GameHelper.SIGNED_IN_SETTING, "true");
        StartRound();
        run.OnGame(() -> {
            brood.GetColidableStrips().get(0).AddCoin(new Coin());
            return null;
        });
        // One perfect bite and then no more taps, so the loaf runs past the mouth and the round
        // ends.
        PerfectBite();
        run.WaitFor("the dead menu", () -> run.IsShown("DeadMenu"));
        assertTrue(run.Texts().containsAll(Arrays.asList(
                "Score: 1 slices and a chunk", "Highscore: 0 slices", "0", " + 1")));
        run.WaitFor("the loaf to fly away", () -> run.OnGame(() -> brood.FlewAway()));
        run.WaitFor("the round saved", () -> GameRun.SaveData() != null
                && GameRun.SaveData().contains("\"money\":1,\"highscore\":1.5,"));
        // The 1.5 highscore reaches the leaderboard multiplied by 100, as 150.
        assertEquals(150L, (long) Games.Leaderboards.getBestScore("leaderboard_highscore"));

        run.Idle(400);
        run.Touch(Assets.play_icon);
        assertTrue(run.IsShown("HubMenu"));
        // Touching play on the dead menu starts a fresh, unpaused round at 0. Left alone, that
        // round ends at 0, and the dead menu keeps the 1.5 highscore and shows the money of 1 plus
        // 0.
        assertTrue(run.Texts().contains("0 slices"));
        assertFalse(run.OnGame(() -> brood.IsPaused()));

        run.WaitFor("the dead menu", () -> run.IsShown("DeadMenu"));
        assertTrue(run.Texts().containsAll(Arrays.asList("Score: 0 slices", "Highscore: 1 slices and a chunk", "1", " + 0")));
        run.Idle(400);
        run.Touch(Assets.home_icon);
        assertTrue(run.IsShown("MainMenu"));
        assertTrue(run.Texts().containsAll(Arrays.asList("Highscore: 1 slices and a chunk", "1")));
    }
}
