/*
 * Checks the Play Games side: cloud saves merged with local data, conflict handling, fallbacks for
 * bad save data, buttons that sign in first, events and achievement thresholds. A second
 * GoogleApiClient acts as another device writing snapshots under the name the game uses. Setting
 * GameHelper.SIGNED_IN_SETTING before Start makes the run begin signed in, and DeviceTest clears
 * it after each test.
 */
package com.ixnora.brood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.example.games.basegameutils.GameHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayGamesTest extends DeviceTest {

    private static final String SAVE = "IkWilBroodSave";

    private final GoogleApiClient other_device = new GoogleApiClient();

    private Snapshot Open() {
        other_device.connect();
        // Opens the snapshot and creates it if missing; await blocks until the result is ready.
        return Games.Snapshots.open(other_device, SAVE, true).await().getSnapshot();
    }

    private void Commit(Snapshot snapshot, String json) {
        snapshot.getSnapshotContents().writeBytes(json.getBytes());
        // Commits the bytes with an empty metadata change.
        Games.Snapshots.commitAndClose(other_device, snapshot, new SnapshotMetadataChange.Builder().build());
    }

    private String Cloud() {
        return new String(Open().getSnapshotContents().readFully());
    }

    private ScoreTracker Scores() {
        return run.OnGame(() -> (ScoreTracker) GameRun.Field(run.Screen(), "st"));
    }

    private void WaitForTheCloudLoad() {
        run.WaitFor("the cloud save", () -> run.OnGame(() -> (Boolean) GameRun.Field(run.Screen(), "all_loaded")));
    }

    @Test
    public void SavesAreKeptLocallyAndInTheCloud() {
        // The cloud save (42 coins, highscore 7.5, three skins) must win over the local 1 coin.
        // The highscore 7.5 must read "7 slices and a chunk".
        Commit(Open(), "{\"money\":42,\"highscore\":7.5,\"totalslices\":30,\"baker\":true,\"farmer\":true,\"ninja\":true,\"grandpa\":false}");
        GameRun.SeedSaveData("{\"money\":1}");
        System.setProperty(GameHelper.SIGNED_IN_SETTING, "true");
        run = GameRun.Start();
        run.WaitFor("the cloud save", () -> run.Texts().contains("42"));
        assertTrue(run.Texts().contains("Highscore: 7 slices and a chunk"));
        run.Touch(Assets.skins_icon);
        assertTrue(run.Texts().contains("Buy New Skin:\n40 coins"));
        run.Touch(Assets.home_button_icon);

        final ScoreTracker st = Scores();
        run.Touch(Assets.play_icon);
        run.Touch("Tutorial");
        run.OnGame(() -> {
            st.AddToSessionMoney(3);
            return null;
        });
        run.Touch(Assets.pause_icon);
        run.Touch(Assets.home_icon);
        // 42 plus the 3 session coins gives 45, which must reach both the local save and the
        // cloud.
        run.WaitFor("the local save", () -> GameRun.SaveData() != null && GameRun.SaveData().contains("\"money\":45,"));
        run.WaitFor("the cloud save", () -> Cloud().contains("\"money\":45,"));
        assertTrue(Cloud().contains("\"ninja\":true"));
        run.Stop();

        // Signed out, the restart must still show 45 from the local save.
        System.clearProperty(GameHelper.SIGNED_IN_SETTING);
        run = GameRun.Start();
        assertTrue(run.Texts().containsAll(Arrays.asList("45", "Highscore: 7 slices and a chunk")));
    }

    @Test
    public void ACloudConflictKeepsTheNewestSave() throws InterruptedException {
        // Both snapshots are opened before either commits, so the second commit conflicts. The 20
        // ms sleep gives it a later time, and its 20 coins must win and be written back.
        Snapshot older = Open();
        Snapshot newer = Open();
        Commit(older, "{\"money\":10}");
        Thread.sleep(20);
        Commit(newer, "{\"money\":20}");

        System.setProperty(GameHelper.SIGNED_IN_SETTING, "true");
        run = GameRun.Start();
        run.WaitFor("the cloud save", () -> run.Texts().contains("20"));
        assertEquals("{\"money\":20}", Cloud());
    }

    @Test
    public void ACloudSaveThatGivesNothingKeepsLocalProgress() {
        GameRun.SeedSaveData("{\"money\":12}");
        System.setProperty(GameHelper.SIGNED_IN_SETTING, "true");
        run = GameRun.Start();
        WaitForTheCloudLoad();
        assertTrue(run.Texts().contains("12"));
        run.Stop();

        // Other devices saved from one version more often than ten resolves can settle.
        List<Snapshot> opened = new ArrayList<Snapshot>();
        // Twelve snapshots are opened before any commits, giving more conflicts than ten resolves
        // can settle. The game must toast and keep the local 12 coins rather than the cloud's 3.
        for (int i = 0; i < 12; i++) {
            opened.add(Open());
        }
        for (Snapshot snapshot : opened) {
            Commit(snapshot, "{\"money\":3}");
        }
        run = GameRun.Start();
        WaitForTheCloudLoad();
        run.WaitFor("the toast", () -> "Could not resolve snapshot conflicts".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(run.Texts().contains("12"));
    }

    @Test
    public void SaveDataWithMissingOrBadKeysFallsBack() {
        // A highscore of the wrong type falls back to 0 while money and ninja are kept; with only
        // ninja owned, the next skin costs 5.
        GameRun.SeedSaveData("{\"money\":12,\"highscore\":\"lots\",\"ninja\":true}");
        run = GameRun.Start();
        assertTrue(run.Texts().containsAll(Arrays.asList("12", "Highscore: 0 slices")));
        run.Touch(Assets.skins_icon);
        assertTrue(run.Texts().contains("Buy New Skin:\n5 coins"));
        run.Stop();

        // Truncated JSON must give all defaults, so 0 coins.
        GameRun.SeedSaveData("{\"money\":");
        run = GameRun.Start();
        assertTrue(run.Texts().containsAll(Arrays.asList("0", "Highscore: 0 slices")));
    }

    @Test
    public void PlayGamesButtonsSignInThenOpenTheirScreens() {
        // Counts are compared as differences, so counts left by earlier tests don't matter.
        long boots = Games.Events.getCount("event_number_of_boots");
        long plays = Games.Events.getCount("event_number_of_plays");
        run = GameRun.Start();
        assertFalse(run.launcher.isSignedIn());

        // Signed out, the first touch only signs in and starts no activity; the second opens the
        // leaderboard.
        run.Touch(Assets.play_leaderboards_icon);
        run.Idle(50);
        assertTrue(run.launcher.isSignedIn());
        assertNull(shadowOf(run.launcher).getNextStartedActivity());

        run.Touch(Assets.play_leaderboards_icon);
        run.Idle(50);
        Intent leaderboard = shadowOf(run.launcher).getNextStartedActivity();
        assertEquals(Games.LeaderboardsApi.ACTION_SHOW, leaderboard.getAction());
        assertEquals("leaderboard_highscore", leaderboard.getStringExtra(Games.LeaderboardsApi.EXTRA_LEADERBOARD_ID));
        run.Touch(Assets.play_achievements_icon);
        run.Idle(50);
        assertEquals(Games.AchievementsApi.ACTION_SHOW, shadowOf(run.launcher).getNextStartedActivity().getAction());

        run.Touch(Assets.play_icon);
        run.Touch("Tutorial");
        // Starting a play counts one play. No boot is counted, since this run started signed out.
        assertEquals(plays + 1, Games.Events.getCount("event_number_of_plays"));
        assertEquals(boots, Games.Events.getCount("event_number_of_boots"));
        run.Stop();

        System.setProperty(GameHelper.SIGNED_IN_SETTING, "true");
        run = GameRun.Start();
        assertEquals(boots + 1, Games.Events.getCount("event_number_of_boots"));
    }

    @Test
    public void AchievementsUnlockAtTheirThresholds() {
        System.setProperty(GameHelper.SIGNED_IN_SETTING, "true");
        run = GameRun.Start();
        final ScoreTracker st = Scores();
        run.OnGame(() -> {
            // 199 points don't unlock it, and one more reaches 200. Coins work the same way: 498 +
            // 1 = 499 does not unlock, and 500 does. Slices: 1999 + 1 = 2000 unlocks the first,
            // and 99999 + 1 = 100000 the second.
            st.ScoreUp(199);
            assertFalse(Games.Achievements.isUnlocked("achievement_high_achiever"));
            st.ScoreUp(1);
            assertTrue(Games.Achievements.isUnlocked("achievement_high_achiever"));

            st.LoadData(new JSONObject("{\"money\":498}"));
            st.AddToSessionMoney(1);
            st.MergeMoney();
            assertFalse(Games.Achievements.isUnlocked("achievement_coin_hoarder"));
            st.AddToSessionMoney(1);
            st.MergeMoney();
            assertTrue(Games.Achievements.isUnlocked("achievement_coin_hoarder"));

            st.AddToTotalSlices(1999);
            assertFalse(Games.Achievements.isUnlocked("achievement_big_appetite"));
            st.AddToTotalSlices(1);
            assertTrue(Games.Achievements.isUnlocked("achievement_big_appetite"));
            st.AddToTotalSlices(97999);
            assertFalse(Games.Achievements.isUnlocked("achievement_completely_full"));
            st.AddToTotalSlices(1);
            assertTrue(Games.Achievements.isUnlocked("achievement_completely_full"));
            return null;
        });

        // 100 coins are both saved locally and in the cloud, so the restart has 100 coins
        // whichever save wins.
        GameRun.SeedSaveData("{\"money\":100}");
        Commit(Open(), "{\"money\":100}");
        run.Stop();
        run = GameRun.Start();
        run.WaitFor("the cloud save", () -> run.Texts().contains("100"));
        long bought = Games.Events.getCount("event_number_bought_skins");
        run.Touch(Assets.skins_icon);
        run.Touch("Buy New Skin");
        assertEquals(bought + 1, Games.Events.getCount("event_number_bought_skins"));
        assertTrue(Games.Achievements.isUnlocked("achievement_buy_a_skin"));
        assertFalse(Games.Achievements.isUnlocked("achievement_true_random_mode"));
        // A second skin is bought before Randomize is touched, and only Randomize unlocks the
        // random-mode achievement.
        run.Touch("Buy New Skin");
        run.Touch("Randomize");
        assertTrue(Games.Achievements.isUnlocked("achievement_true_random_mode"));
    }
}
