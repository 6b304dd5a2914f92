package miridex.huszonegy.online.helpers;

import android.widget.FrameLayout;

import com.google.android.gms.games.multiplayer.Invitation;

import miridex.huszonegy.R;
import miridex.huszonegy.online.OnlineGameActivity;
import miridex.huszonegy.online.connection.ConnectionHandler;
import miridex.huszonegy.online.dialog.InvitationDialog;

/**
 * Shows an incoming invitation in the invitation dialog. Accepting joins the inviter's room,
 * declining only closes the dialog.
 */
public class InvitationManager {

    OnlineGameActivity activity;
    InvitationDialog invitationDialog;
    Invitation invitation;

    /**
     * activity is set first, because the dialog's constructor reads it through getGameActivity.
     */
    public InvitationManager(OnlineGameActivity activity) {
        this.activity = activity;
        invitationDialog = new InvitationDialog(this);
    }

    public OnlineGameActivity getGameActivity() {
        return activity;
    }

    /**
     * A newer invitation replaces the one on the open dialog, which is then only brought to front.
     */
    public void invitationArrived(Invitation invitation) {
        this.invitation = invitation;
        invitationDialog.show((FrameLayout) activity.findViewById(R.id.onlineInvitationLayout));
    }

    /**
     * A room the user is still in is left first, since the room handler keeps one room id.
     */
    public void onInvitationAccepted() {
        if (invitation != null) {
            String invitationId = invitation.getInvitationId();
            invitation = null;

            ConnectionHandler connectionHandler = activity.getConnectionHandler();
            if (connectionHandler.isInRoom()) {
                connectionHandler.leaveRoomWithoutScreenChange();
            }
            connectionHandler.acceptInviteToRoom(invitationId);
        }
    }

    /**
     * Also called when the inviter withdrew the invitation, maybe while the dialog is still open.
     */
    public void onInvitationDeclined() {
        invitation = null;
        if (invitationDialog.isActive()) {
            invitationDialog.dismiss(null);
        }
    }
}
