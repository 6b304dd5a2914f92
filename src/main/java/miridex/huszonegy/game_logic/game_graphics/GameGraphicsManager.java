/*
 * Drives the on-screen side of a twenty-one card game: it wires the counters, player views, state
 * text and helper managers out of the main layout, then turns game events into animations and
 * messages. These events include dealing, showing points, moving coins, clearing the desk and
 * ending a challenge. The game object is set by loadNewGame or loadSavedGame, and most methods
 * branch on its mode: EGYSZEMELYES (user against computer) or NEGYSZEMELYES (four seats). Animated
 * methods take a WaitingEvent and fire it when the animation or a delay ends, so the game logic
 * continues its step sequence from there. Players map to screen seats through PlayerType, and
 * delayed callbacks skip their work once isActivityClosed reports the activity gone.
 */
package miridex.huszonegy.game_logic.game_graphics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import miridex.huszonegy.AskForBetView;
import miridex.huszonegy.AskForCardView;
import miridex.huszonegy.CoinManager;
import miridex.huszonegy.PointPlacingManager;
import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.animations.StarImage;
import miridex.huszonegy.animations.WinnerImage;
import miridex.huszonegy.challenge.ChallengeManager;
import miridex.huszonegy.data.RestartButtonListener;
import miridex.huszonegy.dialog.ChallengeLostDialog;
import miridex.huszonegy.dialog.ChallengeWonDialog;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.SingleGameManager;
import miridex.huszonegy.game_logic.game_basic.Card;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.game_helpers.Coords;
import miridex.huszonegy.game_logic.game_helpers.StepHandler;
import miridex.huszonegy.game_logic.helper_events.MovePointEvent;
import miridex.tools.Speed;
import miridex.tools.counter.Counter;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

/**
 * Ez jeleníti meg a játékot a képernyőn, ő kezeli a grafikai részeket a játékban
 */

public class GameGraphicsManager implements View.OnClickListener {
    /**
     * Screen seat of a player. In two-player mode the user is BOTTOM and the computer TOP. In
     * four-player mode the player list indexes 0 to 3 map to BOTTOM, LEFT, TOP and RIGHT, both in
     * getTypeOfPlayer and in getPlayerFromType.
     */
    public enum PlayerType {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
    }

    //grafikai elemek, segédosztályok
    private RelativeLayout mainLayout; //elsődleges elem, amelyben a container layout (content_card_game) van
    /**
     * Card views (HungarianCard) are added as children of this layout, and removeCardsFromTable
     * finds them by scanning its children.
     */
    private RelativeLayout background; //ez az elem fedi le a játék megjelenítésének területét
    AskForCardView askForCardView; //ezzel történik a kérdés az új lapról az emberek számára
    private SingleGameManager gameManager; //a játékot kezelő osztály
    private LayoutLoader layoutLoader;
    private CoinManager coinManager;
    private Counter gameCounter;
    private Counter userPointsCounter;
    /**
     * Holds three views (left, top, right) in four-player mode and one (top) in two-player mode.
     * The user at BOTTOM has no entry, and getPlayerView maps seats onto these indexes.
     */
    private PlayerView[] playerViews;
    private CardAnimations animatedEffects;
    private Coords coords;
    /**
     * Cards lifted to the foreground; removeCardsFromForeground detaches them from background,
     * while removeCardsFromTable only empties the list.
     */
    ArrayList<Card> foregroundCardViews = new ArrayList<>();
    private TextView stateView;
    private StepHandler stepHandler;

    //segédosztályok
    PointPlacingManager pointPlacingManager;
    GiftGraphicsManager giftGraphicsManager;
    ChallengeManager challengeManager;
    RestartButtonListener restartButtonListener;



    //adatmezők
    Huszonegy game; //a játék (a játékért felelős class)
    /**
     * Set once in loadConstants from the game manager's screen size.
     */
    public boolean LANDSCAPE; //fekvő háttér?
    public int WIDTH, HEIGHT, CARD_DISTANCE, CARD_MARGIN, CARD_HEIGHT;
    Random random;


