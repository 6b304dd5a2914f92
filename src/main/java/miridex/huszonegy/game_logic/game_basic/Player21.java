/*
 * Keeps one card-game player's hand and works out its value by adding up
 * CardValueHolder.getCardValue for each card. getCardsState classifies the hand, and checkValueSum
 * turns that class into exactly one callback on the Huszonegy game. automaticNextRound makes the
 * computer player's draw-or-stop choice from the hand value, a helper flag and a behaviour that
 * initPlayer draws at random. askForBet sets a random bet that depends on behaviour, game mode and
 * the bank role.
 */
package miridex.huszonegy.game_logic.game_basic;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

import miridex.huszonegy.game_logic.CardValueHolder;
import miridex.huszonegy.game_logic.Huszonegy;

public class Player21 extends Player {

    /**
     * Upper bound used by askForBet, and the fixed bet set by giveMaxBet.
     */
    public final static int MAX_BET = 30;
    protected boolean oszto;
    protected RandomBehavior behavior;
    protected boolean wonInLastGame;

    public enum CardsState {
        MEHET_TOVABB, ASZOKKAL_NYER, HUSZONEGGYEL_NYER, ONE_ASZ, TUL_SOK
    }

    ;
    /**
     * Cards are kept in the order they were added, so the last element is the card drawn most
     * recently; getCardsState relies on this for the ONE_ASZ check.
     */
    ArrayList<HungarianCard> actualCards = new ArrayList<>();
    protected int bet = 0;

    public Player21(String name, Context appContext, int avatarId) {
        super(name, appContext, avatarId);
        behavior = RandomBehavior.ATLAGOS;
    }

    public enum RandomBehavior {KOCKAZATVALLALO, ATLAGOS, OVATOS}

    public void initPlayer() {
        // nextInt(3) draws one of the three RandomBehavior constants with equal chance; the bound
        // must be changed if the enum changes.
        behavior = RandomBehavior.values()[new Random().nextInt(3)];
    }

    public boolean wonInLastGame() {
        return wonInLastGame;
    }

    public void setWonInLastGame(boolean wonInLastGame) {
        this.wonInLastGame = wonInLastGame;
    }

    /**
     * A sum below 16 always draws and a sum above 19 always stops. Only 16 to 19 reaches the
     * helper flag or the random behaviour.
     */
    public void automaticNextRound(Huszonegy actualGame) {
        if (getValueSum() < 16) {
            actualGame.askForCard(this, true);
        } else if (getValueSum() > 19) {
            actualGame.stop(Huszonegy.RoundEndReason.STOPPED, this);
        } else {
            if (actualGame.getCardChooseHelper().shallBeKinderToUserPlayer()) {
                chooseKinder(actualGame);
            } else {
                chooseAccordingToBehaviour(actualGame);
            }
        }
    }

    /**
     * Exactly one game callback is made for each state, so each call moves the round on by one
     * step.
     */
    public void checkValueSum(Huszonegy game) {
        switch (getCardsState()) {
            case MEHET_TOVABB:
                game.shallDealNextCard(this);
                break;
            case ASZOKKAL_NYER:
                game.stop(Huszonegy.RoundEndReason.WON_WITH_ACES_OR_21_POINTS, this);
                break;
            case HUSZONEGGYEL_NYER:
                // A two-card 21 only ends the round when the game allows a win with 21 and this
                // player is not getUtolsoBankar; otherwise dealing continues.
                if (!game.canWinWith21() || this == game.getUtolsoBankar())
                    game.shallDealNextCard(this);
                else
                    game.stop(Huszonegy.RoundEndReason.WON_WITH_ACES_OR_21_POINTS, this);
                break;
            case ONE_ASZ:
                game.oneAsz(this);
                break;
            case TUL_SOK:
                game.stop(Huszonegy.RoundEndReason.TOO_MUCH, this);
                break;
        }
    }

    private void chooseAccordingToBehaviour(Huszonegy game) {
        // randomNum is 0 to 9, and a card is drawn only when it exceeds the boundary. For example,
        // ATLAGOS has boundary 5, so 6 to 9 draw, a 4-in-10 chance. At 19 the doubled boundary (10
        // for ATLAGOS, 14 for OVATOS) means these two never draw, while KOCKAZATVALLALO (4) still
        // draws on 5 to 9.
        int randomNum = new Random().nextInt(10);
        int boundaryNum = 0;
        switch (behavior) {
            case KOCKAZATVALLALO:
                boundaryNum = 2;
                break;
            case ATLAGOS:
                boundaryNum = 5;
                break;
            case OVATOS:
                boundaryNum = 7;
                break;
        }

        if (getValueSum() == 19)
            boundaryNum *= 2;

        if (randomNum > boundaryNum)
            game.askForCard(this, true);
        else
            game.stop(Huszonegy.RoundEndReason.STOPPED, this);
    }

