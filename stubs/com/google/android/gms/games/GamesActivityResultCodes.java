// Stand-in for Play Games' GamesActivityResultCodes: the result the waiting room gives when the
// player chose to leave the room (the real library's value).
package com.google.android.gms.games;

public final class GamesActivityResultCodes {

    public static final int RESULT_LEFT_ROOM = 10005;

    private GamesActivityResultCodes() {
    }
}
