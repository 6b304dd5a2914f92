package miridex.huszonegy.gift.behavior;

import android.animation.Animator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.gift.Gift.GiftType;

import static miridex.huszonegy.GameDriver.game;
import static miridex.huszonegy.GameDriver.start;
import static miridex.huszonegy.gift.Gift.GiftType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * What a settled round moves from the dealer to the user with each gift in use, for a bet of 7.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPayoutTest {
    private static final WaitingEvent NOTHING = new WaitingEvent() {
        @Override
        public void onAnimationEnd(Animator animation) {
        }
    };

    private HuszonegyTwoPlayers game;

    /** Puts the gift in use, settles the round as given and returns the user's gain. */
    private int settle(GiftType gift, String outcome) {
        int before = game.getUserPlayer().getPoints(), dealer = game.getComputerPlayer().getPoints();
        if (gift != null) {
            game.setBehavior(gift);
        }
        switch (outcome) {
            case "won":
                game.userWon("", NOTHING);
                break;
            case "dealer bust":
                game.computerLost();
                break;
            case "lost":
                game.userLost(false, NOTHING, false);
                break;
        }
        int gain = game.getUserPlayer().getPoints() - before;
        assertEquals(-gain, game.getComputerPlayer().getPoints() - dealer);
        // A gift lasts one round.
        assertNull(game.getActualGiftType());
        return gain;
    }

    @Test
    public void eachGiftChangesThePayoutOfOneRound() {
        game = game(start().get());
        game.getUserPlayer().setBet(7);

        assertEquals(7, settle(null, "won"));
        assertEquals(-7, settle(null, "lost"));
        assertEquals(3, settle(FELEZO, "won"));
        assertEquals(-3, settle(FELEZO, "lost"));
        assertEquals(14, settle(DUPLA_PONT, "dealer bust"));
        assertEquals(-14, settle(DUPLA_PONT, "lost"));
        assertEquals(21, settle(TRIPLA_PONT, "won"));
        assertEquals(-21, settle(TRIPLA_PONT, "lost"));
        assertEquals(7, settle(NEM_VESZITHET, "won"));
        assertEquals(0, settle(NEM_VESZITHET, "lost"));
        // Giving up settles the round at once, losing half the bet.
        assertEquals(-3, settle(MEGALL, "none"));
        // Taken back before the round ends, the gift changes nothing.
        game.setBehavior(TRIPLA_PONT);
        game.setBehavior();
        assertEquals(7, settle(null, "won"));
    }
}
