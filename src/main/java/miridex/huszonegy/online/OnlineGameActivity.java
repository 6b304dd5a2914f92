/*
 * Android activity hosting the online two-player game, showing exactly one of three screens
 * (buttons, waiting, game) at a time and routing events between a connection handler, a game
 * manager, an invitation manager and an ad loader. onCreate builds the toolbar, connection
 * handler, screens and managers in a fixed order, then starts the connection and puts the button
 * screen into its waiting state. Messages that arrive before the game manager has a game are
 * buffered and handed out once by getFormerMessages. Lifecycle callbacks connect the Google API
 * client on start, leave any open room on stop, and fall back to the button screen whenever the
 * game screen is visible without a room.
 */
package miridex.huszonegy.online;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.util.ArrayList;

import miridex.huszonegy.R;
import miridex.huszonegy.TypefaceSpan;
import miridex.huszonegy.online.connection.ConnectionHandler;
import miridex.huszonegy.online.helpers.InvitationManager;
import miridex.huszonegy.online.helpers.OnlineAdLoader;
import miridex.huszonegy.online.helpers.OnlineButtonScreen;
import miridex.huszonegy.online.helpers.OnlineGameHelpDialog;
import miridex.huszonegy.online.helpers.OnlineGameScreen;
import miridex.huszonegy.online.helpers.OnlineWaitingScreen;
import miridex.huszonegy.online.online_game_logic.OnlineGameManager;

public class OnlineGameActivity extends AppCompatActivity {
    /**
     * Holds the resource id of the app id string, not the string itself.
     */
    private final static int APP_ID = R.string.app_id;
    public static final int RC_SELECT_PLAYER = 9876;
    public static final int RC_INVITATION_INBOX = 10001;
    public static final int RC_WAITING_ROOM = 10002;
    public static final int RC_SIGN_IN = 9001;
    public static final int REQUEST_ACHIEVEMENTS = 9002;
    public static final int REQUEST_LEADERBOARD = 9005;
    /**
     * Request codes whose activity results go to the connection handler in onActivityResult;
     * REQUEST_LEADERBOARD is not listed, so its results are not forwarded.
     */
    public static final int[] CONNECTION_CONSTANTS = { RC_SELECT_PLAYER, RC_INVITATION_INBOX, RC_WAITING_ROOM, RC_SIGN_IN, REQUEST_ACHIEVEMENTS};

    public static final String INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Names the three screens that switchToScreen keeps mutually exclusive.
     */
    public enum ScreenType { GAME, BUTTON, WAITING }

    OnlineButtonScreen buttonScreen;
    OnlineGameScreen gameScreen;
    OnlineWaitingScreen waitingScreen;
    OnlineGameHelpDialog helpDialog;

    InvitationManager invitationManager;
    OnlineGameManager gameManager;
    ConnectionHandler connectionHandler;
    OnlineAdLoader adLoader;

    /**
     * Early messages kept in arrival order until getFormerMessages takes them.
     */
    ArrayList<String> messages = new ArrayList<>();

    /**
     * Set once in onCreate when the activity starts in landscape orientation.
     */
    private boolean landscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In landscape the title bar and status bar are removed; requestWindowFeature has to run
        // before setContentView, which is why this precedes it.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The layout must be inflated before setToolbar, which looks up R.id.toolbar in it.
        setContentView(R.layout.activity_online_game);

        // Create action bar
        setToolbar();

        // The handler is built early, but create() runs only after the screens and managers that
        // this activity's callbacks (onConnected, onMessageArrived and others) use have been
        // assigned.
        connectionHandler = new ConnectionHandler(this);
        loadScreens();
        helpDialog = new OnlineGameHelpDialog(this);

        // Needs loadScreens to have run first; otherwise gameScreen would still be null when
        // passed in.
        gameManager = new OnlineGameManager(this, gameScreen);
        adLoader = new OnlineAdLoader(this);
        invitationManager = new InvitationManager(this);
        connectionHandler.create();

