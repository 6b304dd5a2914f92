/*
 * Sequences one twenty-one round between two player objects that share one card pack and one
 * dealer. On the main instance the user is the dealer at the start, and on the other instance the
 * opponent is. Each deal step is chained through animation-end listeners, so the next card or step
 * starts only after the previous animation finishes. Outcomes go to OnlineGameManager.onResult. A
 * winner becomes the dealer, and the pack is moved on the table when that changes who deals.
 */
package miridex.huszonegy.online.online_game_logic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import miridex.huszonegy.online.online_game_logic.graphics.OnlineCard;
import miridex.huszonegy.online.online_game_logic.graphics.OnlineCardPack;
import miridex.huszonegy.online.online_game_logic.graphics.OnlineGameGraphicsManager;

public class OnlineHuszonegy {

    private Online21Player dealerPlayer;
    private Online21Player userPlayer;
    private Online21Player opponentPlayer;

    private OnlineGameManager gameManager;
    private OnlineCardPack cardPack;

    /**
     * Copied from the manager at construction; it decides who deals first.
     */
    private boolean mainInstance;

    private Handler handler;

    public OnlineHuszonegy(OnlineGameManager gameManager) {
        this.gameManager = gameManager;

        this.mainInstance = gameManager.isMainInstance();

        userPlayer = new Online21Player(this);
        opponentPlayer = new Online21Player(this);

        handler = new Handler();

        // The main side's user and the other side's opponent are the same person, so both devices
        // pick the same dealer.
        if (mainInstance) {
            setDealerPlayer(userPlayer);
        }
        else {
            setDealerPlayer(opponentPlayer);
        }
    }

    public void setCardPack(OnlineCardPack cardPack) {
        this.cardPack = cardPack;
        // Assigning a pack also draws it on the main layout.
        cardPack.showPackOnTable(gameManager.getMainLayout(), this);
    }

