// Stand-in for the Play Games servers: one in-process service for the running app, shared by all
// of its clients. It signs players in, pairs quick matches, passes invitations on, runs rooms and
// their reliable messages, and keeps leaderboard scores and unlocked achievements in memory.
// Clients hear of it through the main looper, as from the real service.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class GamesServer {

    /**
     * System property naming this device's player, read at each sign-in. A second screen open at
     * the same time signs in as "<name> 2", a third as "<name> 3", and so on.
     */
    public static final String PLAYER_PROPERTY = "gms.games.player";
    private static final String DEFAULT_PLAYER = "Játékos";

    // Real library value for a failed call
    private static final int STATUS_INTERNAL_ERROR = 1;

    private static GamesServer current;

    private final Context application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<GoogleApiClient, Player> players = new LinkedHashMap<>();
    private final Map<GoogleApiClient, OnInvitationReceivedListener> invitationListeners = new LinkedHashMap<>();
    private final Map<String, RoomState> rooms = new LinkedHashMap<>();
    private final Map<String, PendingInvitation> invitations = new LinkedHashMap<>();
    private final Map<String, Map<String, Long>> bestScores = new HashMap<>();
    private final Set<String> unlockedAchievements = new HashSet<>();
    private int lastId;

    private GamesServer(Context application) {
        this.application = application;
    }

    /**
     * The service of the app the context belongs to; a new app (as in each Robolectric test)
     * starts with a new one.
     */
    public static synchronized GamesServer of(Context context) {
        Context application = context.getApplicationContext();
        if (current == null || current.application != application) {
            current = new GamesServer(application);
        }
        return current;
    }

    public static GamesServer of(GoogleApiClient client) {
        return of(client.getContext());
    }

    //region Players

    /**
     * A client keeps its player across reconnects. Otherwise it gets the device's player, unless
     * a screen still open holds that player; a closed screen gives its player back.
     */
    public synchronized void signIn(GoogleApiClient client) {
        if (players.containsKey(client)) {
            return;
        }
        for (Iterator<GoogleApiClient> it = players.keySet().iterator(); it.hasNext(); ) {
            GoogleApiClient other = it.next();
            if (isClosed(other)) {
                it.remove();
                invitationListeners.remove(other);
            }
        }
        String name = System.getProperty(PLAYER_PROPERTY, DEFAULT_PLAYER);
        String displayName = name;
        for (int n = 2; isSignedIn(displayName); n++) {
            displayName = name + " " + n;
        }
        String playerId = UUID.nameUUIDFromBytes(displayName.getBytes(Charset.forName("UTF-8"))).toString();
        players.put(client, new Player(playerId, displayName));
    }

    public synchronized Player playerOf(GoogleApiClient client) {
        return players.get(client);
    }

    private boolean isSignedIn(String displayName) {
        for (Player player : players.values()) {
            if (player.getDisplayName().equals(displayName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isClosed(GoogleApiClient client) {
        Context context = client.getContext();
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    //endregion

    //region Invitations

    public synchronized void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        invitationListeners.put(client, listener);
    }

    public synchronized ArrayList<Invitation> invitationsFor(GoogleApiClient client) {
        ArrayList<Invitation> result = new ArrayList<>();
        for (PendingInvitation pending : invitations.values()) {
            if (pending.inviteeId.equals(playerOf(client).getPlayerId())) {
                result.add(pending.invitation);
            }
        }
        return result;
    }

    private interface InvitationCall {
        void run(OnInvitationReceivedListener listener);
    }

    private void tellInvitee(String inviteeId, final InvitationCall call) {
        for (Map.Entry<GoogleApiClient, OnInvitationReceivedListener> entry : invitationListeners.entrySet()) {
            if (players.get(entry.getKey()).getPlayerId().equals(inviteeId) && !isClosed(entry.getKey())) {
                final OnInvitationReceivedListener listener = entry.getValue();
                mainHandler.post(() -> call.run(listener));
            }
        }
    }

    //endregion

    //region Rooms

    /**
     * With auto-match criteria and nobody to invite, the client is first paired with a room that
     * waits for an auto-matched player; otherwise it opens a new room and invites the players.
     */
    public synchronized void create(GoogleApiClient client, RoomConfig config) {
        Member member = new Member(client, config);
        Bundle criteria = config.getAutoMatchCriteria();
        String[] invitees = config.getInvitedPlayerIds();
        if (criteria != null && invitees.length == 0) {
            for (RoomState room : rooms.values()) {
                if (room.autoMatchSlots > 0 && !room.closed && room.memberOf(client) == null) {
                    room.autoMatchSlots--;
                    enter(room, member, true);
                    return;
                }
            }
        }
        int autoMatchPlayers = criteria == null ? 0 : criteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
        RoomState room = new RoomState("room" + ++lastId, 1 + invitees.length + autoMatchPlayers);
        room.autoMatchSlots = autoMatchPlayers;
        rooms.put(room.id, room);
        enter(room, member, true);
        for (String inviteeId : invitees) {
            final Invitation invitation = new Invitation("invitation" + ++lastId);
            invitations.put(invitation.getInvitationId(), new PendingInvitation(room, inviteeId, invitation));
            tellInvitee(inviteeId, listener -> listener.onInvitationReceived(invitation));
        }
    }

    /**
     * Accepts the config's invitation. One that is unknown, withdrawn or already used gets an
     * error status and no room.
     */
    public synchronized void join(GoogleApiClient client, RoomConfig config) {
        final Member member = new Member(client, config);
        PendingInvitation pending = invitations.remove(config.getInvitationId());
        if (pending == null || pending.room.closed || pending.room.members.size() >= pending.room.capacity) {
            post(member, () -> member.config.getRoomUpdateListener().onJoinedRoom(STATUS_INTERNAL_ERROR, null));
            return;
        }
        enter(pending.room, member, false);
    }

    /**
     * The newcomer hears first that its room was created or joined, the members already there
     * that a peer joined. Once the room is full, every member is told it is connected.
     */
    private void enter(RoomState room, final Member member, boolean created) {
        member.participant = new Participant("p" + (room.members.size() + 1), playerOf(member.client));
        room.members.add(member);
        final Room snapshot = room.snapshot();
        if (created) {
            post(member, () -> member.config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, snapshot));
        } else {
            post(member, () -> member.config.getRoomUpdateListener().onJoinedRoom(GamesStatusCodes.STATUS_OK, snapshot));
        }
        final List<String> newcomer = Collections.singletonList(member.participant.getParticipantId());
        for (Member other : room.members) {
            if (other != member) {
                postStatus(other, listener -> listener.onPeerJoined(snapshot, newcomer));
            }
        }
        if (room.members.size() == room.capacity) {
            for (final Member each : room.members) {
                final List<String> peers = new ArrayList<>();
                for (Member other : room.members) {
                    if (other != each) {
                        peers.add(other.participant.getParticipantId());
                    }
                }
                postStatus(each, listener -> listener.onConnectedToRoom(snapshot));
                postStatus(each, listener -> listener.onPeersConnected(snapshot, peers));
                post(each, () -> each.config.getRoomUpdateListener().onRoomConnected(GamesStatusCodes.STATUS_OK, snapshot));
            }
        }
    }

    /**
     * The leaver gets onLeftRoom and nothing from the room after it; the members still in the room
     * get onPeerLeft. A room someone left takes nobody new, and its open invitations are withdrawn.
     */
    public synchronized void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
        RoomState room = rooms.get(roomId);
        Member member = room == null ? null : room.memberOf(client);
        if (member != null) {
            member.active = false;
            room.closed = true;
            final Room snapshot = room.snapshot();
            final List<String> leaver = Collections.singletonList(member.participant.getParticipantId());
            boolean anyoneLeft = false;
            for (Member other : room.members) {
                if (other.active) {
                    anyoneLeft = true;
                    postStatus(other, statusListener -> statusListener.onPeerLeft(snapshot, leaver));
                }
            }
            for (Iterator<PendingInvitation> it = invitations.values().iterator(); it.hasNext(); ) {
                final PendingInvitation pending = it.next();
                if (pending.room == room) {
                    it.remove();
                    tellInvitee(pending.inviteeId, invitationListener ->
                            invitationListener.onInvitationRemoved(pending.invitation.getInvitationId()));
                }
            }
            if (!anyoneLeft) {
                rooms.remove(roomId);
            }
        }
        mainHandler.post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
    }

    /**
     * Delivered through the main looper in the order sent, and only while both are in the room.
     */
    public synchronized int sendReliableMessage(GoogleApiClient client, final RealTimeMultiplayer.ReliableMessageSentCallback callback,
                                                byte[] messageData, String roomId, final String recipientParticipantId) {
        RoomState room = rooms.get(roomId);
        Member sender = room == null ? null : room.memberOf(client);
        final Member recipient = room == null ? null : room.participant(recipientParticipantId);
        if (sender == null || recipient == null) {
            return -1;
        }
        final int tokenId = ++lastId;
        final RealTimeMessage message = new RealTimeMessage(messageData.clone());
        post(recipient, () -> recipient.config.getMessageReceivedListener().onRealTimeMessageReceived(message));
        if (callback != null) {
            mainHandler.post(() -> callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, tokenId, recipientParticipantId));
        }
        return tokenId;
    }

    /**
     * Runs the call on the main looper if the member is still in the room by then.
     */
    private void post(final Member member, final Runnable call) {
        mainHandler.post(() -> {
            if (member.active) {
                call.run();
            }
        });
    }

    private interface StatusCall {
        void run(RoomStatusUpdateListener listener);
    }

    private void postStatus(final Member member, final StatusCall call) {
        final RoomStatusUpdateListener listener = member.config.getRoomStatusUpdateListener();
        if (listener != null) {
            post(member, () -> call.run(listener));
        }
    }

    private static final class Member {
        final GoogleApiClient client;
        final RoomConfig config;
        Participant participant;
        boolean active = true;

        Member(GoogleApiClient client, RoomConfig config) {
            this.client = client;
            this.config = config;
        }
    }

    private static final class RoomState {
        final String id;
        final int capacity;
        final List<Member> members = new ArrayList<>();
        int autoMatchSlots;
        boolean closed;

        RoomState(String id, int capacity) {
            this.id = id;
            this.capacity = capacity;
        }

        Room snapshot() {
            ArrayList<Participant> participants = new ArrayList<>();
            for (Member member : members) {
                participants.add(member.participant);
            }
            return new Room(id, participants);
        }

        Member memberOf(GoogleApiClient client) {
            for (Member member : members) {
                if (member.client == client && member.active) {
                    return member;
                }
            }
            return null;
        }

        Member participant(String participantId) {
            for (Member member : members) {
                if (member.participant.getParticipantId().equals(participantId) && member.active) {
                    return member;
                }
            }
            return null;
        }
    }

    private static final class PendingInvitation {
        final RoomState room;
        final String inviteeId;
        final Invitation invitation;

        PendingInvitation(RoomState room, String inviteeId, Invitation invitation) {
            this.room = room;
            this.inviteeId = inviteeId;
            this.invitation = invitation;
        }
    }

    //endregion

    //region Leaderboards and achievements

    /**
     * Each player's best score counts.
     */
    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Map<String, Long> scores = bestScores.get(leaderboardId);
        if (scores == null) {
            scores = new HashMap<>();
            bestScores.put(leaderboardId, scores);
        }
        String playerId = playerOf(client).getPlayerId();
        Long best = scores.get(playerId);
        if (best == null || score > best) {
            scores.put(playerId, score);
        }
    }

    /**
     * 1 plus the number of players with a better score; equal scores share a rank. Null while the
     * player has no score there.
     */
    public synchronized Long rankOf(GoogleApiClient client, String leaderboardId) {
        Map<String, Long> scores = bestScores.get(leaderboardId);
        Long own = scores == null ? null : scores.get(playerOf(client).getPlayerId());
        if (own == null) {
            return null;
        }
        long rank = 1;
        for (long score : scores.values()) {
            if (score > own) {
                rank++;
            }
        }
        return rank;
    }

    public synchronized void unlockAchievement(GoogleApiClient client, String achievementId) {
        unlockedAchievements.add(playerOf(client).getPlayerId() + "/" + achievementId);
    }

    //endregion
}
