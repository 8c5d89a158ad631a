// Stand-in for Google Play games services (not served here): a plain game server that keeps its
// state in memory for the run. Calls from a client that is not connected (signed out) do not
// reach it. The achievements and leaderboard screens are intents for the launcher to start.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final EventsApi Events = new EventsApi();
    public static final Snapshots Snapshots = new Snapshots();

    private Games() {
    }

    public static final class AchievementsApi {
        public static final String ACTION_SHOW = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

        private final Set<String> unlocked = new HashSet<String>();

        public synchronized void unlock(GoogleApiClient client, String id) {
            if (client.isConnected()) {
                unlocked.add(id);
            }
        }

        public synchronized boolean isUnlocked(String id) {
            return unlocked.contains(id);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW);
        }
    }

    public static final class LeaderboardsApi {
        public static final String ACTION_SHOW = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
        public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

        private final Map<String, Long> best = new HashMap<String, Long>();

        /** Keeps the best score submitted to each leaderboard. */
        public synchronized void submitScore(GoogleApiClient client, String leaderboard_id, long score) {
            if (client.isConnected() && (!best.containsKey(leaderboard_id) || best.get(leaderboard_id) < score)) {
                best.put(leaderboard_id, score);
            }
        }

        /** The best score on the leaderboard, or null when none was submitted. */
        public synchronized Long getBestScore(String leaderboard_id) {
            return best.get(leaderboard_id);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboard_id) {
            return new Intent(ACTION_SHOW).putExtra(EXTRA_LEADERBOARD_ID, leaderboard_id);
        }
    }

    public static final class EventsApi {
        private final Map<String, Long> counts = new HashMap<String, Long>();

        public synchronized void increment(GoogleApiClient client, String event_id, int amount) {
            if (client.isConnected()) {
                counts.put(event_id, getCount(event_id) + amount);
            }
        }

        public synchronized long getCount(String event_id) {
            return counts.containsKey(event_id) ? counts.get(event_id) : 0;
        }
    }
}
