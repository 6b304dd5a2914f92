// Stand-in for Play Games' Leaderboards API: scores are kept per player and leaderboard in the
// in-process GamesServer, which ranks the players by their best score. The leaderboard screen is a
// plain intent naming the leaderboard; whoever runs the app plays its part.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesServer;
import com.google.android.gms.games.GamesStatusCodes;

public final class Leaderboards {

    /**
     * The result's score is null while the player has no score on the leaderboard.
     */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId,
                                                                                 int span, int leaderboardCollection) {
        Long rank = GamesServer.of(client).rankOf(client, leaderboardId);
        return new PendingResult<>(new LoadPlayerScoreResult(rank == null ? null : new LeaderboardScore(rank)));
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        GamesServer.of(client).submitScore(client, leaderboardId, score);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboard_id", leaderboardId);
    }

    public static final class LoadPlayerScoreResult implements Result {

        private final LeaderboardScore score;

        public LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        @Override
        public Status getStatus() {
            return new Status(GamesStatusCodes.STATUS_OK);
        }

        public LeaderboardScore getScore() {
            return score;
        }
    }
}
