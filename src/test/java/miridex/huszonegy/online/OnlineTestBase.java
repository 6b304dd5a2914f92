package miridex.huszonegy.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import miridex.huszonegy.R;
import miridex.huszonegy.online.online_game_logic.Online21Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives two online screens in one process, as two devices would: the second screen open signs in
 * as another player ("Játékos 2"), and the test plays the Play Games screens' part by returning
 * their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OnlineTestBase {

    /**
     * Seeds of the packs the tests play, the main instance dealing. SEED_LONG_ROUNDS: the other
     * player draws to five low cards, busts after a new deal, then wins a round with one card
     * more. SEED_DEALER_WINS: both can stop at once, and the dealer's hand is the higher.
     */
    static final long SEED_LONG_ROUNDS = 158;
    static final long SEED_DEALER_WINS = 290;

    /** Saved games load and save in AsyncTasks; run their background part at once, in order. */
    @Before
    public void runBackgroundWorkInline() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static OnlineGameActivity open() {
        OnlineGameActivity activity = Robolectric.buildActivity(OnlineGameActivity.class).setup().get();
        idle(3000);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper's tasks one by one until the condition holds, at most 10000 of them. */
    static void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 10000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Taps a view the user can see. */
    static void tap(View view) {
        assertTrue(view.isShown());
        view.performClick();
        idle(1500);
    }

    static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Taps the game screen's ready button (not the ask-for-card window's new-deal button) on both
     * sides, once both have reset for the round: a ready signal sent earlier is lost.
     */
    static void ready(OnlineGameActivity first, OnlineGameActivity second) {
        idle(3000);
        tap(first.findViewById(R.id.onlineGameScreen).findViewById(R.id.onlineNewRoundButton));
        tap(second.findViewById(R.id.onlineGameScreen).findViewById(R.id.onlineNewRoundButton));
        idle(2000);
    }

    /** The intent the screen started for a result, checked by its request code. */
    static Intent started(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** The waiting room, started when the room is created or joined, returns OK. */
    static void waitingRoomOk(OnlineGameActivity activity) {
        shadowOf(activity).receiveResult(started(activity, OnlineGameActivity.RC_WAITING_ROOM), Activity.RESULT_OK, null);
        idle(3000);
    }

    /** Both tap quick match; the first one's game starts first, so the second gets its seed queued. */
    static void quickMatch(OnlineGameActivity first, OnlineGameActivity second) {
        click(first, R.id.onlineQuickGameButton);
        click(second, R.id.onlineQuickGameButton);
        waitingRoomOk(first);
        waitingRoomOk(second);
    }

    /** Both sides take the pack of the given seed, through the message the dealer sends. */
    static void usePack(long seed, OnlineGameActivity... sides) {
        for (OnlineGameActivity side : sides) {
            side.getGameManager().getGame().getCardPack().clearPackFromTable();
            side.getGameManager().onMessageArrived("{\"tag\":\"PACK_RANDOM_SEED\",\"pack\":" + seed + "}");
        }
        idle(1000);
    }

    /** Confirms the bet, after moving the seek bar when a position is given. */
    static void bet(OnlineGameActivity activity, Integer position) {
        if (position != null) {
            ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(position);
        }
        click(activity, R.id.onlineBetOkButton);
    }

    static Online21Player user(OnlineGameActivity activity) {
        return activity.getGameManager().getGame().getUserPlayer();
    }

    static Online21Player opponent(OnlineGameActivity activity) {
        return activity.getGameManager().getGame().getOpponentPlayer();
    }

    /** Clicks the clickable view around the text, e.g. a dialog button. */
    static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(1500);
    }

    /** The shown view with the text, or null. */
    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
