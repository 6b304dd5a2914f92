/*
 * Calls ChallengeManager.madeChallenge on the manager held by MainActivity's ChallengeButton. It
 * checks the challenge states stored in the default SharedPreferences and how many times the
 * waiting event ends. Challenge states are stored as ChallengeState ordinals under keys of the
 * form "<number>_challenge". The static instance is cleared and AsyncTask work runs inline, so the
 * writes are visible right after each call.
 */
package miridex.huszonegy.challenge;

import android.animation.Animator;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.WaitingEvent;

import static miridex.huszonegy.GameDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ChallengeStateManagerTest {
    /**
     * Counts onAnimationEnd calls, one for each time the game is allowed to go on.
     */
    private int events;

    private final WaitingEvent countEvent = new WaitingEvent() {
        @Override
        public void onAnimationEnd(Animator animation) {
            events++;
        }
    };

    @Test
    public void finishingTheLastOfAGroupUnlocksTheNextFourOnce() {
        ReflectionHelpers.setStaticField(ChallengeStateManager.class, "instance", null);
        // Runnable::run executes AsyncTask work on the calling thread, so preference writes finish
        // inside madeChallenge.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = start().get();
        ChallengeManager manager = find(activity, ChallengeButton.class).manager;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Preferences hold ints, so states are compared by their ordinals.
        int done = ChallengeView.ChallengeState.DONE.ordinal(), available = ChallengeView.ChallengeState.AVAILABLE.ordinal();

        // Challenge 2 is marked DONE and the event fires at once; key 4 stays absent because 2
        // does not end a group.
        manager.madeChallenge(new ChallengeType(2), countEvent);
        assertEquals(1, events);
        assertEquals(done, prefs.getInt("2_challenge", -1));
        assertFalse(prefs.contains("4_challenge"));

        // The unlock message is shown first; the game goes on when it ends.
        manager.madeChallenge(new ChallengeType(3), countEvent);
        assertNotNull(text(activity, "4 új kihívás feloldva!"));
        assertEquals(1, events);
        // Exactly challenges 4 to 7 become AVAILABLE; 8 stays absent, so one group of four is
        // unlocked.
        for (int number = 4; number <= 7; number++) {
            assertEquals(available, prefs.getInt(number + "_challenge", -1));
        }
        assertFalse(prefs.contains("8_challenge"));
        idle(1000);
        assertEquals(2, events);

        // A challenge done before unlocks nothing again; nor does the last one or a random one.
        prefs.edit().remove("4_challenge").commit();
        manager.madeChallenge(new ChallengeType(3), countEvent);
        assertEquals(3, events);
        assertFalse(prefs.contains("4_challenge"));
        // Challenge 15 is marked DONE but creates no key 16.
        manager.madeChallenge(new ChallengeType(15), countEvent);
        assertEquals(done, prefs.getInt("15_challenge", -1));
        assertFalse(prefs.contains("16_challenge"));
        // Snapshot of the key count, to show that a challenge built without a number stores
        // nothing.
        int keys = prefs.getAll().size();
        manager.madeChallenge(new ChallengeType(), countEvent);
        // Five events: challenge 3's repeat, 15 and the numberless challenge each fired once, with
        // no delay.
        assertEquals(5, events);
        assertEquals(keys, prefs.getAll().size());
        assertNull(text(activity, "4 új kihívás feloldva!"));
    }
}
