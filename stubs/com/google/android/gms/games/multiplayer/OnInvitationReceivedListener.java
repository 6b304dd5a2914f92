// Stand-in for Play Games' OnInvitationReceivedListener: told of invitations sent to the signed-in
// player, and of invitations withdrawn because the inviter left the room.
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
