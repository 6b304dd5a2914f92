package miridex.huszonegy;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;

/**
 * Drives the single-player game screen for the gift and challenge tests: starts MainActivity as
 * the app does, lets time pass, finds views and plays a round with cards put on top of the pack.
 */
public class GameDriver {

    /**
     * Clears the default preferences, stores a player name and the fastest speed, starts
     * MainActivity and waits out the loading dialog. Choreographer frames follow the clock, so
     * the endlessly pulsing start button does not keep the looper busy.
     */
    public static ActivityController<MainActivity> start() {
        ShadowChoreographer.setPaused(true);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear()
                .putString("player_name", "Teszt").putString("speed", "3").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        return controller;
    }

    /**
     * Lets ms of game time pass. When the game calls activity.recreate(), Robolectric builds the
     * new activity and then asks its window for focus before the paused frames have laid it out
     * (NullPointerException in ActivityController.windowFocusChanged); only that last step is
     * skipped, the new activity is up and is laid out on the next frame.
     */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            try {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            } catch (NullPointerException e) {
                if (!"windowFocusChanged".equals(e.getStackTrace()[1].getMethodName())) {
                    throw e;
                }
            }
        }
    }

    public static HuszonegyTwoPlayers game(MainActivity activity) {
        return (HuszonegyTwoPlayers) activity.gameManager.getGame();
    }

    /** Idles until the condition holds, failing after 30 s of game time. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("waited 30 s in vain");
        }
    }

    public static <T extends View> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    public static <T extends View> T find(MainActivity activity, Class<T> type) {
        List<T> found = findAll(activity.getWindow().getDecorView(), type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown text view with this text, or null. */
    public static TextView text(MainActivity activity, String text) {
        for (TextView view : findAll(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Clicks the view that holds the shown text (a MyButton holds its text view) once it listens. */
    public static void click(MainActivity activity, final String text) {
        idleUntil(() -> listening(text(activity, text)) != null);
        listening(text(activity, text)).performClick();
    }

    private static View listening(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /**
     * Starts a round (start button or "Új kör") with the given ranks dealt in turn to the user
     * and the dealer (user, dealer, user, dealer), bets the window's default and waits for the
     * user's card window.
     */
    public static void playUntilUsersTurn(final MainActivity activity, HungarianCard.SZAM... deal) {
        ArrayList<HungarianCard> cards = game(activity).getCardPack().getCards();
        // The top of the pack is its last card, so the last rank is moved there first.
        for (int d = deal.length - 1, moved = 0; d >= 0; d--, moved++) {
            for (int i = cards.size() - 1 - moved; i >= 0; i--) {
                if (cards.get(i).getSzam() == deal[d]) {
                    cards.add(cards.remove(i));
                    break;
                }
            }
        }
        View startButton = activity.findViewById(R.id.startButton);
        if (startButton.getVisibility() == View.VISIBLE) {
            startButton.performClick();
        } else {
            click(activity, "Új kör");
        }
        idleUntil(() -> activity.findViewById(R.id.offlineBetOkButton) != null);
        idle(500);
        activity.findViewById(R.id.offlineBetOkButton).performClick();
        idleUntil(() -> text(activity, "Megállok") != null);
    }
}
