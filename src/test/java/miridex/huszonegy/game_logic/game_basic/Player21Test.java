/*
 * Tests Player21's rules with cards built on the running activity. Hand states are read from
 * getCardsState. Moves are checked through Table, a Huszonegy whose callbacks only append a tag to
 * a list, so each call shows which path checkValueSum, automaticNextRound or askForBet chose
 * without playing a round. Flags on Table switch the mode, win-at-21, challenge, the dealer and
 * the computer's kindness.
 */
package miridex.huszonegy.game_logic.game_basic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import miridex.huszonegy.GameTableTest;
import miridex.huszonegy.game_logic.CardValueHolder;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM;
import miridex.huszonegy.game_logic.game_basic.Player21.CardsState;
import miridex.huszonegy.game_logic.game_basic.Player21.RandomBehavior;
import miridex.huszonegy.game_logic.game_helpers.CardChooseHelper;

import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.also;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.asz;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.felso;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.ix;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.kiraly;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.vii;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.viii;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.x;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Card values, hand states and the computer's drawing and betting.
 */
@RunWith(RobolectricTestRunner.class)
public class Player21Test extends GameTableTest {

    /** Cards are views sized from the game screen, so they need a MainActivity. */
    @Before
    public void setUp() {
        setUpPrefs();
        startActivity();
    }

    /** A game that records what a player asks of it instead of playing it out. */
    private class Table extends Huszonegy {
        /**
         * Tags in call order: card, oneAsz, next or a RoundEndReason name.
         */
        final List<String> actions = new ArrayList<>();
        Mode mode = Mode.NEGYSZEMELYES;
        boolean kinder, win21, challenge;
        Player21 dealer;

        Table() {
            super(null, false);
            // An empty pack; tests add cards to it to steer what the player sees as its next card.
            setCardPack(new HungarianCardPack(activity, new ArrayList<HungarianCard>()));
        }

        @Override public Mode getMode() { return mode; }
        @Override public void askForCard(Player21 player, boolean showText) { actions.add("card"); }
        @Override public void stop(RoundEndReason reason, Player21 player) { actions.add(reason.name()); }
        @Override public void oneAsz(Player21 player) { actions.add("oneAsz"); }
        @Override public void shallDealNextCard(Player21 player) { actions.add("next"); }
        @Override public boolean canWinWith21() { return win21; }
        @Override public Player21 getUtolsoBankar() { return dealer; }
        @Override public boolean isChallenge() { return challenge; }

        @Override
        public CardChooseHelper getCardChooseHelper() {
            // A new helper on each call, with only its kindness replaced by the kinder flag.
            return new CardChooseHelper(this) {
                @Override
                public boolean shallBeKinderToUserPlayer() {
                    return kinder;
                }
            };
        }

        /** The action the player's last move asked for. */
        String last() {
            return actions.get(actions.size() - 1);
        }
    }

    private HungarianCard card(SZAM rank) {
        return new HungarianCard(activity, HungarianCard.SZIN.makk, rank);
    }

    private Player21 player(SZAM... ranks) {
        // Zero points; cards are added in the given order, which matters for the ace rules.
        Player21 player = new Player21("Gép", activity, 0);
        for (SZAM rank : ranks) {
            player.addCard(card(rank));
        }
        return player;
    }

    @Test
    public void cardValuesAndHandStates() {
        // Values are looked up by ordinal, so the array must follow SZAM's declared order.
        int[] values = {7, 8, 9, 10, 2, 3, 4, 11};
        for (SZAM rank : SZAM.values()) {
            assertEquals(rank.name(), values[rank.ordinal()], CardValueHolder.getCardValue(card(rank)));
        }
        assertEquals(CardsState.ASZOKKAL_NYER, player(asz, asz).getCardsState());
        // An ace and a ten make a two-card 21.
        assertEquals(CardsState.HUSZONEGGYEL_NYER, player(asz, x).getCardsState());
        assertEquals(CardsState.MEHET_TOVABB, player(vii, kiraly, x).getCardsState());
        // 22 ending in an ace earns a new deal; the same 22 in another order is a bust.
        assertEquals(CardsState.ONE_ASZ, player(vii, kiraly, asz).getCardsState());
        assertEquals(CardsState.TUL_SOK, player(asz, vii, kiraly).getCardsState());
        // A pair of aces after another card busts, so only a two-card hand of aces counts as an
        // ace win.
        assertEquals(CardsState.TUL_SOK, player(x, asz, asz).getCardsState());
        assertEquals(CardsState.TUL_SOK, player(x, x, also).getCardsState());
        assertEquals(CardsState.MEHET_TOVABB, player(x, felso).getCardsState());
    }