        // Game starts on waiting screen
        buttonScreen.onWaitingStart();
    }

    public void turnToButtonsScreen() {
        switchToScreen(ScreenType.BUTTON);
    }
    public void turnToGameScreen() {
        switchToScreen(ScreenType.GAME);
    }
    public void turnToWaitingScreen() {
        switchToScreen(ScreenType.WAITING);
    }

    /**
     * Checks the button screen, then the game screen; if neither reports being in the foreground,
     * WAITING is returned without asking the waiting screen.
     */
    public ScreenType whichScreenIsInForeground() {
        return (buttonScreen.isInForeground() ? ScreenType.BUTTON : (gameScreen.isInForeground() ? ScreenType.GAME : ScreenType.WAITING));
    }

    public void onUserPointsGoOutWhenPlaying() {
        // Leave current room and turn to button screen
        connectionHandler.leaveCurrentRoom();
        turnToButtonsScreen();

        // Tell to user that she or he cannot play
        buttonScreen.onOutOfPoints();
    }

    /**
     * Only a strictly positive point total allows a game; zero or negative points block both
     * startGame and incoming invitations.
     */
    public boolean canUserStartAGame() {
        return connectionHandler.getUserPointsHandler().getPoints() > 0;
    }

    public void keepScreenOn() {
        // Cleared again by stopKeepingScreenOn, which onConnected calls.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void stopKeepingScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void showGameError() {
        // Stop waiting and show info to user
        buttonScreen.onWaitingEnd();
        BaseGameUtils.makeSimpleDialog(this, "Sajnos hiba történt a betöltés közben.");
    }

    /**
     * Order matters: the game screen is shown, the manager is initialized, and only then is this
     * player's data sent to peers.
     */
    public void startGame() {
        // Check if user has points
        if(canUserStartAGame()) {
            // Switch to game screen
            turnToGameScreen();

            // Initialize data in game manager
            gameManager.initialize();

            // Send data to peers
            connectionHandler.sendMyData();
        }
        else {
            // Same steps as onUserPointsGoOutWhenPlaying: leave the room, show the buttons, and
            // tell the user the points are gone.
            connectionHandler.leaveCurrentRoom();
            turnToButtonsScreen();
            buttonScreen.onOutOfPoints();
        }
    }

    /**
     * Copies the buffer into an array in arrival order and clears it; for example, two buffered
     * messages give an array of length 2, and an immediate second call gives an empty array.
     */
    public String[] getFormerMessages() {
        String[] retArray = new String[messages.size()];
        messages.toArray(retArray);
        messages.clear();

        return retArray;
    }

    public void onMessageArrived(String message) {
        Log.d("Message:", message);
        // Until the manager has a game, messages are buffered rather than passed on; once a game
        // exists, each message goes straight to the manager.
        if(gameManager.getGame() == null) {
            messages.add(message);
        }
        else {
            gameManager.onMessageArrived(message);
        }
    }

    public void onPeerExitedFromGame() {
        buttonScreen.showPeerExitedDialog();
    }

    public void onUserExitedFromGame() {
        // The manager is told about the exit before the screen switches back to the buttons.
        gameManager.onExit();
        turnToButtonsScreen();
    }

    public void onPointsLoaded() {
        buttonScreen.showUserData(connectionHandler.getUserPointsHandler());
    }

    public void onRemovedInvitation() {
        invitationManager.onInvitationDeclined();
    }

    public void onConnected() {
        // Drops the keep-screen-on flag, then requests the user's points; onPointsLoaded later
        // shows them on the button screen.
        stopKeepingScreenOn();
        connectionHandler.loadPoints();
        buttonScreen.onConnected();
    }

    public void onConnectingFailed() {
        buttonScreen.onWaitingEnd();
    }

    public void onInvitationArrived(Invitation invitation) {
        // With no points the invitation is not handed to the invitation manager; the user only
        // sees a snackbar notice.
        if(canUserStartAGame()) {
            invitationManager.invitationArrived(invitation);
        }
        else {
            final Snackbar snackbar = Snackbar.make(findViewById(R.id.onlineGameMainLayout), "Meghívásod érkezett, de sajnos most nem tudsz játszani.", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    // Turn to new screen and make others invisible
    private void switchToScreen(ScreenType screen) {
        // Hides the other two screens before showing the requested one; any other value, including
        // null, changes nothing.
        if(screen == ScreenType.BUTTON) {
            gameScreen.hide();
            waitingScreen.hide();
            buttonScreen.show();
        }
        else if(screen == ScreenType.GAME) {
            buttonScreen.hide();
            waitingScreen.hide();
            gameScreen.show();
        }
        else if(screen == ScreenType.WAITING) {
            buttonScreen.hide();
            gameScreen.hide();
            waitingScreen.show();
        }
    }

    private void loadScreens() {
        // First button screen
        buttonScreen = new OnlineButtonScreen(this);
        // The button screen starts in its disconnected state until onConnected updates it.
        buttonScreen.onDisconnected();

        // Second waiting screen
        waitingScreen = new OnlineWaitingScreen(this);

        // Third game screen
        gameScreen = new OnlineGameScreen(this);
    }

    private void setToolbar() {
        // First initialize action bar in activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg));

        setActionBarTitle(getSupportActionBar());
    }

    private void setActionBarTitle(ActionBar actionBar) {
        // Set action bar settings
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg));

        // Title with custom font and size
        SpannableString s = new SpannableString("Huszonegy ONLINE");
        // Both spans cover the whole title, from 0 to its length; the size span's second argument
        // makes 24 a dp value rather than pixels.
        s.setSpan(new TypefaceSpan(this, "tv_title.ttf"), 0, s.length(), Spannable.SPAN_COMPOSING);
        s.setSpan(new AbsoluteSizeSpan(24, true), 0, s.length(), Spannable.SPAN_COMPOSING);
        actionBar.setTitle(s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop leaves any open room, so returning to a visible game screen without a room sends
        // the user back to the buttons.
        if(!connectionHandler.isInRoom() && gameScreen.isInForeground()) {
            turnToButtonsScreen();
        }

        // Without a connected Google API client the leaderboard menu is hidden, but only while the
        // button screen is showing.
        if((connectionHandler.getGoogleApiClient() == null || !connectionHandler.getGoogleApiClient().isConnected()) && buttonScreen.isInForeground()) {
            buttonScreen.hideLeaderboardMenu();
        }
    }

    @Override
    public void onStart() {
        // The client connects before super.onStart; a null client is skipped, and an already
        // connected one is only logged.
        if (connectionHandler.getGoogleApiClient() != null) {
            if(!connectionHandler.getGoogleApiClient().isConnected()) {
                // If the game client is currently disconnected
                Log.d("DEBUG", "Connecting client.");
                connectionHandler.getGoogleApiClient().connect();
            }
            else {
                Log.w("DEBUG", "GameHelper: client was already connected on onStart()");
            }
        }

        super.onStart();
        // Same fallback as in onResume: a game screen without a room is replaced by the button
        // screen.
        if(gameScreen.isInForeground() && !connectionHandler.isInRoom()) {
            turnToButtonsScreen();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Leaving on stop prevents a room from staying open while the activity is not visible.
        if(connectionHandler != null && connectionHandler.isInRoom()) {
            connectionHandler.leaveCurrentRoom();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Forwards only listed request codes; the codes are distinct, so handleResult runs at most
        // once per result.
        for (int constant : CONNECTION_CONSTANTS) {
            if (constant == requestCode) {
                connectionHandler.handleResult(requestCode, responseCode, intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling in priority order: close the help dialog, let the button screen consume it
        // (or finish normally), leave the room from the game screen, otherwise return to the
        // buttons.
        if(helpDialog.isVisible()) {
            helpDialog.hide();
        }
        else if(buttonScreen.isInForeground()) {
            if(!buttonScreen.onBackPressed()) {
                super.onBackPressed();
            }
        }
        else if(gameScreen.isInForeground()) {
            // Only leaves the room; no screen switch happens here.
            connectionHandler.leaveCurrentRoom();
        }
        else {
            turnToButtonsScreen();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu
        getMenuInflater().inflate(R.menu.menu_online, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case R.id.menu_help_icon:
                // No break follows, so after the dialog opens control falls into the home case and
                // returns the superclass result.
                helpDialog.show();
            case android.R.id.home:
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public ConnectionHandler getConnectionHandler() {
        return connectionHandler;
    }

    public InvitationManager getInvitationManager() {
        return invitationManager;
    }

    public OnlineGameManager getGameManager() {
        return gameManager;
    }
}