    /**
     * At 17 or 18 the method looks at the card at the end of the pack's list and draws only if
     * that card would push the sum past 21. For example, 18 plus a 4 gives 22, so it draws.
     */
    private void chooseKinder(Huszonegy game) {
        if (getValueSum() == 16)
            game.stop(Huszonegy.RoundEndReason.STOPPED, this);
        else if (getValueSum() < 16)
            game.askForCard(this, true);
        else if (getValueSum() > 18)
            game.stop(Huszonegy.RoundEndReason.STOPPED, this);
        else {
            int size = game.getCardPack().getPackSize();
            // If the pack is empty there is no card to look at, so get(size - 1) would fail; the
            // random behaviour decides instead.
            if (size == 0) {
                chooseAccordingToBehaviour(game);
                return;
            }
            int nextCardValue = CardValueHolder.getCardValue(game.getCardPack().getCards().get(size - 1));
            if (getValueSum() + nextCardValue > 21)
                game.askForCard(this, true);
            else
                game.stop(Huszonegy.RoundEndReason.STOPPED, this);
        }
    }

    @Override
    public void addCard(HungarianCard card) {
        actualCards.add(card);
    }

    public CardsState getCardsState() {
        // The two-aces check must come first, because that hand sums to 22 and would otherwise
        // fall through to TUL_SOK.
        if (hasTwoAces())
            return CardsState.ASZOKKAL_NYER;
        if (actualCards.size() > 0 && actualCards.get(actualCards.size() - 1).getSzam() == HungarianCard.SZAM.asz && getValueSum() == 22)
            return CardsState.ONE_ASZ;
        if (actualCards.size() == 2 && getValueSum() == 21)
            return CardsState.HUSZONEGGYEL_NYER;
        if (getValueSum() > 21)
            return CardsState.TUL_SOK;
        return CardsState.MEHET_TOVABB;
    }


    /**
     * Decided only by a two-card sum of 22, not by looking at card ranks.
     */
    public boolean hasTwoAces() {
        return getValueSum() == 22 && (getCardsNumber() == 2);
    }

    /**
     * Recomputed on every call from the current hand; an empty hand gives 0.
     */
    public int getValueSum() {
        int retVal = 0;
        for (HungarianCard card : actualCards) {
            retVal += CardValueHolder.getCardValue(card);
        }
        return retVal;
    }


    public int getBet() {
        return bet;
    }

    public void setBet(int bet) {
        this.bet = bet;
    }

    public boolean isOszto() {
        return oszto;
    }

    public void setOszto(boolean oszto) {
        this.oszto = oszto;
    }

    /**
     * The new player starts with an empty hand, bet 0 and the ATLAGOS behaviour; only name,
     * context and resource id are carried over.
     */
    public static Player21 from(Player player) {
        return new Player21(player.getName(), player.getContext(), player.getResId());
    }

    public void askForBet(Huszonegy game) {
        Random random = new Random();
        // randomNumber ranges from 5 to 19.
        int randomNumber = random.nextInt(15) + 5; // 5-tõl 19-ig --> 15
        int max;

        if (game.getMode() == Huszonegy.Mode.NEGYSZEMELYES) {
            // In NEGYSZEMELYES mode, a player who is not the bank cannot bet more than the bank's
            // current bet.
            if (game.getUtolsoBankar() != this)
                max = game.getUtolsoBankar().getBet();
            else
                max = MAX_BET;
        } else
            max = MAX_BET;

        int szorzo;
        switch (behavior) {
            case KOCKAZATVALLALO:
                szorzo = 3;
                break;
            case ATLAGOS:
                szorzo = 2;
                break;
            default:
                szorzo = 1;
                break;
        }

        if (game.getMode() == Huszonegy.Mode.NEGYSZEMELYES) {
            // Needs at least one card in hand. Rounding szorzo / 1.5 turns 3 into 2, 2 into 1 and
            // 1 into 1.
            if (CardValueHolder.getCardValue(getCardsInHand().get(0)) < 8) {
                szorzo = (int) Math.round(szorzo / 1.5);
            }
        }
        if (game.getUtolsoBankar() == this) {
            // The compound assignment truncates back to int: 3 becomes 4, 2 becomes 3 and 1 stays
            // 1.
            szorzo *= 1.5;
        }
        // Example: a bank with szorzo 3, randomNumber 10 and an extra 1 gives 31, which is capped
        // to 30.
        int countedBet = Math.min(max, szorzo * randomNumber + random.nextInt(3));

        // In challenge games the bet never exceeds the player's current points.
        if (game.isChallenge() && countedBet > getPoints()) {
            setBet(getPoints());
        } else
            setBet(countedBet);
    }

    public void giveMaxBet() {
        setBet(MAX_BET);
    }

    public RandomBehavior getBehavior() {
        return behavior;
    }

    public void setBehavior(RandomBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public ArrayList<HungarianCard> getCardsInHand() {
        // Returns the live list, so changes made by callers change the hand itself.
        return actualCards;
    }

    @Override
    public int getCardsNumber() {
        return actualCards.size();
    }
}
