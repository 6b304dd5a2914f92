// Stand-in for Play Games' Player: a signed-in player's id and display name. The stand-in players
// have no profile picture.
package com.google.android.gms.games;

import android.net.Uri;

public final class Player {

    private final String playerId;
    private final String displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getIconImageUri() {
        return null;
    }
}
