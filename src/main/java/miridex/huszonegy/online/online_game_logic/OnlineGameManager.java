/*
 * Runs one side of a two-player online twenty-one match between the local user and a remote
 * opponent. It keeps both point totals, both bets and the two ready flags. Outgoing state changes
 * go out through MessageParser, and incoming messages come back through onMessageArrived and
 * onStateArrived. It drives OnlineHuszonegy for dealing and turns, and the graphics manager and
 * screen for display. The constructor only measures the display and builds helpers; initialize
 * must run next, because game is created there and most methods dereference it. A round goes ready
 * → deal → dealer's max bet → other bet → second deal → turns → onResult → onFinishGame.
 */
package miridex.huszonegy.online.online_game_logic;

import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;

import miridex.huszonegy.R;
import miridex.huszonegy.online.OnlineGameActivity;
import miridex.huszonegy.online.connection.UserPointsHandler;
import miridex.huszonegy.online.data_logic.MessageParser;
import miridex.huszonegy.online.data_logic.ParticipantDataHandler;
import miridex.huszonegy.online.data_logic.SendingTags;
import miridex.huszonegy.online.helpers.OnlineGameScreen;
import miridex.huszonegy.online.online_game_logic.data.GiftData;
import miridex.huszonegy.online.online_game_logic.gift.OnlineGameGiftManager;
import miridex.huszonegy.online.online_game_logic.graphics.OnlineCardPack;
import miridex.huszonegy.online.online_game_logic.graphics.OnlineGameGraphicsManager;

public class OnlineGameManager {

    public static final int MAX_BET = 30;

    private OnlineGameGraphicsManager graphicsManager;

    private int userPoints;
    private int opponentPoints;

    private OnlineHuszonegy game;

    private int userBet;
    private int opponentBet;

    /**
     * Card height in pixels, derived from the shorter screen side in loadConstants.
     */
    public int CARD_HEIGHT;

    private MessageParser messageParser;
    private OnlineCardCoords cardCoords;

    private boolean isUserReady;
    private boolean isOpponentReady;

    private OnlineGameActivity gameActivity;
    private OnlineGameGiftManager giftManager;
    private OnlineGameScreen screen;

    private String userName;
    private String opponentName;

    /**
     * Full display size in pixels, read once when the manager is constructed.
     */
    public int WIDTH;
    public int HEIGHT;

    /**
     * Rounds started since initialize; it is raised in startNewGame and shown on the screen.
     */
    private int gameCount;

    public OnlineGameManager(OnlineGameActivity gameActivity, OnlineGameScreen screen) {
        this.gameActivity = gameActivity;
        this.screen = screen;
        // Sizes are measured before the helpers are built, so the helpers, which receive this,
        // already find WIDTH, HEIGHT and CARD_HEIGHT set.
        loadConstants();

        this.graphicsManager = new OnlineGameGraphicsManager(this);
        this.giftManager = new OnlineGameGiftManager(this);
        this.messageParser = new MessageParser(this);
        this.cardCoords = new OnlineCardCoords(this);
    }

    private void loadConstants() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        gameActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        WIDTH = displayMetrics.widthPixels;
        HEIGHT = displayMetrics.heightPixels;

