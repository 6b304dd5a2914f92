/*
 * Decides, with random draws, whether the game should favour the human player and then picks which
 * of several offered cards to hand out. The two shallBe methods only ever return true in
 * single-player mode. Their odds depend on challenge mode, the number of games played and the
 * user's score. The choose methods rely on a shared overflow test: a card overflows when the
 * player's current total plus the card's value from CardValueHolder exceeds 21. Cards for the user
 * are picked to avoid overflow, and cards for the computer are picked to cause it.
 */
package miridex.huszonegy.game_logic.game_helpers;

import java.util.ArrayList;
import java.util.Random;

import miridex.huszonegy.game_logic.CardValueHolder;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.Player21;

/**
 * aims to handles cases when
 * -the user or computer has to decide, if they say "kinder" or not
 * - the player has to choose a card from 3 possible ones
 */

public class CardChooseHelper {
    Huszonegy game;
    Random random;


    public CardChooseHelper(Huszonegy game) {
        this.game = game;
        random = new Random();
    }


    /**
     * Returns false outside single-player mode. In challenge mode it is a coin flip while the game
     * count is below 4 and false after that. Otherwise a draw from 0 to 99 is compared against a
     * percentage chosen by the first matching branch.
     */
    public boolean shallBeKinderToUserPlayer() {
        boolean shall = false;
        if(game.getMode() == Huszonegy.Mode.EGYSZEMELYES){
            if (game.isChallenge()) {
                if (game.getGameCount() < 4) {
                    shall = new Random().nextBoolean();
                }
            }
            else {
                int userPlayerPoints = game.getUserPlayer().getPoints();
                int gameCount = game.getGameCount();

                int i = random.nextInt(100);
                int chanceOfKinder = 5;
                // Branch order matters, because the early-game check wins over any score. Example:
                // with game count 6 and a score of 60 the chance is 10, so only draws 0 to 9 give
                // true. Scores from 75 to 100 match no branch and keep the default 5.
                if (gameCount < 4) {
                    chanceOfKinder = 40;
                } else if (userPlayerPoints < 0) {
                    chanceOfKinder = 90;
                } else if (userPlayerPoints < 50) {
                    chanceOfKinder = 50;
                } else if (userPlayerPoints < 75) {
                    chanceOfKinder = 10;
                } else if (userPlayerPoints > 100) {
                    chanceOfKinder = 0;
                }

                if (i < chanceOfKinder) {
                    shall = true;
                }
            }
        }
        return shall;
    }

    public boolean shallBeMuchKinderToUserPlayer() {
        boolean shall = false;
        if(game.getMode() == Huszonegy.Mode.EGYSZEMELYES){
            if (game.isChallenge()) {
                if (game.getGameCount() < 4) {
                    // Two values out of ten give a 20% chance.
                    int i = new Random().nextInt(10);
                    if (i < 2) {
                        shall = true;
                    }
                }
            }
            else {
                int userPlayerPoints = game.getUserPlayer().getPoints();
                int gameCount = game.getGameCount();

                int i = new Random().nextInt(100);
                int chanceOfMuchKinder = 2;
                // Same scheme with other odds. Below -50 the result is certain, because every draw
                // is under 100. Scores from 75 to 99 keep the default 2, and above 99 it never
                // happens.
                if (gameCount < 4) {
                    chanceOfMuchKinder = 15;
                } else if (userPlayerPoints < -50) {
                    chanceOfMuchKinder = 100;
                } else if (userPlayerPoints < 0) {
                    chanceOfMuchKinder = 50;
                } else if (userPlayerPoints < 50) {
                    chanceOfMuchKinder = 10;
                } else if (userPlayerPoints < 75) {
                    chanceOfMuchKinder = 5;
                } else if (userPlayerPoints > 99) {
                    chanceOfMuchKinder = 0;
                }

                if (i < chanceOfMuchKinder) {
                    shall = true;
                }
            }
        }
        return shall;
    }

    /**
     * Returns the first card that does not push the user past 21. If every card overflows it falls
     * back to the first card; an empty array throws.
     */
    public HungarianCard chooseCardKinder(HungarianCard[] cards) {
        for (HungarianCard card : cards) {
            if (!isOverflowWith(game.getUserPlayer(), card)) {
                return card;
            }

        }
        return cards[0];
    }

    /**
     * Among cards that do not overflow the user, picks the one giving the highest total, with the
     * earliest winning ties. Example: a total of 12 with cards worth 3, 7 and 10 gives 15, 19 and
     * 22. The 22 overflows, so the 7 is chosen.
     */
    public HungarianCard chooseCardMuchKinder(HungarianCard[] cards) {
        ArrayList<HungarianCard> allowedCardsAL = new ArrayList<>();
        for (HungarianCard card : cards) {
            if (!isOverflowWith(game.getUserPlayer(), card)) {
                allowedCardsAL.add(card);
            }
        }
        HungarianCard allowed;
        if (allowedCardsAL.size() == 0) {
            allowed = cards[0];
        } else if (allowedCardsAL.size() == 1) {
            allowed = allowedCardsAL.get(0);
        } else {
            allowed = allowedCardsAL.get(0);
            int allowedPoints = getValueSumWith(game.getUserPlayer(), allowed);
            for (int i = 1; i < allowedCardsAL.size(); i++) {
                HungarianCard card = allowedCardsAL.get(i);
                int points = getValueSumWith(game.getUserPlayer(), card);
                if (points > allowedPoints) {
                    allowedPoints = points;
                    allowed = card;
                }
            }
        }
        return allowed;
    }

    /**
     * Works the other way round: returns the first card that would push the computer player past
     * 21, else the first card. The cast requires the game to be a HuszonegyTwoPlayers.
     */
    public HungarianCard chooseComputerCardKinder(HungarianCard[] cards){
        for (HungarianCard card : cards) {
            if (isOverflowWith(((HuszonegyTwoPlayers)game).getComputerPlayer(), card)) {
                return card;
            }
        }
        return cards[0];
    }

    public HungarianCard chooseComputerCardMuchKinder(HungarianCard[] cards){
        for (HungarianCard card : cards) {
            if (isOverflowWith(((HuszonegyTwoPlayers)game).getComputerPlayer(), card)) {
                return card;
            }
        }
        // Every candidate sum here shares the same base total, so the loop in effect picks the
        // card with the highest value, earliest on ties.
        HungarianCard allowed = cards[0];
        int allowedPoints = getValueSumWith(game.getUserPlayer(), allowed);
        for (int i = 1; i < cards.length; i++) {
            HungarianCard card = cards[i];
            int points = getValueSumWith(game.getUserPlayer(), card);
            if (points > allowedPoints) {
                allowedPoints = points;
                allowed = card;
            }
        }
        return allowed;
    }

    private boolean isOverflowWith(Player21 player, HungarianCard hungarianCard) {
        // A current total of exactly 11 never counts as overflowing. Example: a total of 15 plus a
        // card worth 8 gives 23, which overflows, but a total of 11 plus the same card does not.
        return getValueSumWith(player, hungarianCard) > 21 && player.getValueSum() != 11;
    }

    private int getValueSumWith(Player21 player, HungarianCard hungarianCard) {
        return player.getValueSum() + CardValueHolder.getCardValue(hungarianCard);
    }
}
