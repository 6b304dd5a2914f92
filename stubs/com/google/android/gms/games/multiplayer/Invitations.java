// Stand-in for Play Games' Invitations API: registers the listener for incoming invitations, and
// gives the invitation inbox as a plain intent. Whoever runs the app plays the inbox UI's part: it
// returns RESULT_OK with the chosen Invitation under Multiplayer.EXTRA_INVITATION. The intent lists
// the player's pending invitations under the extra "invitations".
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesServer;

public final class Invitations {

    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        GamesServer.of(client).registerInvitationListener(client, listener);
    }

    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_INVITATIONS")
                .putParcelableArrayListExtra("invitations", GamesServer.of(client).invitationsFor(client));
    }
}
