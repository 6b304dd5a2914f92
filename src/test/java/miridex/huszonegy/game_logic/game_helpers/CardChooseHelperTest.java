/*
 * Checks CardChooseHelper on the activity's one-player game. The card pickers get three candidate
 * cards and a set hand. The kindness checks read the user's points, the game count, challenge mode
 * and the game's mode. Hands are replaced before each pick because the pickers judge the
 * candidates by the current hand's total.
 */
package miridex.huszonegy.game_logic.game_helpers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import miridex.huszonegy.GameTableTest;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM;
import miridex.huszonegy.game_logic.game_basic.Player21;

import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.also;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.asz;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.felso;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.ix;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.kiraly;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.vii;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.viii;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.x;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rigged draws of the one-player game: when they apply and which of the top three cards they
 * pick.
 */
@RunWith(RobolectricTestRunner.class)
public class CardChooseHelperTest extends GameTableTest {

    private HuszonegyTwoPlayers game;
    private CardChooseHelper helper;

    @Before
    public void setUp() {
        setUpPrefs();
        startActivity();
        game = (HuszonegyTwoPlayers) game();
        helper = game.getCardChooseHelper();
    }

    /**
     * The suit is fixed, so only the rank can affect a pick; the array lets asserts name the
     * expected card by index.
     */
    private HungarianCard[] cards(SZAM... ranks) {
        HungarianCard[] cards = new HungarianCard[ranks.length];
        for (int i = 0; i < ranks.length; i++) {
            cards[i] = new HungarianCard(activity, HungarianCard.SZIN.tok, ranks[i]);
        }
        return cards;
    }

    private void hand(Player21 player, SZAM... ranks) {
        player.getCardsInHand().clear();
        for (HungarianCard card : cards(ranks)) {
            player.addCard(card);
        }
    }

    @Test
    public void theUserGetsAFittingCardAndTheComputerABustingOne() {
        // x, also, felso totals 15: x and vii would bust and kiraly makes 19, so the kinder pick
        // is the second card. Against x, ix, viii every card busts, and the first one is returned.
        hand(game.getUserPlayer(), x, also, felso);
        HungarianCard[] top = cards(x, kiraly, vii);
        assertEquals(top[1], helper.chooseCardKinder(top));
        top = cards(x, ix, viii);
        assertEquals(top[0], helper.chooseCardKinder(top));
        // Much kinder: the best card that does not bust, else the first.
        hand(game.getUserPlayer(), x, also);
        // x, also is 12: ix gives 21 and x would give 22, so ix is picked.
        top = cards(also, ix, x);
        assertEquals(top[1], helper.chooseCardMuchKinder(top));
        // At 20 all three candidates bust, and the first one is returned.
        hand(game.getUserPlayer(), x, x);
        top = cards(x, ix, viii);
        assertEquals(top[0], helper.chooseCardMuchKinder(top));
        // At 11 nothing counts as a bust, so an ace is a fine card.
        hand(game.getUserPlayer(), vii, kiraly);
        top = cards(asz, also, x);
        assertEquals(top[0], helper.chooseCardKinder(top));

        // The computer is at 15: also gives 17 and x busts, so both pickers take the x at index 1.
        hand(game.getComputerPlayer(), x, felso, also);
        top = cards(also, x, ix);
        assertEquals(top[1], helper.chooseComputerCardKinder(top));
        assertEquals(top[1], helper.chooseComputerCardMuchKinder(top));
        // The computer is at 10 and no candidate busts. The kinder pick returns the first card;
        // the much kinder pick returns viii, whose 18 is the highest total of the three.
        hand(game.getComputerPlayer(), x);
        top = cards(also, viii, felso);
        assertEquals(top[0], helper.chooseComputerCardKinder(top));
        assertEquals(top[1], helper.chooseComputerCardMuchKinder(top));
    }

    @Test
    public void kindnessDependsOnTheUsersPointsGamesAndMode() {
        // With five games played and 150 points, no help is given on any of 50 tries.
        game.setGameCount(5);
        game.getUserPlayer().setPoints(150);
        for (int i = 0; i < 50; i++) {
            assertFalse(helper.shallBeKinderToUserPlayer());
            assertFalse(helper.shallBeMuchKinderToUserPlayer());
        }
        // At −60 points the much kinder help applies on every try.
        game.getUserPlayer().setPoints(-60);
        for (int i = 0; i < 50; i++) {
            assertTrue(helper.shallBeMuchKinderToUserPlayer());
        }
        // After the third game a challenge gets no help at all.
        game.setChallenge(true);
        for (int i = 0; i < 50; i++) {
            assertFalse(helper.shallBeKinderToUserPlayer());
            assertFalse(helper.shallBeMuchKinderToUserPlayer());
        }
        // Four players: never.
        Huszonegy fourPlayers = new Huszonegy(activity);
        fourPlayers.getUserPlayer().setPoints(-60);
        CardChooseHelper fourPlayerHelper = fourPlayers.getCardChooseHelper();
        for (int i = 0; i < 50; i++) {
            assertFalse(fourPlayerHelper.shallBeKinderToUserPlayer());
            assertFalse(fourPlayerHelper.shallBeMuchKinderToUserPlayer());
        }
    }
}
