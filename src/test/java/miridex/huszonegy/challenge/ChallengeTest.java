/*
 * Drives challenge mode through the real screen under Robolectric. The flow is: open the panel,
 * start a listed or random challenge, play one deciding round, then answer the win or loss dialog.
 * All helpers share the ActivityController made in setUp. Starting a challenge, "Új játék" and
 * "Újrapróbál" each replace the activity, so the helpers always read activity() again rather than
 * holding an older screen.
 */
package miridex.huszonegy.challenge;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;

import static miridex.huszonegy.GameDriver.*;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
    /**
     * Set in setUp. The helpers rely on controller.get() returning the new MainActivity after each
     * recreation, which recreatedBy waits for.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // The state manager is a singleton and loads the states in an AsyncTask: a fresh one per
        // test, loading at once.
        ReflectionHelpers.setStaticField(ChallengeStateManager.class, "instance", null);
        // Runnable::run makes every AsyncTask run on the calling thread, so the fresh state
        // manager finishes loading inside the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = start();
    }

    private MainActivity activity() {
        return controller.get();
    }

    private ChallengeLayout openPanel() {
        // The panel is only there after the click has been processed, so idle time passes before
        // the lookup; find returns null while no panel is shown.
        find(activity(), ChallengeButton.class).performClick();
        idle(800);
        return find(activity(), ChallengeLayout.class);
    }

    /** Runs the action, which recreates the screen, and returns the new screen once its game is up. */
    private MainActivity recreatedBy(Runnable action) {
        // The old instance is kept so the wait can tell by identity when the controller holds a
        // different activity.
        final MainActivity old = activity();
        action.run();
        idleUntil(() -> activity() != old);
        // Extra idle time lets the new screen's game finish setting up before callers read it.
        idle(1000);
        return activity();
    }

    /** Taps a challenge in the open panel: "please wait", then the challenge's game on a new screen. */
    private void startChallenge(View challenge) {
        // Clears dialogs recorded by earlier steps, so the check below sees only those shown while
        // this challenge starts.
        ShadowDialog.reset();
        assertTrue(game(recreatedBy(challenge::performClick)).isChallenge());
        // The wait dialog must have been shown and must already be closed once the new game is up.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog
                && "Kérlek, várj...".contentEquals(shadowOf((ProgressDialog) dialog).getMessage()) && !dialog.isShowing()));
    }

    /** Plays a round in which the user holds 21 against 20 or 20 against 21, losing all points. */
    private void playLastRound(boolean userWins) {
        HuszonegyTwoPlayers game = game(activity());
        // Cutting the loser's points to the user's bet means this one bet empties them. In the
        // winning case the dealer is emptied and the challenge is completed; in the losing case
        // the user runs out of points.
        if (userWins) {
            playUntilUsersTurn(activity(), asz, x, x, x);
            game.getComputerPlayer().setPoints(game.getUserPlayer().getBet());
        } else {
            playUntilUsersTurn(activity(), x, asz, x, x);
            game.getUserPlayer().setPoints(game.getUserPlayer().getBet());
        }
        // The user stands on the dealt hand; the wait ends when the win text or the out-of-points
        // text appears.
        click(activity(), "Megállok");
        idleUntil(() -> text(activity(), userWins ? "Teljesítetted a kihívást!" : "Elfogytak a pontjaid") != null);
    }

    @Test
    public void challengeFromThePanelIsWonAndUnlocksFourMore() {
        ChallengeLayout panel = openPanel();
        List<ChallengeView> views = findAll(panel.mainChallengeLayout, ChallengeView.class);
        // The panel lists sixteen challenges, while the random one sits apart in
        // randomChallengeView and shows ??? instead of its points.
        assertEquals(16, views.size());
        assertEquals("???", ((TextView) panel.randomChallengeView.findViewById(R.id.userPointsTvChallenge)).getText());
        for (ChallengeView view : views) {
            // Only challenges 0 to 3 start available at full alpha; every other one is drawn at
            // 0.3.
            assertEquals(view.type.challengeNumber < 4 ? 1f : 0.3f, view.getAlpha(), 0f);
        }
        // Index 4 is still locked, so tapping it shows a toast instead of starting a game.
        views.get(4).performClick();
        assertEquals("Ez a kihívás még nem elérhető", ShadowToast.getTextOfLatestToast());
        // The helper button opens the info dialog; OK closes the dialog and Vissza closes the
        // whole panel.
        activity().findViewById(R.id.challengeHelperButton).performClick();
        idle(400);
        assertTrue(panel.infoDialog.isActive());
        click(activity(), "OK");
        click(activity(), "Vissza");
        idleUntil(() -> find(activity(), ChallengeLayout.class) == null);

        // Index 3 is the fourth challenge, which starts the user at 125 points against the
        // dealer's 80.
        startChallenge(findAll(openPanel().mainChallengeLayout, ChallengeView.class).get(3));
        HuszonegyTwoPlayers game = game(activity());
        assertEquals(125, game.getUserPlayer().getPoints());
        assertEquals(80, game.getComputerPlayer().getPoints());
        ChallengeManager manager = find(activity(), ChallengeButton.class).manager;
        // Tapping the view that shows the running challenge repeats its terms in a toast.
        manager.shownChallengeView.performClick();
        assertEquals("A választott kihívás: 125 ponttal indulsz, az osztó 80 ponttal", ShadowToast.getTextOfLatestToast());

        // Finishing the 4th challenge unlocks the next four, told on the current screen.
        playLastRound(true);
        assertNotNull(text(activity(), "4 új kihívás feloldva!"));
        // "Új kihívás" opens the panel on the current screen without a back button. The challenge
        // just won shows its checkmark, index 7 is now available and index 8 stays locked, so 4 to
        // 7 were unlocked.
        click(activity(), "Új kihívás");
        idle(1000);
        panel = find(activity(), ChallengeLayout.class);
        assertEquals(View.GONE, panel.backButton.getVisibility());
        views = findAll(panel.mainChallengeLayout, ChallengeView.class);
        assertEquals(View.VISIBLE, views.get(3).findViewById(R.id.challengeCheckmark).getVisibility());
        assertEquals(1f, views.get(7).getAlpha(), 0f);
        assertEquals(0.3f, views.get(8).getAlpha(), 0f);

        // Back closes the panel; opened again it has its back button.
        activity().onBackPressed();
        idleUntil(() -> find(activity(), ChallengeLayout.class) == null);
        // Opened from the challenge button rather than from the win dialog, the panel shows its
        // back button.
        panel = openPanel();
        assertEquals(View.VISIBLE, panel.backButton.getVisibility());

        // The 5th challenge is won too (nothing more unlocked); "Új játék" leaves challenges.
        startChallenge(findAll(panel.mainChallengeLayout, ChallengeView.class).get(4));
        playLastRound(true);
        // Index 4 was among those just unlocked, so winning it unlocks nothing and the unlock text
        // is absent.
        assertNull(text(activity(), "4 új kihívás feloldva!"));
        // "Új játék" recreates the screen with an ordinary game whose start button is visible.
        assertFalse(game(recreatedBy(() -> click(activity(), "Új játék"))).isChallenge());
        assertEquals(View.VISIBLE, activity().findViewById(R.id.startButton).getVisibility());
    }

    @Test
    public void randomChallengeIsLostRetriedAndLeft() {
        // The random challenge view is tapped inside the panel, so the panel is opened first.
        openPanel();
        startChallenge(activity().findViewById(R.id.random_challenge));
        // A random challenge carries challenge number -1, and its toast names it instead of
        // quoting points.
        assertEquals(-1, game(activity()).getChallengeType().challengeNumber);
        find(activity(), ChallengeButton.class).manager.shownChallengeView.performClick();
        assertEquals("A választott kihívás: véletlen kihívás", ShadowToast.getTextOfLatestToast());

        playLastRound(false);
        // After the loss, "Újrapróbál" recreates the screen with another random challenge, still
        // numbered -1.
        HuszonegyTwoPlayers game = game(recreatedBy(() -> click(activity(), "Újrapróbál")));
        assertTrue(game.isChallenge());
        assertEquals(-1, game.getChallengeType().challengeNumber);

        playLastRound(false);
        // A second loss followed by "Új játék" leaves challenge mode.
        assertFalse(game(recreatedBy(() -> click(activity(), "Új játék"))).isChallenge());
    }
}
