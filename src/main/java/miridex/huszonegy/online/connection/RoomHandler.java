package miridex.huszonegy.online.connection;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.List;

import miridex.huszonegy.online.OnlineGameActivity;

public class RoomHandler implements RoomStatusUpdateListener, RoomUpdateListener
{
    String myId = null;
    String roomId = null;
    ConnectionHandler connectionHandler;
    OnlineGameActivity activity;
    private boolean mainInstance;
    private boolean peerExited;
    Participant opponent;
    Participant user;

    public RoomHandler(ConnectionHandler connectionHandler)
    {
        this.connectionHandler = connectionHandler;
        // Captured once; ConnectionHandler must have set its activity before building this.
        activity = connectionHandler.getActivity();
    }


    @Override
    public void onDisconnectedFromRoom(Room room)
    {
        leaveRoom();
    }

    //region Room Status Updates Listeners

    @Override
    public void onRoomCreated(int statusCode, Room room)
    {
        Log.d("DEBUG", "onRoomCreated(" + statusCode + ", " + room + ")");
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            Log.e("DEBUG", "*** Error: onRoomCreated, status " + statusCode);
            activity.showGameError();
            return;
        }
        // Stored here so the room can be left before it connects. Joined rooms get their id later,
        // in onConnectedToRoom.
        roomId = room.getRoomId();
        // show the waiting room UI
        showWaitingRoom(room);
    }

    void showWaitingRoom(Room room) {
        // minimum number of players required for our game
        // For simplicity, we require everyone to join the game before we start it
        // (this is signaled by Integer.MAX_VALUE).
        final int MIN_PLAYERS = Integer.MAX_VALUE;
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(connectionHandler.getGoogleApiClient(), room,MIN_PLAYERS);

        // show waiting room UI
        activity.startActivityForResult(i, OnlineGameActivity.RC_WAITING_ROOM);
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        Log.d("DEBUG", "onJoinedRoom(" + statusCode + ", " + room + ")");
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            Log.e("DEBUG", "*** Error: onRoomConnected, status " + statusCode);
            activity.showGameError();
            return;
        }

        // show the waiting room UI
        showWaitingRoom(room);
    }

    @Override
    public void onLeftRoom(int statusCode, String roomId) {
        // we have left the room; return to main screen.
        Log.d("DEBUG", "onLeftRoom, code " + statusCode);
        // The user-exit callback always runs, and the peer-exit callback is added only when a peer
        // loss caused the leave.
        activity.onUserExitedFromGame();

        //when the other one exits
        if (peerExited)
        {
            activity.onPeerExitedFromGame();
            // Reset so the next room does not report a stale peer exit.
            peerExited = false;
        }
    }

    @Override
    public void onRoomConnected(int statusCode, Room room)
    {
        Log.d("DEBUG", "onRoomConnected(" + statusCode + ", " + room + ")");
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            Log.e("DEBUG", "*** Error: onRoomConnected, status " + statusCode);
            activity.showGameError();
            return;
        }
        updateRoom(room);
    }

    void updateRoom(Room room){}

    @Override
    public void onPeerDeclined(Room room, List<String> list)
    {
        updateRoom(room);
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> list)
    {
        updateRoom(room);
    }

    @Override
    public void onP2PDisconnected(String s)
    {
        peerExitedRoom();
    }

    @Override
    public void onP2PConnected(String s)
    {

    }

    @Override
    public void onPeerJoined(Room room, List<String> list)
    {
        updateRoom(room);
    }

    @Override
    public void onPeerLeft(Room room, List<String> list)
    {
        peerExitedRoom();
    }

    @Override
    public void onRoomAutoMatching(Room room)
    {
        updateRoom(room);
    }

    @Override
    public void onRoomConnecting(Room room)
    {
        updateRoom(room);
    }

    @Override
    public void onPeersConnected(Room room, List<String> list)
    {
        updateRoom(room);
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> list)
    {
        peerExitedRoom();
    }

    /**
     * Any peer loss (P2P disconnect, leave or peers disconnected) ends the game for this device
     * too.
     */
    private void peerExitedRoom()
    {
        peerExited = true;
        leaveRoom();
    }



    //endregion

    @Override
    public void onConnectedToRoom(Room room) {
        // The user is found by matching the participant id with myId. Every other participant is
        // stored as opponent, and with several others the last one wins.
        // mainInstance is true only when the own entry is first in the room's participant list.
        Log.d("DEBUG", "onConnectedToRoom.");

        // get room ID, participants and my ID:
        myId = room.getParticipantId(Games.Players.getCurrentPlayerId(connectionHandler.getGoogleApiClient()));

        for (Participant participant : room.getParticipants())
        {
            if (participant.getParticipantId().equals(myId))
            {
                user = participant;
                mainInstance = room.getParticipants().indexOf(participant) == 0;
            }
            else
                opponent = participant;
        }


        // save room ID if its not initialized in onRoomCreated() so we can leave cleanly before the game starts.
        if (roomId == null) {
            roomId = room.getRoomId();
        }

        // log room details (for debug purposes)
        Log.d("DEBUG","Room ID: " + roomId);
        Log.d("DEBUG","My ID " + myId);
        Log.d("DEBUG","<< CONNECTED TO ROOM>>");

        // Persisted under LAST_ROOM_ID, which clearRoomId removes.
        connectionHandler.saveRoomId(roomId);
    }

    /**
     * roomId is cleared right after leave(), so isInRoom() turns false at once and further calls
     * do nothing. onLeftRoom fires later on this listener.
     */
    void leaveRoom()
    {
        Log.d("DEBUG", "Leaving room.");
        if (roomId != null) {
            Games.RealTimeMultiplayer.leave(connectionHandler.getGoogleApiClient(), this, roomId);
            roomId = null;

        }
    }

    public boolean isMainInstance()
    {
        return mainInstance;
    }

    public Participant getOpponent()
    {
        return opponent;
    }

    public String getMyId()
    {
        return myId;
    }

    public String getRoomId()
    {
        return roomId;
    }
}
