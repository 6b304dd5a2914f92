package miridex.huszonegy.online.helpers;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import miridex.huszonegy.R;
import miridex.huszonegy.online.OnlineGameActivity;
import miridex.huszonegy.online.connection.ConnectionHandler;
import miridex.huszonegy.online.connection.UserPointsHandler;
import miridex.huszonegy.online.custom_views.ExtraPointsView;
import miridex.huszonegy.online.custom_views.LeaderboardsLayout;
import miridex.huszonegy.online.custom_views.OnPeerExitedDialog;
import miridex.huszonegy.online.custom_views.OutOfPointsDialog;

/**
 * The start screen of online play. Signed out it offers sign-in; signed in it shows the user's
 * name and points and the quick match, invite, invitation inbox and leaderboards buttons. It also
 * shows the overlays over the screen: out of points, opponent left, leaderboards and the greeting.
 */
public class OnlineButtonScreen extends Screen implements View.OnClickListener {

    // Set in setMyView, which runs from the Screen constructor before field initializers, so none
    // of these may have an initializer.
    RelativeLayout mainLayout;
    View signedOutLayout;
    View signedInLayout;
    View signInButton;
    View quickGameButton;
    View inviteButton;
    View invitationInboxButton;
    View leaderboardsButton;
    TextView playerNameTv;
    TextView playerPointsTv;
    TextView playedGamesTv;

    LeaderboardsLayout leaderboardsLayout;
    OnPeerExitedDialog peerExitedDialog;
    OutOfPointsDialog outOfPointsDialog;
    ExtraPointsView extraPointsView;

    /**
     * The greeting is shown at the first data load after sign-in only; later loads follow saves.
     */
    boolean greeted;

    public OnlineButtonScreen(OnlineGameActivity activity) {
        super(activity);
    }

    @Override
    protected void setMyView() {
        myView = activity.findViewById(R.id.onlineButtonScreen);
        // The overlays are added to the main layout, over all three screens; hide closes those
        // that the user leaves open.
        mainLayout = (RelativeLayout) activity.findViewById(R.id.onlineGameMainLayout);

        signedOutLayout = myView.findViewById(R.id.onlineSignedOutLayout);
        signedInLayout = myView.findViewById(R.id.onlineSignedInLayout);
        playerNameTv = (TextView) myView.findViewById(R.id.onlinePlayerNameTv);
        playerPointsTv = (TextView) myView.findViewById(R.id.onlinePlayerPointsTv);
        playedGamesTv = (TextView) myView.findViewById(R.id.onlinePlayedGamesTv);

        signInButton = myView.findViewById(R.id.onlineSignInButton);
        quickGameButton = myView.findViewById(R.id.onlineQuickGameButton);
        inviteButton = myView.findViewById(R.id.onlineInviteButton);
        invitationInboxButton = myView.findViewById(R.id.onlineInvitationInboxButton);
        leaderboardsButton = myView.findViewById(R.id.onlineLeaderboardsButton);
        signInButton.setOnClickListener(this);
        quickGameButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        invitationInboxButton.setOnClickListener(this);
        leaderboardsButton.setOnClickListener(this);

        leaderboardsLayout = new LeaderboardsLayout(activity);
        peerExitedDialog = new OnPeerExitedDialog(activity);
        outOfPointsDialog = new OutOfPointsDialog(activity);
        extraPointsView = new ExtraPointsView(activity);
    }

    /**
     * The opponent-left dialog and the leaderboards menu close with this screen. Every match
     * starts on the waiting screen, so none of them is left over its table.
     */
    @Override
    public void hide() {
        super.hide();
        hideLeaderboardMenu();
        peerExitedDialog.hide();
    }

    /**
     * Runs before the waiting and game screens exist, so it only changes this screen's views.
     */
    public void onDisconnected() {
        signedOutLayout.setVisibility(View.VISIBLE);
        signedInLayout.setVisibility(View.GONE);
    }

    public void onConnected() {
        signedOutLayout.setVisibility(View.GONE);
        signedInLayout.setVisibility(View.VISIBLE);
        greeted = false;
        onWaitingEnd();
    }

    public void onWaitingStart() {
        activity.turnToWaitingScreen();
    }

    public void onWaitingEnd() {
        activity.turnToButtonsScreen();
    }

    public void showUserData(UserPointsHandler pointsHandler) {
        String userName = activity.getConnectionHandler().getPlayerName();
        playerNameTv.setText(userName);
        playerPointsTv.setText("Pontjaid: " + pointsHandler.getPoints());
        playedGamesTv.setText("Lejátszott játékok: " + pointsHandler.getPlayedGames());

        if (!greeted) {
            greeted = true;
            extraPointsView.show(mainLayout, userName);
        }
    }

    public void onOutOfPoints() {
        outOfPointsDialog.show(mainLayout);
    }

    public void showPeerExitedDialog() {
        peerExitedDialog.show(this, mainLayout);
    }

    public void hideLeaderboardMenu() {
        if (leaderboardsLayout.isVisible()) {
            leaderboardsLayout.hide(null);
        }
    }

    /**
     * Closes the open overlay. False when none was open, so the activity handles back itself.
     */
    public boolean onBackPressed() {
        if (leaderboardsLayout.isVisible()) {
            leaderboardsLayout.hide(null);
        }
        else if (peerExitedDialog.isVisible()) {
            peerExitedDialog.hide();
        }
        else if (outOfPointsDialog.isOnScreen()) {
            outOfPointsDialog.hide();
        }
        else {
            return false;
        }
        return true;
    }

    public void onAskedForLeaderboard(UserPointsHandler.LeaderboardType leaderboardType) {
        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                activity.getConnectionHandler().getGoogleApiClient(), leaderboardType.getId()),
                OnlineGameActivity.REQUEST_LEADERBOARD);
    }

    /**
     * From the opponent-left dialog: a new quick match.
     */
    public void onAskedForNewGame() {
        activity.getConnectionHandler().startQuickGame();
    }

    @Override
    public void onClick(View view) {
        ConnectionHandler connectionHandler = activity.getConnectionHandler();
        if (view == signInButton) {
            connectionHandler.signInClick = true;
            connectionHandler.getGoogleApiClient().connect();
        }
        else if (view == quickGameButton) {
            connectionHandler.startQuickGame();
        }
        else if (view == inviteButton) {
            // One opponent, chosen by the user; the results go to the connection handler, and a
            // user without points is stopped when the game starts.
            activity.startActivityForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(
                    connectionHandler.getGoogleApiClient(), 1, 1), OnlineGameActivity.RC_SELECT_PLAYER);
        }
        else if (view == invitationInboxButton) {
            activity.startActivityForResult(Games.Invitations.getInvitationInboxIntent(
                    connectionHandler.getGoogleApiClient()), OnlineGameActivity.RC_INVITATION_INBOX);
        }
        else if (view == leaderboardsButton) {
            leaderboardsLayout.show(mainLayout, this, connectionHandler.getUserPointsHandler());
        }
    }
}
