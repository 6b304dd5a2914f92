// Stand-in for Play Games' RealTimeMultiplayer API: rooms and reliable messages, served by the
// in-process GamesServer. The waiting room and the select-opponents screen are plain intents;
// whoever runs the app plays their UI's part and returns the result: RESULT_OK for the waiting room
// once the room is connected, and for select-opponents RESULT_OK with the chosen ids under
// Games.EXTRA_PLAYER_IDS.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesServer;

public final class RealTimeMultiplayer {

    public void create(GoogleApiClient client, RoomConfig config) {
        GamesServer.of(client).create(client, config);
    }

    public void join(GoogleApiClient client, RoomConfig config) {
        GamesServer.of(client).join(client, config);
    }

    public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
        GamesServer.of(client).leave(client, listener, roomId);
    }

    /**
     * Returns the message's token, or -1 when the sender or the recipient is not in the room.
     */
    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData,
                                   String roomId, String recipientParticipantId) {
        return GamesServer.of(client).sendReliableMessage(client, callback, messageData, roomId, recipientParticipantId);
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM")
                .putExtra("room_id", room.getRoomId())
                .putExtra("min_participants_to_start", minParticipantsToStart);
    }

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        return new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
                .putExtra("min_players", minPlayers)
                .putExtra("max_players", maxPlayers);
    }

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }
}
