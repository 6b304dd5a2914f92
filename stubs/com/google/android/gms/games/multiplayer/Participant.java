// Stand-in for Play Games' Participant: one player's place in a room, with an id that is valid in
// that room only.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

public final class Participant {

    private final String participantId;
    private final Player player;

    public Participant(String participantId, Player player) {
        this.participantId = participantId;
        this.player = player;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDisplayName() {
        return player.getDisplayName();
    }

    public Player getPlayer() {
        return player;
    }
}
