// Stand-in for Play Games' Players API: the player a client is signed in as.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {

    public Player getCurrentPlayer(GoogleApiClient client) {
        return GamesServer.of(client).playerOf(client);
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        return getCurrentPlayer(client).getPlayerId();
    }
}
