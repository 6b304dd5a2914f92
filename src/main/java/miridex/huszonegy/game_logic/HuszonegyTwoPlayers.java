/*
 * Runs one hand of the card game between the user and a single computer player as a step machine:
 * doStep dispatches on actualStep, and nextPlayer posts a delayed callback that hands the turn to
 * the user or the computer, evaluates, or finishes the game. Card deals and coin moves go through
 * gameManager with WaitingEvent callbacks, so each stage continues only after its animation ends.
 * The outcome methods userWon, userLost, computerLost and equal move points, set GAME_ENDED and,
 * apart from equal, consume any active gift. Gift behaviors are shared static instances, and
 * swapping one calls removeGift on the old one before useGift on the new one. pointsMultiplier and
 * canUserLosePoints change how many points move, and start resets both.
 */
package miridex.huszonegy.game_logic;

import android.animation.Animator;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Random;

import miridex.huszonegy.DeviceName;
import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.challenge.ChallengeType;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.HungarianCardPack;
import miridex.huszonegy.game_logic.game_basic.Player;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.helper_events.NextPlayerEvent;
import miridex.huszonegy.game_logic.helper_events.NextPlayerStartEvent;
import miridex.huszonegy.game_logic.helper_events.ReloadEvent;
import miridex.huszonegy.game_logic.helper_events.UserBetEvent;
import miridex.huszonegy.gift.Gift;
import miridex.huszonegy.gift.behavior.CannotLoseGiftBehavior;
import miridex.huszonegy.gift.behavior.DoubleGiftBehavior;
import miridex.huszonegy.gift.behavior.GiftBehavior;
import miridex.huszonegy.gift.behavior.HalfGiftBehavior;
import miridex.huszonegy.gift.behavior.NullGiftBehavior;
import miridex.huszonegy.gift.behavior.TripleGiftBehavior;
import miridex.tools.Speed;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class HuszonegyTwoPlayers extends Huszonegy {

    //region FIELDS

    private static NullGiftBehavior nullGiftBehavior = new NullGiftBehavior();
    /**
     * Static, so every game instance shares these behavior objects. useAndRemoveGift compares
     * against nullGiftBehavior by identity, so the "no gift" state must be that exact instance.
     */
    private static DoubleGiftBehavior doubleGiftBehavior = new DoubleGiftBehavior();
    private static TripleGiftBehavior tripleGiftBehavior = new TripleGiftBehavior();
    private static HalfGiftBehavior halfGiftBehavior = new HalfGiftBehavior();
    private static CannotLoseGiftBehavior cannotLoseGiftBehavior = new CannotLoseGiftBehavior();
    Player21 computerPlayer;
    ChallengeType challengeType;
    /**
     * Scales the bet when points move on a win or a normal loss, truncated by the int cast: a bet
     * of 10 with a multiplier of 1.5 moves 15, and a bet of 5 moves 7. start resets it to 1.
     */
    float pointsMultiplier = 1;
    /**
     * When false, userLost moves zero points and skips the coin animation. start resets it to
     * true.
     */
    boolean canUserLosePoints = true;
    /**
     * When true, giveAutomaticBets makes the computer give its maximum bet instead of choosing
     * one.
     */
    boolean canUserDefineBet = false;
    /**
     * Filled by loadGift and read by getLoadedGiftNum; types never loaded read as 0.
     */
    private HashMap<Gift.GiftType, Integer> giftNums = new HashMap<>();
    /**
     * Starts as the shared null behavior. useAndRemoveGift tests this field by identity to decide
     * whether a gift is active.
     */
    private GiftBehavior behavior = nullGiftBehavior;
    /**
     * Used only by sendRandomGiftOrNot.
     */
    Random giftRandom = new Random();

    //endregion

    //region CONSTRUCTORS

    public HuszonegyTwoPlayers(MainActivity activity, boolean load) {
        super(activity, load);
        // Read once at construction, defaulting to false when the preference is absent.
        canUserDefineBet = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("user_defined_licit", false);
    }

    public HuszonegyTwoPlayers(MainActivity activity) {
        // Delegates with load set to true.
        this(activity, true);
    }

    //endregion

    //region GAME LOGIC

    @Override
    public void doStep(boolean reload) {
        // Each step starts an action whose animation callback or follow-up call later advances
        // actualStep; steps not listed do nothing here.
        switch (actualStep) {
            case BEFORE_DEAL:
                dealFirstRound();
                break;
            case FIRST_ROUND_DEALT:
                giveAutomaticBets();
                gameManager.askForBet();
                break;
            case BEFORE_SECOND_ROUND_DEAL:
                dealSecondRound();
                break;
            case SECOND_ROUND_DEALT:
                // When resuming, the turn passes at once with no gift roll. Otherwise a gift may
                // be shown and the turn passes after 100 ms.
                if (reload) {
                    this.nextPlayer(0);
                } else {
                    sendRandomGiftOrNot();
                    this.nextPlayer(100);
                }
                break;
            case ROUND_BEGAN:
                userPlayer.checkValueSum(this);
                break;
            case COMPUTER_ROUND_BEGAN:
                // A computer holding no cards at this step restarts the game instead of taking its
                // turn.
                if (computerPlayer.getCardsNumber() == 0) {
                    gameManager.restartGame();
                } else {
                    gameManager.onNextPlayer(computerPlayer);
                }
                break;
            case ROUND_ENDED:
                this.nextPlayer();
                break;
            case GAME_ENDED:
                gameManager.restartGame();
                break;
        }

    }

    /**
     * Every game whose gameCount is a multiple of 10, including 0, shows a gift. Any other game
     * shows one when nextInt(7) returns 0 or 1, a chance of 2 in 7.
     */
    private void sendRandomGiftOrNot() {
        boolean shallISendGift = false;
        if (gameCount % 10 == 0) {
            shallISendGift = true;
        } else if (giftRandom.nextInt(7) < 2) {
            shallISendGift = true;
        }

        if (shallISendGift) {
            gameManager.getGraphicsManager().getGiftGraphicsManager().showFallingGiftBox();
        }

    }

    @Override
    public void initializeWithRandomPlayers(String username) {
        userPlayer = new Player21(username, activity, 0);
        computerPlayer = Player21.from(Player.getRandomPlayers(activity, 1)[0]);
        computerPlayer.setName(DeviceName.getDeviceName());

        computerPlayer.setBehavior(Player21.RandomBehavior.ATLAGOS);

        addPlayer(userPlayer);
        addPlayer(computerPlayer);
        setUserPlayer(getPlayers().get(0));
    }

    public void setComputerPlayer(Player21 computerPlayer) {
        this.computerPlayer = computerPlayer;
    }

    @Override
    public void setUserPlayer(Player21 userPlayer) {
        this.userPlayer = userPlayer;
    }

    @Override
    public Mode getMode() {
        return Mode.EGYSZEMELYES;
    }

    @Override
    public void askForCard(final Player21 player, boolean message) {
        // An empty pack is replaced, and gameManager is notified, before any card is read.
        if (getCardPack().getPackSize() == 0) {
            setCardPack(new HungarianCardPack(activity));
            gameManager.onDeckReplaced();
        }

        HungarianCard card;

        int packSize = getCardPack().getPackSize();

        // With more than three cards, the last three entries of the card list are passed to
        // cardChooseHelper, and the chosen card is removed from the list. With three or fewer
        // cards, or when neither kindness check passes, the next card is popped normally.
        if (packSize > 3) {
            HungarianCard[] lastCardsArray = {getCardPack().getCards().get(packSize - 1), getCardPack().getCards().get(packSize - 2), getCardPack().getCards().get(packSize - 3)};
            // The much-kinder check runs first, so it takes precedence when both checks would
            // pass. The helper picks a card for the user or for the computer depending on who
            // draws.
            if (cardChooseHelper.shallBeMuchKinderToUserPlayer()) {
                if (player == userPlayer) {
                    card = cardChooseHelper.chooseCardMuchKinder(lastCardsArray);
                } else {
                    card = cardChooseHelper.chooseComputerCardMuchKinder(lastCardsArray);
                }
                getCardPack().getCards().remove(card);
            } else if (cardChooseHelper.shallBeKinderToUserPlayer()) {
                if (player == userPlayer) {
                    card = cardChooseHelper.chooseCardKinder(lastCardsArray);
                } else {
                    card = cardChooseHelper.chooseComputerCardKinder(lastCardsArray);
                }
                getCardPack().getCards().remove(card);
            } else {
                card = getCardPack().popNextCard();
            }
        } else {
            card = getCardPack().popNextCard();
        }

        player.addCard(card);
        // Only the user's draws trigger a save.
        if (player == userPlayer)
            save();

        if (message)
            gameManager.message(player.getName() + activity.getResources().getString(R.string.uj_lapot_kert));

        // The value-sum check runs only after the deal animation ends, so the round continues from
        // the callback and not from this method.
        gameManager.dealCard(card, player, new WaitingEvent() {
            @Override
            public void onAnimationEnd(Animator animation) {
                player.checkValueSum(HuszonegyTwoPlayers.this);
            }
        });
    }

    @Override
    public void shallDealNextCard(Player21 player) {
        // Two aces always win at once; 21 from two cards wins only when winWith21 is set and the
        // player is not the dealer.
        if (player.getCardsState() == Player21.CardsState.ASZOKKAL_NYER)
            stop(RoundEndReason.WON_WITH_ACES_OR_21_POINTS, player);
        else if (player.getCardsState() == Player21.CardsState.HUSZONEGGYEL_NYER && winWith21 && player != getUtolsoBankar())
            stop(RoundEndReason.WON_WITH_ACES_OR_21_POINTS, player);
        else if (actualStep == Step.COMPUTER_ROUND_BEGAN)
            computerPlayer.automaticNextRound(this);
        else
            gameManager.showUserAskCardDialog();
    }

    @Override
    public void stop(RoundEndReason reason, final Player21 player) {
        // TOO_MUCH delegates to playerOverflowLost. STOPPED by the user sets ROUND_ENDED, so the
        // next nextPlayer call hands over to the computer. STOPPED by the computer leaves
        // COMPUTER_ROUND_BEGAN, so nextPlayer goes on to evaluate.
        switch (reason) {
            case TOO_MUCH:
                playerOverflowLost(player);
                break;
            case STOPPED:

                if (player == userPlayer) {
                    setActualStep(Step.ROUND_ENDED);
                }
                gameManager.message(
                        player.getName() + getActivity().getResources().getString(R.string.megallt) + (showCards ? activity.getResources().getString(R.string.at) + player.getValueSum() + getActivity().getResources().getString(R.string.pontnal) : ""));
                // The stopping points are animated into place only when cards are visible or the
                // user stopped. A hidden computer stop passes the turn at once.
                if (showCards || player == userPlayer) {
                    gameManager.movePointsToPlace(player, new WaitingEvent() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            nextPlayer();
                        }
                    });
                } else
                    nextPlayer();
                break;
            case WON_WITH_ACES_OR_21_POINTS:
                if (player == userPlayer) {
                    gameManager.playSound(SoundAndVibeManager.SoundType.TWO_ACES);

                    // A value sum of 22 selects the first message text and any other sum selects
                    // the second.
                    userWon(player.getName() + (player.getValueSum() == 22 ? " két ásszal nyert" : " két lapból 21 ponttal nyert"), new NextPlayerEvent(this));
                } else
                    userLost(false, new NextPlayerEvent(this), false);
                break;
        }
    }

    @Override
    public void evaluate() {
        // With hidden cards, the computer's hand is revealed first and comparePoints runs once the
        // reveal animation ends.
        gameManager.getGraphicsManager().removeCardsFromForeground();

        if (!showCards) {
            gameManager.message(activity.getResources().getString(R.string.oszto_lapjai));
            gameManager.showAllCards(computerPlayer, new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    comparePoints();
                }
            });
        } else
            comparePoints();
    }

    public void comparePoints() {

        // With no activity the comparison is skipped and the step stays unchanged. Otherwise
        // higher wins and a tie draws: 18 against 19 loses, 19 against 19 draws, 20 against 19
        // wins.
        if (getActivity() != null) {

            int userValSum = userPlayer.getValueSum(),
                    computerValSum = computerPlayer.getValueSum();

            // user with less than computer
            if (userValSum < computerValSum) {
                userLost(false, new ReloadEvent(this), false);
                // user has equal with dealer
            } else if (userValSum == computerValSum) {
                equal(new ReloadEvent(this));
                // user won
            } else {
                userWon(activity.getResources().getString(R.string.won_with_more_points), new ReloadEvent(this));
            }
        }
    }

    @Override
    public void playerOverflowLost(final Player21 player) {
        // A user overflow plays the overflow animation first and then calls userLost with overflow
        // set.
        if (player == userPlayer) {
            gameManager.onUserOverflow(new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    userLost(true, new ReloadEvent(HuszonegyTwoPlayers.this), false);
                }
            });
        } else {
            // A computer overflow reveals hidden cards before calling computerLost, so the user
            // sees the losing hand first.
            gameManager.message(R.string.oszto_befuccsolt);
            if (!showCards)
                gameManager.showAllCards(computerPlayer, new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        computerLost();
                    }
                });
            else
                computerLost();
        }
    }

    /**
     * The user gains bet times multiplier. The gift is consumed and GAME_ENDED is set before the
     * coin animation starts.
     */
    public void computerLost() {
        userPlayer.setWonInLastGame(true);
        addPoints(computerPlayer, userPlayer, (int) (userPlayer.getBet() * pointsMultiplier));
        useAndRemoveGift();

        setActualStep(Step.GAME_ENDED);
        gameManager.moveCoin(computerPlayer, userPlayer, new ReloadEvent(this));
    }

    /**
     * No points move on a draw. onEqual runs 750 ms after the message and sound.
     */
    public void equal(final WaitingEvent event) {
        userPlayer.setWonInLastGame(false);
        setActualStep(Step.GAME_ENDED);

        gameManager.message(R.string.dontetlen);
        gameManager.playSound(SoundAndVibeManager.SoundType.DRAW);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gameManager.onEqual(event);
            }
        }, 750L);
    }

    /**
     * Does nothing once the context is no longer active. Unlike userWon, GAME_ENDED is set by the
     * wrapper event only when the final animation or delay ends, just before endEvent runs.
     */
    public void userLost(boolean overflow, final WaitingEvent endEvent, final boolean gaveUp) {
        if (gameManager.isContextStillActive()) {
            final WaitingEvent event = new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setActualStep(Step.GAME_ENDED);
                    endEvent.onAnimationEnd(animation);
                }
            };

            userPlayer.setWonInLastGame(false);
            // Zero when points cannot be lost. On give-up it is half the bet by integer division,
            // ignoring the multiplier, so a bet of 15 loses 7. Otherwise it is bet times
            // multiplier, truncated.
            addPoints(userPlayer, computerPlayer, canUserLosePoints ? gaveUp ? userPlayer.getBet() / 2 : (int) (userPlayer.getBet() * pointsMultiplier) : 0);

            // With the protective flag there is no coin move: hidden two aces of the computer are
            // revealed first, otherwise the end event fires after half of showWinnerDuration.
            if (!canUserLosePoints) {
                if (computerPlayer.getCardsState() == Player21.CardsState.ASZOKKAL_NYER && !showCards) {
                    gameManager.message("A gép két ásszal nyert volna, de nem veszíthetsz pontot.");
                    gameManager.showAllCards(computerPlayer, new WaitingEvent() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            event.onAnimationEnd(null);
                        }
                    });
                } else
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            event.onAnimationEnd(null);
                        }
                    }, Speed.showWinnerDuration / 2);
            } else {

                // On a non-overflow loss, the computer's hidden two-ace hand is revealed before
                // the coin moves.
                if (!overflow && computerPlayer.getCardsState() == Player21.CardsState.ASZOKKAL_NYER && !showCards)
                    gameManager.showAllCards(computerPlayer, new WaitingEvent() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            gameManager.playSound(SoundAndVibeManager.SoundType.PLAYER_LOST);
                            gameManager.moveCoin(userPlayer, computerPlayer, event);
                        }
                    });
                else {
                    gameManager.playSound(SoundAndVibeManager.SoundType.PLAYER_LOST);
                    // After a give-up, the coin animation is followed by an extra
                    // half-showWinnerDuration pause, and the context is checked again before
                    // ending.
                    gameManager.moveCoin(userPlayer, computerPlayer, gaveUp ? new WaitingEvent() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gameManager.isContextStillActive())
                                        event.onAnimationEnd(animation);
                                }
                            }, Speed.showWinnerDuration / 2);
                        }
                    } : event);
                }
            }

            // Only one message is shown, checked in this order: protective flag, give-up,
            // overflow, computer sum of 22, otherwise a lower score.
            if (!canUserLosePoints) {
                gameManager.message("Felhasználtad a bónuszt, így nem veszítesz pontot.");
            } else if (gaveUp) {
                gameManager.message("Feladtad a játékot, így csak a tét fele veszik el.");
            } else if (overflow) {
                gameManager.message(R.string.tobb_mint_huszonegy);
            } else if (getComputerPlayer().getValueSum() == 22) {
                gameManager.message("A gép két ásszal nyert.");
            } else {
                gameManager.message(R.string.kevesebb_pontot_ertel_el);
            }

            // Runs right after the animations are started, whether or not any points moved.
            useAndRemoveGift();
        }
    }

    /**
     * Sets GAME_ENDED immediately, before the coin animation, and consumes the gift afterwards.
     */
    public void userWon(String message, WaitingEvent event) {
        userPlayer.setWonInLastGame(true);
        addPoints(computerPlayer, userPlayer, (int) (userPlayer.getBet() * pointsMultiplier));
        setActualStep(Step.GAME_ENDED);
        gameManager.message(message);

        gameManager.moveCoin(computerPlayer, userPlayer, event);

        useAndRemoveGift();
    }

    /**
     * Only a non-null behavior is consumed: the shown gift is used up, and setBehavior() swaps
     * back to the null behavior, which first calls removeGift on the current one.
     */
    private void useAndRemoveGift() {
        if (behavior != nullGiftBehavior) {
            gameManager.getGraphicsManager().getGiftGraphicsManager().useShownGift();
            setBehavior(); //remove gift
        }
    }

    /**
     * A zero-sum transfer: one side loses exactly what the other gains, with no floor applied
     * here.
     */
    @Override
    public void addPoints(Player21 playerFrom, Player21 playerTo, int points) {
        playerFrom.addPoints(-points);
        playerTo.addPoints(points);
        gameManager.onPointsCounterChanged();
    }

    @Override
    public void prepareGame() {
    }

    @Override
    public void restartGame(boolean finished) {
        userPlayer.getCardsInHand().clear();
        userPlayer.setBet(0);
        computerPlayer.setBet(0);
        gameCount++;
        computerPlayer.getCardsInHand().clear();

        playerPointsBeforeRound = userPlayer.getPoints();
    }

    @Override
    public void start() {

        // Only the multiplier and the lose flag are reset here, and the behavior field is left as
        // it is.
        canUserLosePoints = true;
        pointsMultiplier = 1;

        playerPointsBeforeRound = userPlayer.getPoints();

        setActualStep(Step.BEFORE_DEAL);
        dealFirstRound();
    }

    public void setChallenge(boolean challenge) {
        this.challenge = challenge;
    }

    @Override
    public void giveAutomaticBets() {

        // With user-defined bets the computer always takes its maximum; otherwise it chooses
        // through askForBet.
        if (canUserDefineBet) {
            computerPlayer.giveMaxBet();
        } else {
            computerPlayer.askForBet(this);
        }
    }

    @Override
    public void dealFirstRound() {
        // Round 1 deals only to hands holding fewer than one card and then runs UserBetEvent;
        // round 2 fills hands up to two cards.
        dealRound(new UserBetEvent(this), 1);
    }

    @Override
    public void dealSecondRound() {
        gameManager.message(R.string.masodik_kor_osztas);
        dealRound(new NextPlayerStartEvent(this), 2);
    }

    /**
     * Two cards are popped, each after an empty-pack check, before the hand sizes are tested. The
     * user's deal has no callback, and the flow continues from the computer's deal animation. If
     * the computer is skipped, the event fires at once with a null animation.
     */
    private void dealRound(WaitingEvent event, int ifLessThan) {
        HungarianCard card;
        if (getCardPack().getPackSize() == 0) {
            setCardPack(new HungarianCardPack(activity));
            gameManager.onDeckReplaced();
        }
        card = getCardPack().popNextCard();

        HungarianCard card2;
        if (getCardPack().getPackSize() == 0) {
            setCardPack(new HungarianCardPack(activity));
            gameManager.onDeckReplaced();
        }
        card2 = getCardPack().popNextCard();

        if (userPlayer.getCardsNumber() < ifLessThan) {
            getUserPlayer().addCard(card);
            gameManager.dealCard(card, userPlayer, null);
        }

        if (computerPlayer.getCardsNumber() < ifLessThan) {
            computerPlayer.addCard(card2);
            gameManager.dealCard(card2, computerPlayer, event);
        } else
            event.onAnimationEnd(null);
    }

    @Override
    public Player21 getUserPlayer() {
        return userPlayer;
    }

    public Player21 getComputerPlayer() {
        return computerPlayer;
    }


    @Override
    public void nextPlayer() {
        this.nextPlayer(0);
    }

    @Override
    public void nextPlayer(int delay) {

        // The callback runs after delay ms on the Handler's looper and is ignored once the context
        // is inactive. The current step chooses the move: the user's turn, evaluation, handover to
        // the computer, or finishGame. Other steps do nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gameManager.isContextStillActive()) {
                    switch (actualStep) {
                        case SECOND_ROUND_DEALT:
                        case ROUND_BEGAN:
                            gameManager.onNextPlayer(userPlayer);
                            break;
                        case COMPUTER_ROUND_BEGAN:
                            evaluate();
                            break;
                        case ROUND_ENDED:
                            setActualStep(Step.COMPUTER_ROUND_BEGAN);
                            gameManager.onNextPlayer(computerPlayer);
                            break;
                        case GAME_ENDED:
                            gameManager.finishGame();
                            break;
                    }
                }
            }
        }, delay);
    }

    /**
     * Giving up is a non-overflow loss flagged gaveUp, so half the bet is lost.
     */
    public void giveUp() {
        userLost(false, new ReloadEvent(this), true);
    }

    /**
     * Compares enum ordinals, so it depends on the declaration order of Step: it allows steps from
     * SECOND_ROUND_DEALT up to, but not including, COMPUTER_ROUND_BEGAN.
     */
    public boolean canUseGift() {
        return actualStep.ordinal() >= Step.SECOND_ROUND_DEALT.ordinal() && actualStep.ordinal() < Step.COMPUTER_ROUND_BEGAN.ordinal();
    }


    public GiftBehavior getBehavior() {
        return behavior;
    }

    public ChallengeType getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(ChallengeType challengeType) {
        this.challengeType = challengeType;
    }

    /**
     * removeGift runs on the previous behavior before useGift on the new one, so setting the same
     * instance again removes and then reapplies it.
     */
    public void setBehavior(GiftBehavior behavior) {
        removeExistingBehavior();
        this.behavior = behavior;

        behavior.useGift(this);
    }

    /**
     * A null gift maps to the shared null behavior; anything else goes through its type.
     */
    public void setBehavior(Gift gift) {
        if (gift == null)
            setBehavior(nullGiftBehavior);
        else
            setBehavior(gift.getType());
    }


    public void setBehavior(Gift.GiftType giftType) {
        removeExistingBehavior();

        // Each type installs its shared behavior through the GiftBehavior overload, except MEGALL,
        // which makes the user give up instead of installing one.
        switch (giftType) {
            case DUPLA_PONT:
                setBehavior(doubleGiftBehavior);
                break;
            case TRIPLA_PONT:
                setBehavior(tripleGiftBehavior);
                break;
            case FELEZO:
                setBehavior(halfGiftBehavior);
                break;
            case MEGALL:
                giveUp();
                break;
            case NEM_VESZITHET:
                setBehavior(cannotLoseGiftBehavior);
                break;
        }

        behavior.useGift(this);
    }

    public void setBehavior() {
        setBehavior(nullGiftBehavior);
    }

    /**
     * The null check guards against a null behavior field before removeGift is called.
     */
    private void removeExistingBehavior() {
        if (behavior != null) {
            behavior.removeGift(this);
        }
    }

    public void setPointsMultiplier(float pointsMultiplier) {
        this.pointsMultiplier = pointsMultiplier;
    }

    public void setCanUserLosePoints(boolean canUserLosePoints) {
        this.canUserLosePoints = canUserLosePoints;
    }

    public Gift.GiftType getActualGiftType() {
        return behavior.getGiftType();
    }

    /**
     * Reads the live count from the gift graphics manager, unlike getLoadedGiftNum, which reads
     * the counts stored by loadGift.
     */
    public int getNumOfGifts(Gift.GiftType giftType) {
        return gameManager.getGraphicsManager().getGiftGraphicsManager().getNumOfGifts(giftType);
    }

    public void loadGift(Gift.GiftType type, int num) {
        giftNums.put(type, num);
    }

    public int getLoadedGiftNum(Gift.GiftType giftType) {
        return giftNums.get(giftType) != null ? giftNums.get(giftType) : 0;
    }

    /**
     * The computer is always the last dealer, so in shallDealNextCard its two-card 21 never ends
     * the round at once.
     */
    @Override
    public Player21 getUtolsoBankar() {
        return computerPlayer;
    }


    //endregion
}
