/*
 * Checks the static challenge tables against ChallengeType: one entry per challenge, which
 * challenges start unlocked, the points each listed challenge shows and how text size follows
 * points. It also checks that the random challenge keeps its points within range and hidden.
 */
package miridex.huszonegy.challenge;

import org.junit.Test;

import static miridex.huszonegy.challenge.ChallengeTypeData.*;
import static org.junit.Assert.*;

public class ChallengeTypeDataTest {

    @Test
    public void tablesGiveEachChallengeItsPointsAndTextSizes() {
        // Each table must be as long as the challenge count, so every challenge number from 0 up
        // to the count has an entry in each.
        assertEquals(ChallengeType.NUMBER_OF_CHALLENGES, USER_POINTS.length);
        assertEquals(ChallengeType.NUMBER_OF_CHALLENGES, COMPUTER_POINTS.length);
        assertEquals(ChallengeType.NUMBER_OF_CHALLENGES, INITIAL_STATES.length);
        for (int number = 0; number < ChallengeType.NUMBER_OF_CHALLENGES; number++) {
            // Only the first four start AVAILABLE; the rest start LOCKED until won challenges
            // unlock them.
            assertEquals(number < 4 ? ChallengeView.ChallengeState.AVAILABLE : ChallengeView.ChallengeState.LOCKED,
                    INITIAL_STATES[number]);
        }

        ChallengeType first = new ChallengeType(0), last = new ChallengeType(15);
        assertEquals("200", first.getUserPointsAsString());
        assertEquals("50", first.getComputerPointsAsString());
        assertEquals("10", last.getUserPointsAsString());
        assertEquals("150", last.getComputerPointsAsString());
        // 20 sp at 83 points, one more per 18 points, truncated towards zero.
        assertEquals(26, first.getUserPointsTextSize());
        assertEquals(19, first.getComputerPointsTextSize());
        assertEquals(16, last.getUserPointsTextSize());
        assertEquals(23, last.getComputerPointsTextSize());
    }

    @Test
    public void randomChallengeHidesPointsOf50To149() {
        // 200 draws sample the random range; each one must fall within 50..149 while both strings
        // stay hidden.
        for (int i = 0; i < 200; i++) {
            ChallengeType random = new ChallengeType();
            assertEquals(-1, random.challengeNumber);
            assertTrue(random.userPoints >= 50 && random.userPoints <= 149);
            assertTrue(random.computerPoints >= 50 && random.computerPoints <= 149);
            assertEquals("???", random.getUserPointsAsString());
            assertEquals("???", random.getComputerPointsAsString());
            // The computer text size is a fixed 22 for every draw, whatever the hidden points are.
            assertEquals(22, random.getComputerPointsTextSize());
        }
    }
}
