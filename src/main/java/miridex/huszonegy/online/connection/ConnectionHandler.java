/*
 * Runs the online session for OnlineGameActivity over Google Play Games real-time multiplayer. It
 * builds the API client with the Games and app-folder Drive scopes, handles sign-in and the
 * resolution of connection failures, and creates or joins two-player rooms. Every room config it
 * builds sends room events to the shared RoomHandler and incoming messages to MessageHandler, and
 * the activity is switched to its waiting screen before each create or join. create() must run
 * before anything touches the client, and the owning activity must pass the results of the
 * sign-in, player-select, inbox and waiting-room screens to handleResult. Whether a room is active
 * is read from RoomHandler's room id, and that check gates sending.
 */
package miridex.huszonegy.online.connection;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.util.ArrayList;

import miridex.huszonegy.R;
import miridex.huszonegy.online.OnlineGameActivity;
import miridex.huszonegy.online.data_logic.GameDataPack;
import miridex.huszonegy.online.data_logic.ParticipantDataHandler;

public class ConnectionHandler implements
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,
        OnInvitationReceivedListener
{
    /**
     * Stays null until create() runs, and every Games call in this package goes through it,
     * including those in RoomHandler and MessageHandler, so create() has to come first.
     */
    private GoogleApiClient googleApiClient;

    // Are we currently resolving a connection failure?
    private boolean resolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    public boolean signInClick = false;

    // Automatically start the sign-in flow when the Activity starts
    private boolean autoStartSignInFlow = true;

    private RoomHandler roomHandler;
    private MessageHandler messageHandler;
    private UserPointsHandler userPointsHandler;
    OnlineGameActivity activity;

    /**
     * Preference key for the id of the last connected room; RoomHandler writes it through
     * saveRoomId once it has connected to a room, and clearRoomId removes it.
     */
    static final String LAST_ROOM_ID = "last_room_id";
    static final String TAG = "DEBUG";
    /**
     * Id of the newest invitation pushed to this client; it is cleared when that same invitation
     * is removed or once an inbox result has been handled.
     */
    String incomingInvitationId = null;

    /**
     * activity is assigned before the helpers are built because the RoomHandler constructor reads
     * it back through getActivity(); MessageHandler also needs the RoomHandler, so it is created
     * second.
     */
    public ConnectionHandler(OnlineGameActivity activity)
    {
        this.activity = activity;
        roomHandler = new RoomHandler(this);
        messageHandler = new MessageHandler(roomHandler, this);
        userPointsHandler = new UserPointsHandler(this);
    }

    public void loadPoints()
    {
        userPointsHandler.loadPoints();
    }

    public void onPointsLoaded()
    {
        activity.onPointsLoaded();
    }

    /**
     * Reads the signed-in player from the client, so this and getPlayerImageUri need a connected
     * googleApiClient.
     */
    public String getPlayerName()
    {
        return Games.Players.getCurrentPlayer(googleApiClient).getDisplayName();
    }

    public Uri getPlayerImageUri()
    {
        return Games.Players.getCurrentPlayer(googleApiClient).getIconImageUri();
    }

    /**
     * RoomHandler.leaveRoom clears the room id as soon as it asks to leave, so this turns false
     * before onLeftRoom arrives.
     */
    public boolean isInRoom() { return roomHandler.getRoomId() != null; }

    public void saveRoomId(String roomId)
    {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(LAST_ROOM_ID, roomId).apply();
    }

    public void clearRoomId()
    {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove(LAST_ROOM_ID).apply();
    }

    /**
     * Builds the client but does not connect it; this instance gets both the connection callbacks
     * and the failures, and both scopes are requested in the same sign-in.
     */
    public void create()
    {
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
                .build();

    }

    public void startQuickGame()
    {
        // auto-match criteria to invite one random automatch opponent.
        Bundle autoMatchCriteria =
                RoomConfig.createAutoMatchCriteria(1,1, 0);

        // build the room config:
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(roomHandler);
        roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        roomConfigBuilder.setMessageReceivedListener(messageHandler);
        roomConfigBuilder.setRoomStatusUpdateListener(roomHandler);
        RoomConfig roomConfig =   roomConfigBuilder.build();

        // The waiting screen is shown before the room request; RoomHandler.onRoomCreated later
        // opens the waiting-room UI, and its result comes back here as RC_WAITING_ROOM.
        activity.turnToWaitingScreen();

        // create room:
        Games.RealTimeMultiplayer.create(googleApiClient, roomConfig);

        // prevent screen from sleeping during handshake
        activity.keepScreenOn();
    }

    /**
     * Each case matches one screen started for a result by this package or by BaseGameUtils; any
     * other request code falls through and is ignored.
     */
    public void handleResult(int requestCode, int resultCode, Intent intent)
    {
        Log.d("Handling result", "" + requestCode + ", " + resultCode);
        switch (requestCode)
        {
            case OnlineGameActivity.RC_SELECT_PLAYER:
                // we got the result from the "select players" UI -- ready to create the room
                handleSelectPlayersResult(resultCode, intent);
                break;
            case OnlineGameActivity.RC_INVITATION_INBOX:
                // we got the result from the "select invitation" UI (invitation inbox). We're
                // ready to accept the selected invitation:
                handleInvitationInboxResult(resultCode, intent);
                // Cleared whether the inbox returned OK or was cancelled.
                incomingInvitationId = null;
                break;
            case OnlineGameActivity.RC_WAITING_ROOM:
                // we got the result from the "waiting room" UI.
                if (resultCode == Activity.RESULT_OK) {
                    // ready to start playing
                    Log.d(TAG, "Starting game (waiting room returned OK).");
                    activity.startGame();
                }
                else if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM)
                {
                    // player indicated that they want to leave the room
                    leaveCurrentRoom();
                }
                else if (resultCode == Activity.RESULT_CANCELED)
                {
                    // Dialog was cancelled (user pressed back key, for instance). In our game,
                    // this means leaving the room too.
                    leaveCurrentRoom();
                }
                break;
            case OnlineGameActivity.RC_SIGN_IN:
                // result of the sign-in flow
                Log.d(TAG, "onActivityResult with requestCode == RC_SIGN_IN, responseCode="
                        + resultCode + ", intent=" + intent);
                // Clearing the flag first lets a later onConnectionFailed start a new resolution;
                // on success connect() runs again, which ends in onConnected or in another
                // onConnectionFailed.
                setResolvingConnectionFailure(false);

                if (resultCode == Activity.RESULT_OK) {
                    getGoogleApiClient().connect();
                } else {
                    // Bring up an error dialog to alert the user that sign-in
                    // failed.
                    BaseGameUtils.showActivityResultError(activity,
                            requestCode, resultCode, R.string.connect_error);
                }
                break;
        }
    }

    private void handleInvitationInboxResult(int response, Intent data)
    {
        // Only a RESULT_OK reply carries the chosen invitation, whose id is then joined through
        // acceptInviteToRoom.
        if (response != Activity.RESULT_OK) {
            Log.w(TAG,"*** invitation inbox UI cancelled, " + response);
        } else
        {
            Log.d(TAG, "Invitation inbox UI succeeded.");
            Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

            acceptInviteToRoom(inv.getInvitationId());
        }
    }

    /**
     * Explicit invitees are always added, but auto-match criteria only when the screen returned a
     * nonzero minimum or maximum; a cancel sends the activity back to its button screen without
     * creating a room.
     */
    private void handleSelectPlayersResult(int response, Intent data)
    {
        if (response != Activity.RESULT_OK) {
            Log.w(TAG,"*** select players UI cancelled, " + response);
            activity.turnToButtonsScreen();
            return;
        }

        Log.d(TAG, "Select players UI succeeded.");

        // get the invitee list
        final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
        Log.d(TAG, "Invitee count: " + invitees.size());

        // get the automatch criteria
        Bundle autoMatchCriteria = null;
        // Both extras default to 0, so with min 0 and max 0 the criteria stay null and only the
        // invitees are asked, while min 1 and max 1 also adds one random opponent.
        int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                    minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            Log.d(TAG, "Automatch criteria: " + autoMatchCriteria);
        }

        // create the room
        activity.turnToWaitingScreen();
        Log.d(TAG, "Creating room...");
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(roomHandler);
        rtmConfigBuilder.addPlayersToInvite(invitees);
        rtmConfigBuilder.setMessageReceivedListener(messageHandler);
        rtmConfigBuilder.setRoomStatusUpdateListener(roomHandler);
        if (autoMatchCriteria != null) {
            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        }
        Games.RealTimeMultiplayer.create(googleApiClient, rtmConfigBuilder.build());
        Log.d(TAG, "Room created, waiting for it to be ready...");
    }


    public GoogleApiClient getGoogleApiClient()
    {
        return googleApiClient;
    }

    /************************************************************************
     * INVITATION CALLBACKS:
     ************************************************************************/

    @Override
    public void onInvitationReceived(Invitation invitation)
    {
        // Only one id is held, so a second invitation overwrites the first.
        incomingInvitationId = invitation.getInvitationId();
        activity.onInvitationArrived(invitation);
    }

    @Override
    public void onInvitationRemoved(String invitationId)
    {
        // The held id is cleared only when the removed invitation is that one, but the activity is
        // told about every removal.
        if (incomingInvitationId != null && incomingInvitationId.equals(invitationId)) {
            incomingInvitationId = null;
        }
        activity.onRemovedInvitation();
    }




    //region Connection callbacks
    /************************************************************************
     * GAME CONNECTION CALLBACKS:
     ************************************************************************/

    @Override
    public void onConnected(@Nullable Bundle connectionHint) {
        Log.d(TAG, "onConnected() called. Sign in successful!");

        activity.onConnected();

        Log.d(TAG, "Sign-in succeeded.");

        // register listener so we are notified if we receive an invitation to play
        // while we are in the game
        Games.Invitations.registerInvitationListener(googleApiClient, this);

        // The hint may carry an invitation; if it has an id, the room is joined at once without
        // going through the inbox.
        if (connectionHint != null) {
            Log.d(TAG, "onConnected: connection hint provided. Checking for invite.");
            Invitation inv = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
            if (inv != null && inv.getInvitationId() != null) {
                // accept the invitation from the connection hint
                Log.d(TAG,"onConnected: connection hint has a room invite!");
                acceptInviteToRoom(inv.getInvitationId());
            }
        }

    }

    /**
     * Uses the same listener wiring as room creation; RoomHandler.onJoinedRoom then opens the
     * waiting-room UI.
     */
    public void acceptInviteToRoom(String invId)
    {
        // accept invitation
        Log.d(TAG, "Accepting invitation: " + invId);
        activity.turnToWaitingScreen();
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(roomHandler);
        roomConfigBuilder.setInvitationIdToAccept(invId)
                .setMessageReceivedListener(messageHandler)
                .setRoomStatusUpdateListener(roomHandler);
        Games.RealTimeMultiplayer.join(googleApiClient, roomConfigBuilder.build());
    }

    /**
     * Both leave methods call RoomHandler.leaveRoom, which does nothing without a room id; this
     * one also tells the activity at once, and RoomHandler.onLeftRoom tells it again when the
     * leave completes.
     */
    public void leaveCurrentRoom()
    {
        // leave the room
        Log.d(TAG, "leaving current room");
        roomHandler.leaveRoom();
        activity.onUserExitedFromGame();
    }

    public void leaveRoomWithoutScreenChange()
    {
        roomHandler.leaveRoom();
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        Log.d(TAG, "Connection suspended");
        // Attempt to reconnect
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                googleApiClient.connect();
            }
        }, 1000);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        Log.d(TAG, "Connection failed " + connectionResult.getErrorCode());
        // A resolution dialog is already open, and its result arrives through handleResult with
        // request code RC_SIGN_IN.
        if (resolvingConnectionFailure) {
            // already resolving
            return;
        }

        // if the sign-in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (signInClick || autoStartSignInFlow) {
            // Both triggers are used up before resolving, so automatic sign-in runs at most once
            // per instance and each click gives one attempt; a later failure with neither flag set
            // is only logged.
            autoStartSignInFlow = false;
            signInClick = false;
            resolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(activity,
                    googleApiClient, connectionResult,
                    OnlineGameActivity.RC_SIGN_IN, "Error")) {
                // BaseGameUtils could not start a resolution, so the flag is dropped again to let
                // a later click retry, and the activity is told that connecting failed.
                resolvingConnectionFailure = false;
                activity.onConnectingFailed();
            }
        }
    }
    //endregion



    public void setResolvingConnectionFailure(boolean resolvingConnectionFailure)
    {
        this.resolvingConnectionFailure = resolvingConnectionFailure;
    }

    //region UTILS
    //***************************************
    //             HELPER METHODS
    //***************************************
    public void sendMessage(String message)
    {
        // Outside a room the message is dropped without any notice.
        if (isInRoom())
        {
            messageHandler.sendGameMessage(message);
        }
    }

    public void sendMyData()
    {
        if (isInRoom())
        {
            // ParticipantDataHandler builds the payload from the points handler, and it goes out
            // under the INFO tag, which the receiving side routes to its game manager instead of
            // the activity.
            String infoMessage = ParticipantDataHandler.getDataToSend(getUserPointsHandler());
            messageHandler.sendInfoMessage(infoMessage);
        }
    }

    @Nullable
    public GameDataPack getGameData()
    {
        // Outside a room this returns null; inside one it pairs the local player name, the
        // opponent that RoomHandler stored in onConnectedToRoom, and the local points.
        if (!isInRoom()) return null;
        Participant opponent = roomHandler.getOpponent();
        return new GameDataPack(this.getPlayerName(), opponent.getDisplayName(), userPointsHandler.getPoints());
    }
    //endregion






    //SIMPLE GETTERS region
    public boolean isMainGameInstance()
    {
        // ask the room handler if this is the main instance of the game
        return roomHandler != null && roomHandler.isMainInstance();
    }

    public OnlineGameActivity getActivity()
    {
        return activity;
    }

    public UserPointsHandler getUserPointsHandler()
    {
        return userPointsHandler;
    }
    //endregion
}
