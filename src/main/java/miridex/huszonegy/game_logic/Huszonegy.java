/*
 * Runs a four-seat card round: it builds the players, picks utolsoBankar, deals cards through
 * animation callbacks, settles each bet against utolsoBankar and keeps a Step that is saved on
 * each change. doStep resumes from the stored Step by calling SingleGameManager, which drives the
 * screen and calls back into askForCard, stop, evaluate and restartGame. playersInGame holds the
 * seats still waiting for a turn, while activePlayers holds the seats whose bet is not settled
 * yet. Both lists shrink as turns end and bets settle. Flow goes on mostly inside WaitingEvent
 * callbacks that run when an animation ends, so steps chain asynchronously instead of running in
 * loops.
 */
package miridex.huszonegy.game_logic;

import android.animation.Animator;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;
import miridex.huszonegy.Stat.StatsPreferenceHandler;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.data.SaveTask;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.HungarianCardPack;
import miridex.huszonegy.game_logic.game_basic.Player;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.game_helpers.CardChooseHelper;
import miridex.huszonegy.game_logic.helper_events.AfterShowingFirstTwoCardsEvent;
import miridex.huszonegy.game_logic.helper_events.CollectCoinEvent;
import miridex.huszonegy.game_logic.helper_events.DealCoinEvent;
import miridex.huszonegy.game_logic.helper_events.EvaluateEvent;
import miridex.huszonegy.game_logic.helper_events.NextPlayerEvent;
import miridex.huszonegy.game_logic.helper_events.NextPlayerStartEvent;
import miridex.huszonegy.game_logic.helper_events.PlayerLostEvent;
import miridex.huszonegy.game_logic.helper_events.ReloadEvent;
import miridex.huszonegy.game_logic.helper_events.UserBetEvent;
import miridex.tools.Speed;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class Huszonegy {

    /**
     * The constructor does not set this. setGameManager must run before doStep or start, because
     * nearly every method here calls it.
     */
    SingleGameManager gameManager;
    /**
     * Seats in turn order, starting after utolsoBankar and ending with it. Index 0 is the seat
     * whose turn comes next.
     */
    ArrayList<Player21> playersInGame = new ArrayList<>();
    /**
     * Seats whose bet has not been settled. evaluate removes utolsoBankar from it and then
     * compares each remaining seat with utolsoBankar.
     */
    ArrayList<Player21> activePlayers = new ArrayList<>();
    /**
     * load sets this to 1 and restartGame increments it.
     */
    int gameCount = 0;
    /**
     * prepareGame picks it at random if it is null. restartGame moves it on by one seat when
     * lastUserWon is true.
     */
    Player21 utolsoBankar;
    protected Player21 userPlayer;
    protected HungarianCardPack cardPack;
    protected ArrayList<Player21> players = new ArrayList<>();
    protected MainActivity activity;
    protected Step actualStep;
    protected CardChooseHelper cardChooseHelper;
    /**
     * The user's points when the round began. saveResult reports the difference from this value.
     */
    protected int playerPointsBeforeRound = 0;
    protected boolean challenge = false;
    /**
     * winWith21 and showCards are read once from preferences in the constructor. showCards reveals
     * every seat's cards and points, not only the user's.
     */
    boolean winWith21;
    boolean showCards;

    /**
     * With loadFromFile false, no players, pack or utolsoBankar are created here, so they must
     * come through the setters before play. load runs before the preferences are read.
     */
    public Huszonegy(MainActivity activity, boolean loadFromFile) {
        this.activity = activity;
        if (loadFromFile) {
            load();
        }
        cardChooseHelper = new CardChooseHelper(this);
        winWith21 = CurrentPreferences.getInstance().canPlayerWinWith21();
        showCards = CurrentPreferences.getInstance().isShowCardsModeOn();
    }

    public Huszonegy(MainActivity activity) {
        this(activity, true);
    }


    /**
     * Resumes play from actualStep, so it serves both a fresh game and a restored one.
     * COMPUTER_ROUND_BEGAN falls to default and does nothing.
     */
    public void doStep(boolean loaded) {
        switch (actualStep) {
            case BEFORE_DEAL:
                gameManager.beforeNewRound();
                break;
            case FIRST_ROUND_DEALT:
                // Automatic bets are placed only when the user is not utolsoBankar.
                if (userPlayer != utolsoBankar) {
                    giveAutomaticBets();
                }
                gameManager.askForBet();
                break;
            case BEFORE_SECOND_ROUND_DEAL:
                dealSecondRound();
                break;
            case SECOND_ROUND_DEALT:
                // A restored game moves to the next turn with no delay. A live deal waits 100 ms
                // first.
                if (loaded) {
                    nextPlayer(0);
                } else {
                    nextPlayer(100);
                }
                break;
            case ROUND_BEGAN:
                // Restarts the turn of the seat at index 0 of playersInGame.
                gameManager.onNextPlayer(playersInGame.get(0));
                break;
            case ROUND_ENDED:
                nextPlayer();
                break;
            case GAME_ENDED:
                gameManager.restartGame();
                break;
            default:
                break;

        }
    }


    public void save() {
        SaveTask.save(this);
    }

    public Step getActualStep() {
        return actualStep;
    }

    /**
     * Every change is saved. GAME_ENDED first empties every hand, so the saved state holds no
     * cards.
     */
    public void setActualStep(Step actualStep) {
        this.actualStep = actualStep;
        if (actualStep == Step.GAME_ENDED) {
            for (Player player : getPlayers()) {
                player.getCardsInHand().clear();
            }
        }
        save();
    }


    public void setActualStepWithoutSaving(Step step) {
        this.actualStep = step;
    }

    /**
     * Despite its name, this builds a new game and reads no saved state. A name longer than 12
     * characters keeps only its first 12, so a 15-character name loses its last 3.
     */
    private void load() {
        String userString = CurrentPreferences.getInstance().getUsername();

        if (userString.length() > 12) {
            userString = userString.substring(0, 12);
        }

        initializeWithRandomPlayers(userString);
        gameCount = 1;
        cardPack = new HungarianCardPack(activity);
        prepareGame();
    }

    public void setUtolsoBankar(Player21 utolsoBankar) {
        this.utolsoBankar = utolsoBankar;
    }


    public int getPlayerPointsBeforeRound() {
        return playerPointsBeforeRound;
    }

    public void setPlayerPointsBeforeRound(int playerPointsBeforeRound) {
        this.playerPointsBeforeRound = playerPointsBeforeRound;
    }

    public ArrayList<Player21> getPlayersInGame() {
        return playersInGame;
    }

    public ArrayList<Player21> getActivePlayers() {
        return activePlayers;
    }


    /**
     * The user takes seat 0 and three random players take seats 1 to 3. Other methods index seats
     * with % 4, so the list must hold exactly four players, and this should run only once per
     * instance.
     */
    public void initializeWithRandomPlayers(String userName) {
        {
            addPlayer(new Player21(userName, activity, 0));
            Player[] randomPlayers = Player.getRandomPlayers(activity, 3);
            for (int i = 0; i < 3; i++) {
                addPlayer(Player21.from(randomPlayers[i]));
            }
            setUserPlayer(getPlayers().get(0));
            for (Player21 player : getPlayers()) {
                player.initPlayer();
            }
        }
    }

    public enum Step {
        BEFORE_DEAL,
        FIRST_ROUND_DEALT,
        BEFORE_SECOND_ROUND_DEAL,
        SECOND_ROUND_DEALT,
        ROUND_BEGAN,
        COMPUTER_ROUND_BEGAN,
        ROUND_ENDED,
        GAME_ENDED,
    }


    /**
     * getMode here always returns NEGYSZEMELYES, so the EGYSZEMELYES branch in dealCardsAgain
     * applies only if a subclass overrides getMode.
     */
    public enum Mode {
        EGYSZEMELYES, NEGYSZEMELYES

    }

    public enum RoundEndReason {TOO_MUCH, STOPPED, WON_WITH_ACES_OR_21_POINTS}

    /**
     * The player leaves playersInGame first, so nextPlayer moves past them. A STOPPED player stays
     * in activePlayers and is settled later by evaluate.
     */
    public void stop(RoundEndReason roundEndReason, Player21 player) {

        playersInGame.remove(player);
        switch (roundEndReason) {
            case TOO_MUCH:
                gameManager.playSound(SoundAndVibeManager.SoundType.PLAYER_LOST);
                playerOverflowLost(player);
                break;
            case STOPPED:
                setActualStep(Step.ROUND_ENDED);
                gameManager.message(player.getName() + getActivity().getResources().getString(R.string.megallt) + (showCards ? activity.getResources().getString(R.string.at) + player.getValueSum() + getActivity().getResources().getString(R.string.pontnal) : ""));
                // Points are animated only for the user or in showCards mode. A hidden computer
                // player just waits otherPlayersWaitDuration before the next turn.
                if (player == userPlayer || showCards) {
                    gameManager.movePointsToPlace(player, new NextPlayerEvent(this));
                } else {
                    nextPlayer(Speed.otherPlayersWaitDuration);
                }
                break;
            case WON_WITH_ACES_OR_21_POINTS:
                gameManager.playSound(SoundAndVibeManager.SoundType.TWO_ACES);
                for (Player21 p : players) {
                    if (p != player) {
                        p.setWonInLastGame(false);
                    }
                }
                // A sum of 22 picks the first text, for example two cards worth 11 each. Any other
                // sum, such as 21, picks the second.
                wonBet(player, player.getName() + (player.getValueSum() == 22 ? " két ásszal nyert" : " két lapból 21 ponttal nyert"), new NextPlayerEvent(this));
                break;

        }

    }


    /**
     * Draws a card, adds it to the hand and saves at once, but only for the user. Once the deal
     * animation ends, checkValueSum on the player decides what happens next.
     */
    public void askForCard(Player21 player, boolean showText) {
        HungarianCard card = getCardPack().popNextCard();
        player.addCard(card);
        if (player == userPlayer) {
            save();
        }
        if (showText)
            gameManager.message(player.getName() + activity.getResources().getString(R.string.uj_lapot_kert));
        gameManager.dealCard(card, player, new WaitingEvent() {
            @Override
            public void onAnimationEnd(Animator animator) {
                player.checkValueSum(Huszonegy.this);
            }
        });
    }

    /**
     * ASZOKKAL_NYER always ends the turn as a win. HUSZONEGGYEL_NYER wins only when winWith21 is
     * on and the player is not utolsoBankar. In every other case an automatic player decides for
     * itself, and the user gets the ask-card dialog.
     */
    public void shallDealNextCard(final Player21 player) {
        if (player.getCardsState() == Player21.CardsState.ASZOKKAL_NYER) {
            stop(RoundEndReason.WON_WITH_ACES_OR_21_POINTS, player);
        } else if (player.getCardsState() == Player21.CardsState.HUSZONEGGYEL_NYER && winWith21 && player != utolsoBankar) {
            stop(RoundEndReason.WON_WITH_ACES_OR_21_POINTS, player);
        } else {
            if (player.isAutomatic()) {
                player.automaticNextRound(this);
            } else {
                gameManager.showUserAskCardDialog();
            }
        }
    }

    /**
     * If utolsoBankar is no longer active, its bet is already settled, so the game finishes at
     * once. Otherwise utolsoBankar is removed and the other active seats are compared with it one
     * at a time from index 0. Hidden cards of utolsoBankar are revealed first.
     */
    public void evaluate() {
        if (!activePlayers.contains(utolsoBankar)) {
            gameManager.finishGame();
        } else {
            activePlayers.remove(utolsoBankar);
            if (activePlayers.size() == 0) {
                gameManager.finishGame();
            } else {
                if (showCards || utolsoBankar == userPlayer) {
                    evaluatePlayer(activePlayers.get(0));
                } else {
                    gameManager.message(activity.getResources().getString(R.string.bankar_pontszama) + utolsoBankar.getValueSum());
                    gameManager.showAllCards(utolsoBankar, new WaitingEvent() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            evaluatePlayer(activePlayers.get(0));
                        }
                    });
                }
            }
        }
    }

    /**
     * The last remaining seat chains a ReloadEvent, and any other seat chains an EvaluateEvent.
     * Ties go to utolsoBankar: a player on 19 against utolsoBankar on 19 loses the bet.
     */
    public void evaluatePlayer(Player21 player) {
        WaitingEvent event;
        if (activePlayers.size() == 1) {
            event = new ReloadEvent(this);
        } else {
            event = new EvaluateEvent(this);
        }
        if (player.getValueSum() <= utolsoBankar.getValueSum()) {
            lostBet(player, false, event);
        } else {
            wonBet(player, player.getName() + activity.getResources().getString(R.string.tobb_pontot_ert_el_mint_a_bankar), event);
        }
    }


    /**
     * Plays the sound, vibration and message, then gives the same player two new cards.
     */
    public void oneAsz(final Player21 player) {
        gameManager.playSound(SoundAndVibeManager.SoundType.ONE_ASZ);
        activity.makeVibe(SoundAndVibeManager.VibeType.SHORT);
        gameManager.message(R.string.one_asz);
        dealCardsAgain(player);
    }

    protected void replacePack() {
        setCardPack(new HungarianCardPack(activity));
        gameManager.onDeckReplaced();
    }

    /**
     * Clears the player's cards from both the table and the hand before redealing. Before each
     * pop, an empty pack is replaced, so both pops succeed. With one card left, the first pop
     * takes it, the pack is replaced, and the second card comes from the new pack.
     */
    public void dealCardsAgain(final Player21 player) {
        gameManager.clearPlayersCardsFromTable(player);
        player.getCardsInHand().clear();

        if (getMode() == Mode.EGYSZEMELYES && getCardPack().getPackSize() < 4) {
            replacePack();
        }

        if (getCardPack().getPackSize() == 0) {
            setCardPack(new HungarianCardPack(activity));
            gameManager.onDeckReplaced();
        }

        final HungarianCard card1 = getCardPack().popNextCard();
        if (getCardPack().getPackSize() == 0) {
            setCardPack(new HungarianCardPack(activity));
            gameManager.onDeckReplaced();
        }
        final HungarianCard card2 = getCardPack().popNextCard();

        player.addCard(card1);
        player.addCard(card2);

        // Saved before any animation, so a restore sees both new cards already in hand.
        save();

        WaitingEvent event;
        // Visible hands reveal the two cards after dealing. A hidden hand goes straight to
        // AfterShowingFirstTwoCardsEvent.
        if (showCards || player == userPlayer) {
            event = new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    gameManager.showFirstTwoCards(player, new AfterShowingFirstTwoCardsEvent(Huszonegy.this, player));
                }
            };
        } else {
            event = new AfterShowingFirstTwoCardsEvent(this, player);
        }
        Log.d("DEBUG", "next event: " + event.toString());
        final WaitingEvent nextEvent = event;

        // card2 is dealt only after card1's animation ends, and nextEvent runs after card2's
        // animation ends.
        gameManager.dealCard(card1, player, new WaitingEvent() {
            @Override
            public void onAnimationEnd(Animator animator) {
                gameManager.dealCard(card2, player, nextEvent);
            }
        });
    }

    /**
     * A hidden computer player settles at once. Otherwise the points are animated first, and the
     * user's case goes to onUserOverflow with a PlayerLostEvent that carries the NextPlayerEvent
     * to run next.
     */
    protected void playerOverflowLost(final Player21 player) {
        gameManager.message(player.getName() + activity.getResources().getString(R.string.veszitett_mert_tobb_huszonegynel));

        if (player != userPlayer && !showCards) {
            lostBet(player, true, new NextPlayerEvent(this));
        } else {
            gameManager.movePointsToPlace(player, new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (player == userPlayer) {
                        gameManager.onUserOverflow(new PlayerLostEvent(Huszonegy.this, player, new NextPlayerEvent(Huszonegy.this)));
                    } else {
                        lostBet(player, true, new NextPlayerEvent(Huszonegy.this));
                    }
                }
            });

        }
    }

    /**
     * Removes the player from both lists, so neither the turn order nor evaluate sees them again.
     * The value sum is read before any animation starts.
     */
    public void lostBet(final Player21 player, boolean overflow, final WaitingEvent event) {
        player.setWonInLastGame(false);
        playersInGame.remove(player);
        activePlayers.remove(player);

        final int playerValueSum = player.getValueSum();


        if (player != utolsoBankar) {
            if (showCards || player == getUserPlayer()) {
                // addPoints takes the bet from the player and gives it to utolsoBankar. A bet of
                // 50 moves 50 points from the player to utolsoBankar.
                addPoints(player, utolsoBankar, player.getBet());
                gameManager.moveCoin(player, getUtolsoBankar(), event);
                if (!overflow)
                    gameManager.message(player.getName() + " " + activity.getResources().getString(R.string.veszitett_mert_kevesebb_pontot_ert_el));
            } else {
                gameManager.message(overflow ? player.getName() + activity.getResources().getString(R.string.veszitett_mert_tobb_huszonegynel)
                        : player.getName() + activity.getResources().getString(R.string.pontszama) + playerValueSum + activity.getResources().getString(R.string.a_bankare) + utolsoBankar.getValueSum() + activity.getResources().getString(R.string.igy) + player.getName() + activity.getResources().getString(R.string.elvesztette_a_tetjet));
                // A hidden hand is revealed before the points and coin move.
                gameManager.showAllCards(player, new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        addPoints(player, utolsoBankar, player.getBet());
                        gameManager.moveCoin(player, getUtolsoBankar(), event);
                    }
                });
            }
        } else {
            // For utolsoBankar this acts only on an overflow, and it hands the payout to a
            // DealCoinEvent.
            if (overflow) {
                if (showCards || player == userPlayer) {
                    gameManager.message(R.string.bankar_veszitett_tobbiek_nyertek);
                    new DealCoinEvent(this, player, 0).start();
                } else {
                    gameManager.message(activity.getResources().getString(R.string.a_bankar) + playerValueSum + activity.getResources().getString(R.string.pontot_szerzett_igy_veszitett));
                    gameManager.showAllCards(player, new WaitingEvent() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            new DealCoinEvent(Huszonegy.this, player, 0).start();
                        }
                    });
                }
            }
        }
    }

    /**
     * Always returns four-player mode. saveResult reports this value to the stats.
     */
    public Mode getMode() {
        return Mode.NEGYSZEMELYES;
    }


    /**
     * Mirrors lostBet, with points flowing from utolsoBankar to the player. The player is marked
     * as the last winner and leaves both lists.
     */
    private void wonBet(final Player21 player, final String message, final WaitingEvent event) {
        player.setWonInLastGame(true);
        activePlayers.remove(player);
        playersInGame.remove(player);

        if (player != utolsoBankar) {
            if (showCards || player == getUserPlayer()) {
                addPoints(utolsoBankar, player, player.getBet());
                gameManager.message(message);
                gameManager.moveCoin(getUtolsoBankar(), player, event);
            } else {
                gameManager.message(player.getName() + activity.getResources().getString(R.string.lapjai));
                gameManager.showAllCards(player, new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        addPoints(utolsoBankar, player, player.getBet());
                        gameManager.message(message);
                        gameManager.moveCoin(getUtolsoBankar(), player, event);
                    }
                });
            }
        } else {
            if (showCards || player == userPlayer) {
                gameManager.message(activity.getResources().getString(R.string.bankar_ket_asszal_nyert));
                // Runs the CollectCoinEvent callback directly with a null animator, because no
                // reveal animation comes before it.
                new CollectCoinEvent(this, player, 0).onAnimationEnd(null);
            } else {
                gameManager.message(activity.getResources().getString(R.string.bankar_ket_asszal_nyert));
                gameManager.showAllCards(player, new CollectCoinEvent(this, player, 0));
            }
        }
    }

    /**
     * A zero-sum transfer. With points 30, player1 loses 30 and player2 gains 30, and a negative
     * value reverses the direction. The point counter is refreshed afterwards.
     */
    public void addPoints(Player21 player1, Player21 player2, int points) {
        player1.addPoints(-points);
        player2.addPoints(points);
        gameManager.onPointsCounterChanged();
    }

    /**
     * Picks seat 0 to 3 at random only when none is set, so an existing utolsoBankar is kept.
     */
    public void prepareGame() {
        if (utolsoBankar == null) {
            Random random = new Random();
            int bankar = random.nextInt(4);
            utolsoBankar = getPlayers().get(bankar);
        }
    }

    public int getGameCount() {
        return gameCount;
    }

    /**
     * Resets lists, hands, bets and the pack for the next round. Only the user's wonInLastGame
     * flag is reset here.
     */
    public void restartGame(boolean lastUserWon) {
        playersInGame.clear();
        activePlayers.clear();
        gameCount++;
        userPlayer.setWonInLastGame(false);
        for (Player21 player : players) {
            player.getCardsInHand().clear();
            player.setBet(0);
        }

        cardPack = new HungarianCardPack(activity);
        if (lastUserWon) {
            int bankarId = getPlayers().indexOf(utolsoBankar);
            // Moves utolsoBankar on one seat with wrap-around: index 3 becomes (3 + 1) % 4 = 0.
            utolsoBankar = getPlayers().get((bankarId + 1) % 4);
        }

        playerPointsBeforeRound = userPlayer.getPoints();


        gameManager.getGraphicsManager().reloadDeck();
        // Also saves the game, through setActualStep.
        setActualStep(Step.BEFORE_DEAL);
    }

    /**
     * Fills the turn order from the seat after utolsoBankar, so bankarId 2 gives seats 3, 0, 1, 2.
     * activePlayers is not cleared here, so it must already be empty, as after restartGame or on a
     * new instance.
     */
    public void start() {
        playersInGame.clear();
        ArrayList<Player21> players = getPlayers();
        int bankarId = getPlayers().indexOf(utolsoBankar);
        for (int i = 1; i <= 4; i++) {
            Player21 player = players.get((bankarId + i) % 4);
            playersInGame.add(player);
            activePlayers.add(player);
        }

        playerPointsBeforeRound = userPlayer.getPoints();

        dealFirstRound();
    }

    /**
     * Starts at i = 0, so utolsoBankar bets first when it is not the user. bankarId 1 visits seats
     * 1, 2, 3, 0 and skips the user.
     */
    public void giveAutomaticBets() {
        ArrayList<Player21> players = getPlayers();
        int bankarId = getPlayers().indexOf(utolsoBankar);
        for (int i = 0; i < 4; i++) {
            Player21 player = players.get((bankarId + i) % 4);
            if (player != userPlayer) {
                player.askForBet(this);
            }
        }
    }

    public void dealFirstRound() {
        gameManager.getGraphicsManager().bringImportantElementsToFront();
        // ifLessThan 1 deals one card to every seat holding none, then UserBetEvent runs.
        dealRound(new UserBetEvent(this), 1);
    }

    public void dealSecondRound() {
        gameManager.getGraphicsManager().messageState("A második kör kiosztása");
        // ifLessThan 2 tops up every seat holding fewer than two cards, then NextPlayerStartEvent
        // runs.
        dealRound(new NextPlayerStartEvent(this), 2);
        gameManager.getGraphicsManager().bringImportantElementsToFront();
    }

    private void dealRound(WaitingEvent finalEvent, int ifLessThan) {
        deal(finalEvent, 1, ifLessThan);
    }

    /**
     * Deals one card per recursive step, starting at the seat after the banker. Index runs 1..4
     * and (bankerIndex + 4) % 4 is the banker, so the banker is dealt last. The next card waits
     * for the previous card's animation to end. A player holding ifLessThan cards or more is
     * skipped at once, with no animation; a skipped banker fires the final event at once. An
     * ifLessThan of 0 deals to everyone.
     */
    private void deal(final WaitingEvent finalEvent, final int index, final int ifLessThan) {
        boolean lastCard;
        if (index == getPlayers().size()) {
            lastCard = true;
        } else {
            lastCard = false;
        }

        int startFromId = getPlayers().indexOf(utolsoBankar);
        Player21 player = getPlayers().get((startFromId + index) % 4);

        if (ifLessThan == 0 || player.getCardsNumber() < ifLessThan) {

            HungarianCard kartya = getCardPack().popNextCard();
            player.addCard(kartya);

            gameManager.dealCard(kartya, player, !lastCard ? new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    deal(finalEvent, index + 1, ifLessThan);
                }
            } : finalEvent);

        } else if (!lastCard) {
            deal(finalEvent, index + 1, ifLessThan);
        } else {
            finalEvent.onAnimationEnd(null);
        }
    }

    /**
     * Reports the change since the round began and the current total. Starting at 120 and ending
     * at 150, gameOver receives 30 and 150.
     */
    public void saveResult() {
        int actualPoints = getUserPlayer().getPoints();
        StatsPreferenceHandler.getInstance(activity).gameOver(actualPoints - playerPointsBeforeRound, actualPoints, getMode());
    }


    public void nextPlayer() {
        nextPlayer(0);
    }

    public boolean isChallenge() {
        return challenge;
    }

    /**
     * Sets ROUND_ENDED, which also saves, then decides the next turn after sleepTime. new
     * Handler() posts to the calling thread's Looper, so this must run on a thread that has one.
     * The activity is checked again after the delay because it may be gone by then.
     */
    public void nextPlayer(int sleepTime) {
        if (getActivity() != null) {
            setActualStep(Step.ROUND_ENDED);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        // No seats left to play means every turn is over, so bets are settled
                        // through evaluate.
                        if (playersInGame.isEmpty()) {
                            gameManager.getGraphicsManager().removeCardsFromForeground();
                            evaluate();
                        } else {
                            // utolsoBankar takes its turn only while some other seat is still
                            // active. If none is, the game finishes after a 1000 ms pause. The
                            // utolsoBankar path does not set ROUND_BEGAN.
                            if (playersInGame.get(0) != utolsoBankar) {
                                setActualStep(Step.ROUND_BEGAN);
                                gameManager.onNextPlayer(playersInGame.get(0));
                            } else {
                                for (Player21 p : players) {
                                    if (p != utolsoBankar && activePlayers.contains(p)) {
                                        gameManager.onNextPlayer(playersInGame.get(0));
                                        return;
                                    }
                                }
                                gameManager.message(R.string.mar_senki_sincs_jatekban);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        gameManager.finishGame();
                                    }
                                }, 1000);

                            }
                        }
                    }
                }
            }, sleepTime);
        }
    }

    public Player21 getUtolsoBankar() {
        return utolsoBankar;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }


    public ArrayList<Player21> getPlayers() {
        return players;
    }

    public void addPlayer(Player21 player) {
        players.add(player);
    }

    public Player21 getUserPlayer() {
        return userPlayer;
    }

    /**
     * Only the new user seat is marked non-automatic. The automatic flags of the other seats are
     * left unchanged.
     */
    public void setUserPlayer(Player21 userPlayer) {
        this.userPlayer = userPlayer;
        userPlayer.setAutomatic(false);
    }

    public HungarianCardPack getCardPack() {
        return cardPack;
    }

    public void setCardPack(HungarianCardPack cardPack) {
        this.cardPack = cardPack;
    }

    public MainActivity getActivity() {
        return activity;
    }

    public void setGameManager(SingleGameManager gameManager) {
        this.gameManager = gameManager;
    }

    public SingleGameManager getGameManager() {
        return gameManager;
    }

    public CardChooseHelper getCardChooseHelper() {
        return cardChooseHelper;
    }

    public boolean canWinWith21() {
        return winWith21;
    }
}
