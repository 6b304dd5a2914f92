// Stand-in for Play Games' LeaderboardVariant constants (the real library's values). The stand-in
// keeps one all-time public ranking per leaderboard, whatever variant is asked for.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {

    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;

    private LeaderboardVariant() {
    }
}
