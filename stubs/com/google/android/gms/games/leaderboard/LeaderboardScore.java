// Stand-in for Play Games' LeaderboardScore: the player's 1-based rank on a leaderboard.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {

    private final long rank;

    public LeaderboardScore(long rank) {
        this.rank = rank;
    }

    public long getRank() {
        return rank;
    }
}