    /**
     * Fields are filled in a fixed order: constants, then views, then the helpers that receive
     * this instance. coinManager and coords are not created here but in
     * loadGameGraphicSubmanagers.
     */
    public GameGraphicsManager(SingleGameManager gameManager, RelativeLayout mainLayout) {
        this.gameManager = gameManager;
        this.mainLayout = mainLayout;

        layoutLoader = new LayoutLoader(this, mainLayout);
        loadConstants();
        loadViews();
        loadHelpers();
        pointPlacingManager = new PointPlacingManager(this);
        giftGraphicsManager = new GiftGraphicsManager(this);
        challengeManager = new ChallengeManager(this);
        animatedEffects = new CardAnimations(this);



        // Used only to pick how many stars appear when the user wins a round in moveCoin.
        random = new Random();
    }


    /**
     * Unlike loadNewGame, this restores the layout from the saved state without calling
     * showBeforeStart.
     */
    public void loadSavedGame(Huszonegy savedGame) { //megjeleníti a mentett játékot a felhasználó számára
        this.game = savedGame;

        layoutLoader.loadSavedGameLayoutElements(savedGame);
    }

    public void loadNewGame(Huszonegy game) {
        this.game = game;

        layoutLoader.loadNewGameLayoutElements(game);
        layoutLoader.showBeforeStart();
    }




    //a játék logikáját kezelő főosztályon belül a következő adatmezőket létrehozza:
    public void loadGameGraphicSubmanagers() {
        coinManager = new CoinManager(this);
        coords = new Coords(this);
    }


    //új kör indítása előtti teendők
    public void doBeforeRestartGame() {
        // Nothing happens once the activity context is gone, neither clearing nor restarting.
        if(gameManager.isContextStillActive()) {
            clearDesk(); //kör vége után asztal letisztázása: lapok, érmék, pontok

            if (game.getMode() == Huszonegy.Mode.EGYSZEMELYES) {
                // In EGYSZEMELYES mode the game is always built as HuszonegyTwoPlayers, which the
                // challenge checks and getChallengeType need.
                HuszonegyTwoPlayers castedGame = (HuszonegyTwoPlayers) game;

                if (game.isChallenge()) {
                    // On a won challenge the dialog only opens when the challenge animation ends.
                    // The return skips game.restartGame, so no new round is started from this
                    // method.
                    if (challengeManager.userWon(castedGame)) {
                        messageState("Teljesítetted a kihívást!");
                        challengeManager.madeChallenge(castedGame.getChallengeType(), new WaitingEvent() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if(!isActivityClosed()) {
                                    new ChallengeWonDialog(gameManager.getActivity(),
                                            gameManager,
                                            challengeManager )
                                            .show(getBackground());
                                }
                            }
                        });

                        return;
                    } else if (challengeManager.computerWon(castedGame)) {
                        messageState("Elfogytak a pontjaid");
                        new ChallengeLostDialog(gameManager.getActivity(), this, challengeManager).show(getBackground());
                        return;
                    }
                }
            }