        // For example, a 1080×1920 display gives min 1080 / 3.6 = 300 pixels.
        CARD_HEIGHT = (int) (Math.min(WIDTH, HEIGHT) / 3.6);
    }

    public void initialize() {
        gameCount = 0;

        userName = screen.getUserName();
        opponentName = screen.getOpponentName();

        userPoints = screen.getUserInitialPoints();

        giftManager.loadUserData(gameActivity.getConnectionHandler().getUserPointsHandler().getGiftDataPack());

        graphicsManager.hideBetsAndPoints();

        // The game object exists only from here on. Calls that dereference game before initialize,
        // or after onExit nulls it, would fail unless they check for null.
        game = new OnlineHuszonegy(this);

        // Only the main instance builds a pack here and sends PACK_RANDOM_SEED. The other side
        // sets its pack only when onCardPackArrived is called.
        if (game.isMainInstance()) {
            game.setCardPack(OnlineCardPack.generatePackWithRandomSeed(getActivity()));
            sendState(SendingTags.StateChangeTag.PACK_RANDOM_SEED);

            messageUserInStateLine("Te vagy az osztó");
        }
        else {
            messageUserInStateLine("Először az ellenfeled az osztó, de ha nyersz, hozzád kerül a pakli!");
        }

        getReadyForNextRound();

        // Messages that arrived before the game existed are replayed only after
        // getReadyForNextRound has cleared the ready flags. A buffered IS_READY from the opponent
        // therefore sets isOpponentReady and stays set instead of being wiped.
        String[] formerMessages = getActivity().getFormerMessages();
        for (String message : formerMessages) {
            messageParser.parse(message);
        }
    }

    public void onInformationArrived(String message) {
        // The opponent's total is overwritten with the value carried in the message.
        // givePointsToTheWinner then adjusts this local copy per round.
        opponentPoints = ParticipantDataHandler.getOpponentPoints(message);
        screen.setOpponentPoints(opponentPoints);
    }

    public void sendState(SendingTags.StateChangeTag stateChangeTag) {
        messageParser.send(stateChangeTag);
    }

    public void onMessageArrived(String message) {
        messageParser.parse(message);
    }

    public void messageUserInStateLine(String message) {
        screen.showTextInStateLine(message);
    }

    public ConstraintLayout getMainLayout() {
        return (ConstraintLayout) gameActivity.findViewById(R.id.onlineGameScreen);
    }

    public GiftData getGiftData() {
        return null;
    }

    /**
     * The button only marks the user as ready. The round itself starts once both ready flags are
     * true.
     */
    public void onNewRoundButtonClicked() {
        onUserReady();
    }

    public OnlineGameActivity getActivity() {
        return gameActivity;
    }

    public void messageUserOnCardView(String message, OnlineGameGraphicsManager.MiddleMessageType middleMessageType) {
        graphicsManager.showMiddleMessageOnCard(message, middleMessageType);
    }

    public OnlineCardCoords getCardCoords() {
        return cardCoords;
    }

    public OnlineHuszonegy getGame() {
        return game;
    }

    /**
     * game can already be null here. Dropping it means a second call skips the card cleanup, while
     * the UI is still hidden and the bets are still zeroed. Card animations of the left round can
     * still end afterwards; the steps they call return at once while game is null.
     */
    public void onExit() {
        if (game != null) {
            if (game.getCardPack() != null) game.getCardPack().clearPackFromTable();

            game.getUserPlayer().removeCards();
            game.getOpponentPlayer().removeCards();

            game = null;
        }

        graphicsManager.hideBetsAndPoints();
        graphicsManager.hideOpenWindows();

        screen.onWaitingForOpponentEnded();

        userBet = 0;
        opponentBet = 0;
    }

    public void onCardPackArrived(OnlineCardPack pack) {
        game.setCardPack(pack);
    }

    public void onStateArrived(SendingTags.StateChangeTag state) {
        final Online21Player opponentPlayer = game.getOpponentPlayer();

        // Every incoming state is echoed in the state line after the opponent's name. Tags without
        // a case below do nothing else.
        messageUserInStateLine(opponentName + state.getStringRepresentationForStateLine());

        switch (state) {
            case ASKED_FOR_CARD:
                // On the opponent's side the first two cards of an "óne ász" hand are aces, so the
                // middle message is shown as soon as that happens.
                opponentPlayer.onAskedForNextCard();

                if (opponentPlayer.isOneAsz()) {
                    messageUserOnCardView("Óne ász!", OnlineGameGraphicsManager.MiddleMessageType.NEUTRAL);
                }

                break;

            case STOPPED:
                opponentPlayer.onStopped();

                screen.onWaitingForOpponentEnded();

                break;

            case ASKED_FOR_NEW_DEAL: opponentPlayer.onOpponentPlayerAskedForNewRound(); break;

            case IS_READY: onOpponentReady(); break;
        }
    }

    /**
     * Reached on the dealer's side after the first deal. The bet window is shown with the user's
     * single card.
     */
    public void onUserHasToMakeMaxBet() {
        if (game == null) return;
        messageUserInStateLine("Add meg a maximális tétet!");
        graphicsManager.showBetWindow(game.getUserPlayer().getCard(0));
    }

    public void showOpponentsPoints() {
        if (game == null) return;
        graphicsManager.showOpponentPoints(game.getOpponentPlayer().getCardsValueSum());
    }

    public void showUsersPoints() {
        graphicsManager.showUserPoints(game.getUserPlayer().getCardsValueSum());
    }

    /**
     * Bets are cleared for every finished round. The next round is offered only while userPoints
     * is above zero; otherwise the activity takes over. Nothing is left to finish when a player
     * left the room while the result was shown (onExit has run).
     */
    public void onFinishGame() {
        if (game == null) return;
        userBet = 0;
        opponentBet = 0;

        game.getUserPlayer().removeCards();
        game.getOpponentPlayer().removeCards();

        graphicsManager.hideBetsAndPoints();

        if (userPoints <= 0) {
            gameActivity.onUserPointsGoOutWhenPlaying();
        }
        else {
            getReadyForNextRound();
        }
    }

    /**
     * A null winner means a draw, so no points move. Points move only when the winner is identical
     * to one of this game's two player objects.
     */
    public void onResult(Online21Player winner) {
        if (game == null) return;
        screen.onWaitingForOpponentEnded();

        if (winner == null) {
            graphicsManager.showDraw();
        }
        else if (winner == game.getUserPlayer()) {
            graphicsManager.showUserWon();
            givePointsToTheWinner(winner);
        }
        else if (winner == game.getOpponentPlayer()) {
            graphicsManager.showUserLost();
            givePointsToTheWinner(winner);
        }
    }

    private void givePointsToTheWinner(Online21Player winner) {
        // The stake is the smaller of the two bets. For example, user 20 and opponent 12 moves 12
        // points; if either bet is 0, totals stay unchanged.
        int winnablePoints = Math.min(opponentBet, userBet);

        if (winner == game.getUserPlayer()) {
            userPoints += winnablePoints;
            opponentPoints -= winnablePoints;
        }
        else {
            userPoints -= winnablePoints;
            opponentPoints += winnablePoints;
        }

        // Both totals are pushed to the screen before saving, so the display matches what is
        // persisted.
        screen.setUserPoints(userPoints);
        screen.setOpponentPoints(opponentPoints);

        saveData(winner);
    }

    /**
     * Only decided rounds reach this method, because a draw never calls givePointsToTheWinner.
     * Each call counts one played game, and a win is counted only when the user won.
     */
    private void saveData(Online21Player winner) {
        UserPointsHandler userPointsHandler = gameActivity.getConnectionHandler().getUserPointsHandler();

        userPointsHandler.setCollectedPoints(userPoints);
        userPointsHandler.incrementPlayedGames();

        if (winner == game.getUserPlayer()) {
            userPointsHandler.incrementWonGames();
        }

        userPointsHandler.saveData();
    }

    /**
     * The dealer bets first and the other player bets second. If the user is the dealer, this
     * incoming bet completes the pair and this side deals the second round. Otherwise it is the
     * dealer's maximum, and the user is asked to bet.
     */
    public void onOpponentMadeBet(int opponentBet) {
        screen.onWaitingForOpponentEnded();

        this.opponentBet = opponentBet;

        graphicsManager.showOpponentBet(this.opponentBet);

        if (isUserDealer()) {
            messageUserInStateLine("A második kör kiosztása");
            game.dealSecondRound();
        }
        else {
            messageUserInStateLine(opponentName + " meghatározta a maximális tétet.");
            graphicsManager.showBetWindow(game.getUserPlayer().getCard(0));
        }
    }

    /**
     * MADE_BET is sent before the branch. A non-dealer user's bet completes the pair, so this side
     * deals immediately. A dealer must wait for onOpponentMadeBet.
     */
    public void onUserMadeBet(int bet) {
        this.userBet = bet;

        messageParser.send(SendingTags.StateChangeTag.MADE_BET);

        if (isUserDealer()) {
            messageUserInStateLine("A maximális tét: " + bet);
            waitForOpponent(opponentName + " is megteszi a tétjét...");
        }
        else {
            messageUserInStateLine("A második kör kiosztása");
            game.dealSecondRound();
        }
    }

    /**
     * The non-dealer plays first. So when the user is the dealer this side waits, and otherwise
     * the user's turn starts.
     */
    public void onSecondRoundDealt() {
        if (game == null) return;
        if (isUserDealer()) {
            messageUserInStateLine(opponentName + " következik");
            waitForOpponent(opponentName + " van soron...");
        }
        else {
            messageUserInStateLine("Te következel!");

            game.onUsersTurn();
        }
    }

    public void onUsersTurn() {
        if (game == null) return;
        graphicsManager.showAskForCardWindow();
    }

    /**
     * Both flags are cleared, so each side must signal readiness again before the next deal.
     */
    public void getReadyForNextRound() {
        isOpponentReady = false;
        isUserReady = false;

        screen.showNewRoundButton();

        messageUserInStateLine("Indulhat a kör?");
    }

    /**
     * The flag is set and IS_READY is sent before the check. Whichever signal arrives second on
     * this device, the click or onOpponentReady, is the one that starts the game.
     */
    private void onUserReady() {
        isUserReady = true;

        messageParser.send(SendingTags.StateChangeTag.IS_READY);

        if (isOpponentReady) {
            startNewGame();
        }
        else {
            waitForOpponent("Az ellenfélre várunk...");
        }
    }

    public void waitForOpponent(String message) {
        if (game == null) return;
        screen.onWaitingForOpponentStart(message);
    }

    /**
     * If the user has not clicked yet, only the flag is stored, and onUserReady later starts the
     * game.
     */
    private void onOpponentReady() {
        isOpponentReady = true;

        if (isUserReady) {
            screen.onWaitingForOpponentEnded();

            startNewGame();
        }
    }

    /**
     * Each device starts the deal locally once both flags are set, and gameCount counts every such
     * start.
     */
    private void startNewGame() {
        messageUserInStateLine("Indulhat a játék!");
        game.dealFirstRound();

        gameCount++;
        screen.setGameCount(gameCount);
    }

    public void onNewElementAddedToScreen() {
        screen.bringImportantElementsToFront();
        graphicsManager.bringMiddleCardToFront();
    }

    /**
     * Compares object identity, so it needs a non-null game.
     */
    public boolean isUserDealer() {
        return game.getUserPlayer() == game.getDealerPlayer();
    }

    public boolean isMainInstance() {
        return getActivity().getConnectionHandler().isMainGameInstance();
    }

    public int getOpponentBet() {
        return opponentBet;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public int getUserBet() {
        return userBet;
    }

    public String getOpponentName() {
        return opponentName;
    }
}