    public void dealFirstRound() {
        dealARound(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After one card each, the dealer sets the maximum bet and the other side waits.
                if (dealerPlayer == userPlayer) {
                    gameManager.onUserHasToMakeMaxBet();
                }
                else {
                    gameManager.waitForOpponent(gameManager.getOpponentName() + " adja meg a max. tétet...");
                }
            }
        });
    }

    public void dealSecondRound() {
        dealARound(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The user's hand is checked first. If both hands hold two aces, this device
                // reports the user as the winner.
                if (getUserPlayer().hasTwoAces()) {
                    getUserPlayer().showAllCardsTogether(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            getGameManager().messageUserInStateLine("A kört két ásszal megnyerted!");
                            onPlayerWon(getUserPlayer());
                        }
                    });
                }
                else if (getOpponentPlayer().hasTwoAces()) {
                    getOpponentPlayer().showAllCardsTogether(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            getGameManager().messageUserInStateLine("Sajnos most az ellenfeled nyert két ásszal.");
                            onPlayerWon(getOpponentPlayer());
                        }
                    });
                }
                else {
                    // Without two aces on either side, the manager decides whose turn comes first.
                    gameManager.onSecondRoundDealt();
                }
            }
        });
    }

    private void dealARound(final AnimatorListenerAdapter nextEvent) {
        // The non-dealer always receives the first card of a round, and the dealer the second.
        if (dealerPlayer == userPlayer) {
            dealRoundForPlayers(opponentPlayer, userPlayer, nextEvent);
        }
        else {
            dealRoundForPlayers(userPlayer, opponentPlayer, nextEvent);
        }
    }

    /**
     * The second card is dealt only when the first card's animation ends. nextEvent is attached to
     * the second card, so the follow-up runs after both cards have landed.
     */
    private void dealRoundForPlayers(final Online21Player player, final Online21Player secondPlayer, final AnimatorListenerAdapter nextEvent) {
        player.dealCard(getNextCard(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                secondPlayer.dealCard(getNextCard(), nextEvent);
            }
        });
    }

    public void onUsersTurn() {
        gameManager.messageUserInStateLine("Te következel!");

        userPlayer.showAllCardsTogether(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                gameManager.onUsersTurn();
            }
        });
    }

    /**
     * The dealer changes before the manager hears the result, so the pack has already started
     * moving when the result is shown.
     */
    public void onPlayerWon(Online21Player winner) {
        changeDealerTo(winner);

        gameManager.onResult(winner);
    }

    public void onEqual() {
        // A draw leaves the dealer unchanged.
        gameManager.onResult(null);
    }

    /**
     * The non-dealer plays first. If the user is the dealer, the user's turn starts now; otherwise
     * this side waits for the opponent.
     */
    public void onFirstPlayerFinished() {
        if (userPlayer == dealerPlayer) {
            onUsersTurn();
        }
        else {
            gameManager.messageUserInStateLine(gameManager.getOpponentName() + " következik");
            gameManager.waitForOpponent(gameManager.getOpponentName() + " van soron...");
        }
    }

    /**
     * An overflowing user loses at once; only the user's own sum is revealed.
     */
    public void onUserOverflow() {
        gameManager.showUsersPoints();
        onPlayerWon(opponentPlayer);
    }

    public void onOpponentOverflow() {
        gameManager.showOpponentsPoints();

        // The win is reported only after the opponent's cards are shown. The middle message below
        // appears straight away, while that animation is still running.
        opponentPlayer.showAllCardsTogether(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onPlayerWon(userPlayer);
            }
        });

        gameManager.messageUserOnCardView(gameManager.getOpponentName() + " befuccsolt!", OnlineGameGraphicsManager.MiddleMessageType.BAD);
    }

    public void onBothPlayersStopped() {
        opponentPlayer.showAllCardsTogether(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getGameManager().showOpponentsPoints();

                checkPlayerPoints();
            }
        });
    }

    /**
     * The higher card sum wins and equal sums draw. For example, user 19 against opponent 17 gives
     * the user the round.
     */
    private void checkPlayerPoints() {
        if (userPlayer.getCardsValueSum() > opponentPlayer.getCardsValueSum()) {
            gameManager.messageUserInStateLine("Nyertél: a lapjaid többet érnek, mint az ellenfél lapjai!");
            onPlayerWon(userPlayer);
        }
        else if (userPlayer.getCardsValueSum() < opponentPlayer.getCardsValueSum()) {
            gameManager.messageUserOnCardView(gameManager.getOpponentName() + " lapjai több pontot érnek", OnlineGameGraphicsManager.MiddleMessageType.BAD);
            onPlayerWon(opponentPlayer);
        }
        else {
            onEqual();
        }
    }

    public void onUserGaveUp() {

    }

    public void onOpponentGaveUp() {

    }

    public void changeDealerTo(Online21Player player) {
        // The pack moves only on a real change, so a dealer who keeps winning does not trigger a
        // move animation.
        if (dealerPlayer != player) {
            this.dealerPlayer = player;
            cardPack.movePackOnTable(this);
        }
    }

    public void reloadCardPack() {
        cardPack.reset();
        cardPack.showPackOnTable(gameManager.getMainLayout(), this);
    }

    public OnlineCard getNextCard() {
        // An empty pack is reset and redrawn before popping, so dealing continues across pack
        // exhaustion.
        if (cardPack.getPackSize() == 0) {
            reloadCardPack();
        }

        return cardPack.popNextCard();
    }

    public OnlineCardPack getCardPack() {
        return cardPack;
    }

    public Online21Player getDealerPlayer() {
        return dealerPlayer;
    }

    public void setDealerPlayer(Online21Player dealerPlayer) {
        this.dealerPlayer = dealerPlayer;
    }

    public Online21Player getUserPlayer() {
        return userPlayer;
    }

    public Online21Player getOpponentPlayer() {
        return opponentPlayer;
    }

    public OnlineGameManager getGameManager() {
        return gameManager;
    }

    public boolean isMainInstance() {
        return mainInstance;
    }
}