            // Runs after clearDesk, so the previous round's cards, coins and points are off the
            // table when the new round is set up. The state view, toolbar and point views are then
            // raised above the new content.
            game.restartGame(true);
            bringImportantElementsToFront();
            loadNewRoundScreen();
        }
    }

    public void loadNewRoundScreen() {
        layoutLoader.showBeforeNewRound();
    }


    /**
     * A sum over 21 is painted red unless the hand is two aces, which counts as 21. For example, a
     * sum of 24 without two aces shows a red "24", while two aces show "21" in the primary dark
     * color.
     */
    public void showPointsOfPlayer(Player21 player, WaitingEvent nextEvent) {
        if(!isActivityClosed()) {
            int color = (player.getValueSum() > 21 && !player.hasTwoAces()) ?
                    Color.RED :
                    gameManager.getActivity().getResources().getColor(R.color.colorPrimaryDark);

            int to_show = player.hasTwoAces() ? 21 : player.getValueSum();

            pointPlacingManager.showMessageInTheMiddle(String.valueOf(to_show), color, nextEvent,  getTypeOfPlayer(player)); //pontszám megjelenítése a játékosok lapjai között
        }
    }


    //lapok és pontok összegyűjtése és annak új helyre mozgatása történik e módszer által
    public void movePointsToPlace(Player21 player, WaitingEvent nextEvent) {
        // The user's score is first shown in the middle, and MovePointEvent then moves it to the
        // user's seat before nextEvent runs. For other players the middle message is moved
        // directly with the offset -0.1f.
        if (player == game.getUserPlayer()) {
            showPointsOfPlayer(player, new MovePointEvent(pointPlacingManager, nextEvent, getTypeOfPlayer(player))); //pontszám megjelenítése a játékosok lapjai között
        } else {
            pointPlacingManager.moveMiddleMessage(getTypeOfPlayer(player), -0.1f, nextEvent);
        }
    }

    //létrehozza az érmék mozgatását a játékosok között
    public void moveCoin(Player21 from, Player21 to, WaitingEvent event) {

        //pénz átrakása játékosról egy másik játékosra (vagy bankos esetében a bankostól játékosra)
        //parameterei: melyik játékosról melyikre legyen áthelyezve, és egy olyan esemény, ami az animáció befejeztével teszi az utána következőt
        if(!isActivityClosed()) {
            // EGYSZEMELYES mode has three outcomes. from == to is a draw, a coin going to the user
            // is a win, and anything else is a loss.
            if (game.getMode() == Huszonegy.Mode.EGYSZEMELYES) {
                // A draw moves the player's coin onto its own seat. hideCoinOnDraw relies on this
                // branch, and event fires when that coin animation ends.
                if (from == to) {
                    gameManager.playSound(SoundAndVibeManager.SoundType.DRAW);

                    coinManager.moveCoinFromPlayer(getTypeOfPlayer(from), getTypeOfPlayer(to), new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            event.onAnimationEnd(animation);
                        }
                    });
                } else if (to == game.getUserPlayer()) {

                    gameManager.playSound(SoundAndVibeManager.SoundType.PLAYER_WON);

                    // nextInt(10) yields 0 to 9, so between 8 and 17 stars are drawn.
                    int numOfStars = random.nextInt(10) + 8;
                    StarImage[] starArray = new StarImage[numOfStars];
                    for (int i = 0; i < starArray.length; i++) {
                        starArray[i] = new StarImage(gameManager.getActivity());
                        starArray[i].addViewOnBackground(getBackground());
                    }

                    WinnerImage winnerImage = new WinnerImage(gameManager.getActivity());
                    winnerImage.addViewOnBackground(getBackground());

                    winnerImage.show(Speed.showWinnerDuration);

                    for (StarImage starImage : starArray) {
                        starImage.show(Speed.showWinnerDuration);
                    }

                    // Both coin moves get a null listener, so the win path is continued by the
                    // delayed Handler below. That Handler fires event after showWinnerDuration,
                    // passing a null Animator, whatever the coin animations do.
                    coinManager.moveCoinFromPlayer(getTypeOfPlayer(from), getTypeOfPlayer(to), null);
                    coinManager.moveCoinFromPlayer(getTypeOfPlayer(to), getTypeOfPlayer(to), null);


                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            event.onAnimationEnd(null);
                        }
                    }, Speed.showWinnerDuration);
                } else {
                    // On a loss, event is chained to the coin move, and the receiving seat's own
                    // coin is then moved onto itself.
                    gameManager.playSound(SoundAndVibeManager.SoundType.PLAYER_LOST);

                    coinManager.moveCoinFromPlayer(getTypeOfPlayer(from), getTypeOfPlayer(to), new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            event.onAnimationEnd(animation);
                        }
                    });

                    coinManager.moveCoinFromPlayer(getTypeOfPlayer(to), getTypeOfPlayer(to), null);
                }

            }else {
                // In NEGYSZEMELYES mode every transfer plays the bet sound. A coin coming from the
                // last dealer (getUtolsoBankar) uses the dealer animation, and any other source
                // uses the player animation.
                gameManager.playSound(SoundAndVibeManager.SoundType.MAKE_BET);

                if (from == game.getUtolsoBankar()) {
                    coinManager.moveCoinFromDealer(getTypeOfPlayer(from), getTypeOfPlayer(to),  new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            event.onAnimationEnd(animation);
                        }
                    });
                } else {
                    coinManager.moveCoinFromPlayer(getTypeOfPlayer(from), getTypeOfPlayer(to),  new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            event.onAnimationEnd(animation);
                        }
                    });
                }

                if (to != game.getUtolsoBankar()) { //a bankosnál nincs külön érme
                    //pénzérme elrejtése
                    coinManager.moveCoinFromPlayer(getTypeOfPlayer(to), getTypeOfPlayer(to), null);
                }

            }
        }


    }

    //rejti az érmét a játékosról egy későbbi megjelenítésre
    public void hideCoinOnDraw(WaitingEvent event) {
        // Passing the user as both source and target makes moveCoin take its from == to draw
        // branch in EGYSZEMELYES mode.
        moveCoin(game.getUserPlayer(), game.getUserPlayer(), event);
    }

    public void removeCardsFromForeground() {
        // The views are detached from background before the list is emptied; clearing first would
        // lose the references needed to remove them.
        for(Card foregroundcardview : foregroundCardViews) {
            background.removeView(foregroundcardview);
        }

        foregroundCardViews.clear();
    }

    public void removeCardsFromTable() {
        foregroundCardViews.clear();
        // Matching cards are collected first and removed afterwards, because removing while
        // indexing getChildAt would shift the later children down and skip some of them.
        ArrayList<View> viewsToRemove = new ArrayList<>();
        for (int j = 0; j < background.getChildCount(); j++) {
            if (background.getChildAt(j) instanceof HungarianCard) {
                HungarianCard currentCard = (HungarianCard) background.getChildAt(j);
                if (game.getMode() == Huszonegy.Mode.EGYSZEMELYES) {
                    // In EGYSZEMELYES mode cards still in the pack stay on the table, so only
                    // dealt cards are removed. In four-player mode every HungarianCard child is
                    // removed.
                    if (!game.getCardPack().getCards().contains(currentCard)) {
                        viewsToRemove.add(currentCard);
                    }
                } else {
                    viewsToRemove.add(currentCard);
                }
            }
        }

        for (View viewToRemove : viewsToRemove) {
            background.removeView(viewToRemove);
        }
    }


    public boolean isActivityClosed() {
        return !gameManager.isContextStillActive();
    }

    public void onNextPlayer(String currentPlayerName, int nextPlayerNum) {
        // The step marker exists only in four-player mode; the state text is updated in both
        // modes.
        if (game.getMode() == Huszonegy.Mode.NEGYSZEMELYES) {
            //megjelenítjük a játékmenetben a következő játékost
            stepHandler.markNextPlayer(nextPlayerNum);
        }
        messageState(currentPlayerName + " következik");
    }

    public void messageState(String message) {
        // Unlike messageState(int), this overload does not check whether the activity is still
        // active.
        Log.d("Message", message);
        stateView.setText(message);
    }


    //a számlálókat frissíti
    public void reloadCounters() {
        // The game counter shows the round count and the user counter the user's points; each
        // PlayerView reloads its own player's points.
        gameCounter.setPoints(game.getGameCount());
        userPointsCounter.setPoints(game.getUserPlayer().getPoints());
        for(PlayerView playerView : playerViews) {
            playerView.reloadPoints();
        }
    }


    //letisztázza az asztalt
    public void clearDesk() {
        // Coins, point labels, the card question, any shown gift and the cards are cleared in
        // turn. The four-player test reads the mode from CurrentPreferences rather than from game.
        coinManager.hideAllCoinsOnTable(); //érmék elrejtése
        pointPlacingManager.removePoints();
        if(askForCardView != null) {
            askForCardView.dismiss(null); //kérdezési felület elrejtése
        }

        giftGraphicsManager.slideOutShownGift(null);

        removeCardsFromTable(); //lapok eltávolítása az asztalról

        if (CurrentPreferences.getInstance().getGameMode() == Huszonegy.Mode.NEGYSZEMELYES) {
            //játékmenet lépéseinek letisztázása
            stepHandler.markNextPlayer(-1);
        }

    }

    public void reloadDeck() {
        layoutLoader.showDeck(true, game);
    }


    public void dealCard(HungarianCard card, Player21 toPlayer, WaitingEvent nextEvent) {
        // For each of the first two cards, a player whose cards stay hidden (not the user,
        // show-cards mode off) gets it face down at its index in the hand. Everyone else gets it
        // face up at position 0, with the last dealer taking 50 ms longer.
        boolean SHOW_CARDS_MODE_ON = CurrentPreferences.getInstance().isShowCardsModeOn();
        if(toPlayer.getCardsNumber() <= 2) {
            if((!SHOW_CARDS_MODE_ON) && !(toPlayer == game.getUserPlayer())) {
                animatedEffects.dealCardDown(getTypeOfPlayer(toPlayer) ,card, toPlayer.getCardsInHand().indexOf(card), nextEvent);
            } else {
                int cardDealDuration = toPlayer == game.getUtolsoBankar() ? Speed.cardDealDuration + 50 : Speed.cardDealDuration;
                animatedEffects.dealCard(getTypeOfPlayer(toPlayer), card, 0, cardDealDuration, nextEvent);
            }
        } else {
            //ha a játékosnál már több mint 2 lap van
            if((!SHOW_CARDS_MODE_ON) && !(toPlayer == game.getUserPlayer())) {
                animatedEffects.dealCardDown(getTypeOfPlayer(toPlayer), card, toPlayer.getCardsInHand().indexOf(card), nextEvent);
            } else {
                showCard(card, toPlayer, nextEvent);
            }
        }
    }


    //lap bemutatása asztalon
    public void showCard(HungarianCard card, Player21 toPlayer, WaitingEvent nextEvent) {

        // A card already attached to background is moved on the table, and one not yet there is
        // handed the background so showCardOnTable can place it.
        if(card.getParent() == background) {
            animatedEffects.dealCardOnTable(card, toPlayer.getCardsInHand().indexOf(card), nextEvent, toPlayer);
        } else {
            animatedEffects.showCardOnTable(card, toPlayer.getCardsInHand().indexOf(card), nextEvent, getBackground(), toPlayer);
        }

    }

    //a felhasználó lapjait együtt mutatja be
    public void presentUsersCardsTogether(WaitingEvent nextEvent) {
        animatedEffects.presentCardsTogether(game.getUserPlayer(), nextEvent);
    }


    public void presentCardsTogether(Player21 player, WaitingEvent nextEvent) {
        // A two-card hand worth exactly 22 is labelled 21. For example, 22 from two cards shows
        // "21", while 22 from three cards shows "22".
        int to_show = player.getValueSum() == 22 && player.getCardsNumber() == 2 ? 21 : player.getValueSum();

        animatedEffects.presentCardsTogether(player, nextEvent, String.valueOf(to_show));
    }

    public void presentCardsTogetherWithMovingPointsToPlace(Player21 player, WaitingEvent nextEvent) {
        animatedEffects.presentCardsTogetherAndMovePointsToPlace(player, nextEvent);
    }


    /**
     * Relies on askForCardView created in loadViews and on the user player of the current game.
     */
    public void askForCard() {
        //lépés: rákérdezés felhasználótól, hogy vesz-é lapot
        askForCardView.showAndAsk(background, game.getUserPlayer());
    }


    public void showCardOverflow(WaitingEvent nextEvent) {
        // The user's sum is passed to the view before it shows the overflow. The view then holds
        // it for otherPlayersWaitDuration and passes control on through nextEvent.
        gameManager.playSound(SoundAndVibeManager.SoundType.ERROR);

        askForCardView.setPoints(game.getUserPlayer().getValueSum());
        askForCardView.showPointsOverflow(Speed.otherPlayersWaitDuration, nextEvent); //jelzés, hogy a játékos lapjainak összege meghaladta a 21-et
    }


    //Ha nincs nála lap, akkor utat tör neki egy új indításra azonnal
    public void askForBet() {
        // With an empty hand no bet can be asked, so the round is restarted at once instead of
        // opening AskForBetView.
        if (game.getUserPlayer().getCardsInHand().size() == 0) {
            gameManager.restartGame();
        } else {
            new AskForBetView(gameManager.getActivity(), getGameManager()).show(); //módosított dialógusablak létrehozva benne a játék felhasználója számára
        }
    }



    public void showBets(boolean andDoNextStep) {

        if(game.getMode() == Huszonegy.Mode.EGYSZEMELYES) {
            // In two-player mode each seat shows its coin only when that player's bet is above
            // zero.
            if (game.getUserPlayer().getBet() > 0)
                coinManager.showCoin(PlayerType.BOTTOM);
            if (((HuszonegyTwoPlayers)game).getComputerPlayer().getBet() > 0)
                coinManager.showCoin(PlayerType.TOP);
        } else {
            // Every seat is looked up here, so all four players must exist in four-player mode, or
            // getPlayerFromType returns null. A player who is no longer active has had his coin
            // moved off the table.
            for(PlayerType playerType : PlayerType.values()) {
                Player21 player = getPlayerFromType(playerType);
                if(player.getBet() > 0 && game.getActivePlayers().contains(player)) {
                    coinManager.showCoin(playerType);
                }
            }
        }

        // The next step waits COIN_SHOW_DURATION plus 100 ms so the coins finish appearing. The
        // step is then set to BEFORE_SECOND_ROUND_DEAL before doStep runs, unless the activity has
        // closed in the meantime.
        if(andDoNextStep) {
            gameManager.playSound(SoundAndVibeManager.SoundType.MAKE_BET);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!isActivityClosed()) {
                        game.setActualStep(Huszonegy.Step.BEFORE_SECOND_ROUND_DEAL);
                        game.doStep(false);
                    }
                }
            }, CoinManager.COIN_SHOW_DURATION + 100);
        }
    }

    public RelativeLayout getBackground() {
        return background;
    }

    public RelativeLayout getContainerLayout() {
        return mainLayout;
    }

    /**
     * Each bringToFront raises its view above its siblings, so among views sharing a parent the
     * later call ends on top. The point views are raised last.
     */
    public void bringImportantElementsToFront() {
        stateView.bringToFront();
        mainLayout.findViewById(R.id.bottom_toolbar).bringToFront();
        // The challenge button is only raised in EGYSZEMELYES mode and only once challengeManager
        // exists.
        if(game.getMode() == Huszonegy.Mode.EGYSZEMELYES && challengeManager!=null)
            challengeManager.bringChallengeButtonToFront();

        if(askForCardView != null && askForCardView.isShown()) {
            askForCardView.bringToFront();
        }
        pointPlacingManager.bringPointViewsToFront(); //a pontozás láthatóvá tétele előre a képernyőn
    }

    public SingleGameManager getGameManager() {
        return gameManager;
    }


    /**
     * Spacing scales with the shorter screen side, using integer division. For example, on a 1080
     * by 1920 screen CARD_DISTANCE is 1080/54 = 20, CARD_MARGIN is 1080/72 = 15, and LANDSCAPE is
     * false.
     */
    private void loadConstants() {

        WIDTH = gameManager.getWidth();
        HEIGHT = gameManager.getHeight();
        CARD_DISTANCE = Math.min(WIDTH,HEIGHT) / 54;
        CARD_MARGIN = Math.min(WIDTH, HEIGHT) / 72;
        CARD_HEIGHT = gameManager.getCardHeight();
        LANDSCAPE = WIDTH > HEIGHT;
    }


    /**
     * Returns null for BOTTOM, since the user has no PlayerView, and also before loadViews has
     * filled the array. In four-player mode LEFT, TOP and RIGHT map to indexes 0, 1 and 2.
     */
    public PlayerView getPlayerView(PlayerType playerType) {
        PlayerView ret = null;
        if(playerViews != null) {
            switch (playerType) {
                case LEFT:
                    ret = playerViews[0];
                    break;
                case TOP:
                    if (game.getMode() == Huszonegy.Mode.NEGYSZEMELYES) {
                        ret = playerViews[1]; //4 játékost számláló osztály
                    } else {
                        ret = playerViews[0]; //2 játékost számláló osztály
                    }
                    break;
                case RIGHT:
                    ret = playerViews[2];
                    break;
            }
        }

        return ret;
    }


    /**
     * In four-player mode the seat follows the player's index in game.getPlayers(), and a player
     * not in that list gets null. In two-player mode anyone but the user is TOP.
     */
    public PlayerType getTypeOfPlayer(Player21 player) {
        PlayerType playerType = null;

        if(game.getMode() == Huszonegy.Mode.NEGYSZEMELYES) {
            ArrayList<Player21> players = game.getPlayers();
            switch(players.indexOf(player)) {
                case 0: playerType = PlayerType.BOTTOM; break;
                case 1: playerType = PlayerType.LEFT; break;
                case 2: playerType = PlayerType.TOP; break;
                case 3: playerType = PlayerType.RIGHT; break;
            }
        } else { //kétszemélyes
            playerType = (player == game.getUserPlayer()) ? PlayerType.BOTTOM : PlayerType.TOP;
        }

        return playerType;
    }

    /**
     * Inverse of getTypeOfPlayer. In two-player mode LEFT and RIGHT fall through to null.
     */
    public Player21 getPlayerFromType(PlayerType playerType) {

        if(game.getMode() == Huszonegy.Mode.NEGYSZEMELYES) {
            ArrayList<Player21> players = game.getPlayers();
            switch (playerType) {
                case BOTTOM:
                    return players.get(0);
                case LEFT:
                    return players.get(1);
                case TOP:
                    return players.get(2);
                case RIGHT:
                    return players.get(3);
            }
        } else {
            switch(playerType) {
                case BOTTOM:
                    return game.getUserPlayer();
                case TOP:
                    return ((HuszonegyTwoPlayers) game).getComputerPlayer();
            }
        }

        return null;
    }

    private void loadViews() {
        // Both counters are looked up in mainLayout and sized here before any reloadCounters call
        // sets their values.
        gameCounter = (Counter) mainLayout.findViewById(R.id.jatekCounter);
        gameCounter.initialize(2, 44); //két számjegy maximum, 44 px magas számjegy
        userPointsCounter = (Counter) mainLayout.findViewById(R.id.pontSzamCounter);
        userPointsCounter.initialize(3, 44); //három számjegy maximum, 44 px magas számjegy


        // game is not yet set during construction, so the mode comes from CurrentPreferences; the
        // array length must match what getPlayerView indexes.
        if (CurrentPreferences.getInstance().getGameMode() == Huszonegy.Mode.NEGYSZEMELYES) {
            playerViews = new PlayerView[3];
            playerViews[0] = (PlayerView) mainLayout.findViewById(R.id.player_left);
            playerViews[1] = (PlayerView) mainLayout.findViewById(R.id.player_top);
            playerViews[2] = (PlayerView) mainLayout.findViewById(R.id.player_right);
        } else {
            playerViews = new PlayerView[1];
            playerViews[0] = (PlayerView) mainLayout.findViewById(R.id.player_top);
        }

        background = (RelativeLayout) mainLayout.findViewById(R.id.content_card_game); //háttér-megjelenítő layout elemének hozzárendelése a háttér adatmezőhöz
        stateView = (TextView) mainLayout.findViewById(R.id.stateView);

        // The restart listener is kept in a field because onBackPressed asks it whether its dialog
        // is open.
        restartButtonListener = new RestartButtonListener(gameManager);
        mainLayout.findViewById(R.id.restartButton).setOnClickListener(restartButtonListener);

        // Created once here. clearDesk still guards against it being null before dismissing it.
        askForCardView = new AskForCardView(getGameManager().getActivity(), this);
    }


    private void loadHelpers() {
        stepHandler = new StepHandler(this);
    }

    public Coords getCoords() {
        return coords;
    }

    public ArrayList<Card> getForegroundCardViews() { return foregroundCardViews; }

    public Counter getUserPointsCounter() {
        return userPointsCounter;
    }

    /**
     * Returns true when the press was used. It closes the restart dialog first, else the challenge
     * dialog, else lets the gift manager handle it, and returns false when none of these applies.
     */
    public boolean onBackPressed() {
        boolean ret = true;
        if (restartButtonListener.isDialogActive()) {
            gameManager.playSound(SoundAndVibeManager.SoundType.CLICK);

            restartButtonListener.dismissDialog();
        } else if (challengeManager.isDialogShown()) {
            gameManager.playSound(SoundAndVibeManager.SoundType.CLICK);

            challengeManager.dismissDialog(null);
        } else if(giftGraphicsManager.onBackPressed()) {
            //nothing to do
        } else {
            ret = false;
        }

        return ret;
    }

    public void messageState(int resId) {
        // The string resource is resolved only while the activity is active, since it goes through
        // the activity's resources.
        if(!isActivityClosed()) {
            messageState(gameManager.getActivity().getResources().getString(resId));
        }
    }

    public void blinkStateView() {

        // The accent color is shown for 250 ms, then the stateViewBg color is restored. The
        // restore is skipped if the activity has closed by then.
        stateView.setBackgroundColor(gameManager.getActivity().getResources().getColor(R.color.colorAccent));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isActivityClosed()) {
                    stateView.setBackgroundColor(gameManager.getActivity().getResources().getColor(R.color.stateViewBg));
                }
            }
        }, 250);
    }

    public Counter getGameCounter() {
        return gameCounter;
    }

    public PointPlacingManager getPointPlacingManager() {
        return pointPlacingManager;
    }

    public GiftGraphicsManager getGiftGraphicsManager() {
        return giftGraphicsManager;
    }

    @Override
    public void onClick(View v) {
        // Only the start button is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.startButton:
                gameManager.onStartButtonClicked();

                break;

        }
    }



}