    @Test
    public void eachHandStateLeadsToItsMove() {
        Table table = new Table();
        // Each hand state maps to one Table call: ace win, oneAsz, bust or next.
        player(asz, asz).checkValueSum(table);
        assertEquals("WON_WITH_ACES_OR_21_POINTS", table.last());
        player(vii, kiraly, asz).checkValueSum(table);
        assertEquals("oneAsz", table.last());
        player(x, x, also).checkValueSum(table);
        assertEquals("TOO_MUCH", table.last());
        player(x, felso).checkValueSum(table);
        assertEquals("next", table.last());

        // A two-card 21 wins at once only with win_at_21 on and never for the dealer.
        player(asz, x).checkValueSum(table);
        // With win21 off, a two-card 21 only continues.
        assertEquals("next", table.last());
        table.win21 = true;
        player(asz, x).checkValueSum(table);
        assertEquals("WON_WITH_ACES_OR_21_POINTS", table.last());
        // Once the same hand belongs to the table's dealer, it continues even with win21 on.
        table.dealer = player(asz, x);
        table.dealer.checkValueSum(table);
        assertEquals("next", table.last());
    }

    @Test
    public void theComputerDrawsBelow16StopsAbove19AndBetweenByKindnessOrBehaviour() {
        Table table = new Table();
        // 20 stops, while 15 draws.
        player(x, x).automaticNextRound(table);
        assertEquals("STOPPED", table.last());
        player(vii, viii).automaticNextRound(table);
        assertEquals("card", table.last());

        // Kind to the user: stop at 16 and 19; at 17 and 18 draw only if the next card busts.
        table.kinder = true;
        // x, felso, felso is 16 and x, ix is 19: both stop.
        player(x, felso, felso).automaticNextRound(table);
        assertEquals("STOPPED", table.last());
        player(x, ix).automaticNextRound(table);
        assertEquals("STOPPED", table.last());
        // The card added last to the pack is the one checked. With a ten next, 17 and 18 would
        // bust, so the computer draws.
        table.getCardPack().getCards().add(card(x));
        player(x, vii).automaticNextRound(table);
        assertEquals("card", table.last());
        player(x, viii).automaticNextRound(table);
        assertEquals("card", table.last());
        // With kiraly added after the ten, 17 + 4 = 21 does not bust, so the computer stops.
        table.getCardPack().getCards().add(card(kiraly));
        player(x, vii).automaticNextRound(table);
        assertEquals("STOPPED", table.last());

        // Otherwise by behaviour, where the average and careful players never draw at 19.
        table.kinder = false;
        for (RandomBehavior behavior : new RandomBehavior[]{RandomBehavior.ATLAGOS, RandomBehavior.OVATOS}) {
            // Twenty tries per behaviour, because the choice is random.
            for (int i = 0; i < 20; i++) {
                Player21 computer = player(x, ix);
                computer.setBehavior(behavior);
                computer.automaticNextRound(table);
                assertEquals("STOPPED", table.last());
            }
        }
    }

    @Test
    public void computerBetsStayWithinTheirLimits() {
        Table table = new Table();
        table.mode = Huszonegy.Mode.EGYSZEMELYES;
        Player21 computer = player(x);
        // The computer is also the dealer here.
        table.dealer = computer;
        // The one-player dealer bets 3 × (5..19) + (0..2), at most 30.
        for (int i = 0; i < 100; i++) {
            computer.askForBet(table);
            assertTrue("bet " + computer.getBet(), computer.getBet() >= 15 && computer.getBet() <= 30);
        }
        table.challenge = true;
        // In a challenge, a dealer holding 8 points bets exactly 8.
        computer.setPoints(8);
        computer.askForBet(table);
        assertEquals(8, computer.getBet());

        // Four players: no one bets more than the dealer; a first card under 8 lowers the bet.
        table = new Table();
        table.dealer = player(x);
        table.dealer.setBet(5);
        computer = player(x);
        computer.askForBet(table);
        // A dealer bet of 5 caps the other player's bet at 5.
        assertEquals(5, computer.getBet());
        table.dealer.setBet(30);
        Player21 lowCard = player(vii);
        // With the cap at 30, a ten as first card keeps the bet within 10..30, while a seven
        // lowers it to 5..21; 200 tries cover the random choice.
        for (int i = 0; i < 200; i++) {
            computer.askForBet(table);
            lowCard.askForBet(table);
            assertTrue("bet " + computer.getBet(), computer.getBet() >= 10 && computer.getBet() <= 30);
            assertTrue("bet " + lowCard.getBet(), lowCard.getBet() >= 5 && lowCard.getBet() <= 21);
        }
    }
}
