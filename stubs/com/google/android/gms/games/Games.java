// Stand-in for Google Play Games services: the signed-in player, and leaderboard scores and achievement
// progress kept in memory; the leaderboards and achievements screens are intents started for result.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final class Players {
        public static Player getCurrentPlayer(GoogleApiClient client) {
            return new Player(client.getPlayerName());
        }
    }

    public static final class Leaderboards {
        /** The best score submitted to each leaderboard. */
        public static final Map<String, Long> scores = new HashMap<String, Long>();

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = scores.get(leaderboardId);
            if (best == null || score > best) {
                scores.put(leaderboardId, score);
            }
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }

    public static final class Achievements {
        /** The steps made on each incremental achievement, and the achievements unlocked. */
        public static final Map<String, Integer> steps = new HashMap<String, Integer>();
        public static final Set<String> unlocked = new HashSet<String>();

        public static void increment(GoogleApiClient client, String id, int numSteps) {
            Integer made = steps.get(id);
            steps.put(id, (made == null ? 0 : made) + numSteps);
        }

        public static void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }
}
