/*
 * Plays single rounds of the one-player game with hands forced onto both players, and measures how
 * the user's points move. It then checks the limit the bet window puts on the user's bet in a
 * challenge. Each payout waits for the statistics' round count to rise by one, which is taken as
 * the sign that a round has been settled.
 */
package miridex.huszonegy.game_logic;

import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import miridex.huszonegy.GameTableTest;
import miridex.huszonegy.R;
import miridex.huszonegy.Stat.StatsPreferenceHandler;
import miridex.huszonegy.challenge.ChallengeType;
import miridex.huszonegy.game_logic.Huszonegy.RoundEndReason;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM;
import miridex.huszonegy.game_logic.game_basic.Player21;

import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.asz;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.felso;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.ix;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.kiraly;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.viii;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.x;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Payouts of the one-player game (without gifts) and the limits of the user's bet.
 */
@RunWith(RobolectricTestRunner.class)
public class HuszonegyTwoPlayersTest extends GameTableTest {

    /**
     * The activity's running one-player game, read after startActivity.
     */
    private HuszonegyTwoPlayers game;

    @Before
    public void setUp() {
        setUpPrefs();
        // Set before startActivity, so the game starts with win_at_21 on; commit writes it at
        // once.
        prefs.edit().putString("win_at_21", "1").commit();
        startActivity();
        game = (HuszonegyTwoPlayers) game();
    }

    /** Gives the player these cards; the computer's are laid face down at its seat, as in play. */
    private void hand(Player21 player, SZAM... ranks) {
        // The old hand is cleared first, so the hand holds exactly the given ranks.
        player.getCardsInHand().clear();
        for (SZAM rank : ranks) {
            HungarianCard card = new HungarianCard(activity, HungarianCard.SZIN.piros, rank);
            player.addCard(card);
            // Only the computer's cards are flipped and dealt through the game manager, which lays
            // them at its seat.
            if (player == game.getComputerPlayer()) {
                card.flip();
                game.getGameManager().dealCard(card, player, null);
            }
        }
        // Idle time lets the dealing finish before the round is acted on.
        idle(600);
    }

    /**
     * Total recorded rounds; it rises by one for each settled round whatever its outcome, which
     * payout uses to know the round is over.
     */
    private static int rounds() {
        StatsPreferenceHandler stats = StatsPreferenceHandler.getInstance(null);
        return stats.getOsszGyozelem() + stats.getOsszDontetlen() + stats.getOsszVereseg();
    }

    /**
     * Deals the two hands with a bet of 10, runs the action, waits until the round is recorded in
     * the statistics and returns the change of the user's points.
     */
    private int payout(SZAM[] user, SZAM[] computer, Runnable action) {
        hand(game.getUserPlayer(), user);
        hand(game.getComputerPlayer(), computer);
        // Both bets are 10, so a settled round moves exactly 10 points or none.
        game.getUserPlayer().setBet(10);
        game.getComputerPlayer().setBet(10);
        int points = game.getUserPlayer().getPoints();
        int computerPoints = game.getComputerPlayer().getPoints();
        final int recorded = rounds();
        action.run();
        // Waits up to 10 seconds for the round to be counted, then idles again so the points
        // settle before they are read.
        waitFor("round recorded", () -> rounds() == recorded + 1, 10000);
        idle(1500);
        int change = game.getUserPlayer().getPoints() - points;
        // Points move only between the two players: the computer loses what the user gains.
        assertEquals(-change, game.getComputerPlayer().getPoints() - computerPoints);
        return change;
    }

    @Test
    public void theBetMovesByTheComparisonBustsAndInstantWins() {
        // 20 beats 19 for +10, then 18 loses to 19 for −10.
        assertEquals(10, payout(new SZAM[]{x, x}, new SZAM[]{x, ix}, game::comparePoints));
        assertEquals(-10, payout(new SZAM[]{x, viii}, new SZAM[]{x, ix}, game::comparePoints));
        // After a compared round, the game shows the next-round state.
        assertEquals("Következő kör", state());
        // 19 against 19 is a draw and moves nothing.
        assertEquals(0, payout(new SZAM[]{x, ix}, new SZAM[]{x, ix}, game::comparePoints));
        // 30 busts the user; 23 busts the computer.
        assertEquals(-10, payout(new SZAM[]{x, x, x}, new SZAM[]{x, ix},
                () -> game.stop(RoundEndReason.TOO_MUCH, game.getUserPlayer())));
        assertEquals(10, payout(new SZAM[]{x, viii}, new SZAM[]{x, ix, kiraly},
                () -> game.stop(RoundEndReason.TOO_MUCH, game.getComputerPlayer())));
        // Two aces win at once for whoever holds them.
        assertEquals(10, payout(new SZAM[]{asz, asz}, new SZAM[]{x, ix},
                () -> game.getUserPlayer().checkValueSum(game)));
        assertEquals(-10, payout(new SZAM[]{x, viii}, new SZAM[]{asz, asz},
                () -> game.getComputerPlayer().checkValueSum(game)));
        // With win_at_21 on, the user's two-card 21 wins at once.
        assertEquals(10, payout(new SZAM[]{asz, x}, new SZAM[]{x, ix},
                () -> game.getUserPlayer().checkValueSum(game)));
        // The dealer's two-card 21 does not win at once: the dealer plays on and 21 against 21 is
        // a draw.
        game.setActualStep(Huszonegy.Step.COMPUTER_ROUND_BEGAN);
        // The user's ten, eight and felso make 10 + 8 + 3 = 21, against the dealer's ace and ten.
        assertEquals(0, payout(new SZAM[]{x, viii, felso}, new SZAM[]{asz, x},
                () -> game.getComputerPlayer().checkValueSum(game)));
    }

    @Test
    public void theUsersBetIsCappedByTheBankAndInAChallengeByTheUsersPoints() {
        // Challenge 0, with the user down to 8 points.
        game.setChallenge(true);
        game.setChallengeType(new ChallengeType(0));
        game.getUserPlayer().setPoints(8);
        click(R.id.startButton);
        waitFor("bet window", () -> armed(R.id.offlineBetOkButton), 5000);
        // The dealer bets more than 8, so the 8 shown as the maximum comes from the user's points,
        // not from the dealer's bet.
        assertTrue(game.getComputerPlayer().getBet() > 8);
        assertEquals("8", ((TextView) activity.findViewById(R.id.maxBetTv)).getText().toString());
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(20);
        click(R.id.offlineBetOkButton);
        waitFor("bet taken", () -> game.getUserPlayer().getBet() > 0, 2000);
        assertEquals(8, game.getUserPlayer().getBet());
        // The user's bet also does not exceed the dealer's.
        assertFalse(game.getUserPlayer().getBet() > game.getComputerPlayer().getBet());
    }
}
