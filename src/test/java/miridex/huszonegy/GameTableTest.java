package miridex.huszonegy;

import android.Manifest;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM;
import miridex.huszonegy.game_logic.game_basic.MyButton;

/**
 * Shared set-up for the game table tests: preferences, starting MainActivity, advancing the
 * looper, stacking the pack and finding views.
 */
public abstract class GameTableTest {

    protected SharedPreferences prefs;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * Frames advance only with the looper clock; otherwise the start button's endless pulse keeps
     * idling from ever returning. INTERNET is granted as Android does at install. Gifts are off
     * so no surprise box falls at random.
     */
    protected void setUpPrefs() {
        ShadowChoreographer.setPaused(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().clear().putString("player_name", "Teszt").putBoolean("gifts_allowed", false).commit();
    }

    /** Idles the main looper in 20 ms steps. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Idles until the condition holds, failing after maxMs of looper time. */
    public static void waitFor(String what, BooleanSupplier condition, long maxMs) {
        for (long t = 0; !condition.getAsBoolean(); t += 20) {
            if (t > maxMs) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** True once the view with this id is on screen and armed with a click listener. */
    protected boolean armed(int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown() && v.hasOnClickListeners();
    }

    /** Starts MainActivity and waits out the loading dialog's 500 ms delay. */
    protected MainActivity startActivity() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(700);
        return activity;
    }

    protected Huszonegy game() {
        return activity.gameManager.getGame();
    }

    /**
     * Moves cards of the given ranks from the pack to its top, so they are dealt in the given
     * order. Points over 100 after the fourth game turn off the rigged draws of CardChooseHelper.
     */
    protected void stack(Huszonegy game, SZAM... ranks) {
        game.getUserPlayer().setPoints(150);
        game.setGameCount(5);
        ArrayList<HungarianCard> cards = game.getCardPack().getCards();
        List<HungarianCard> top = new ArrayList<>();
        for (SZAM rank : ranks) {
            for (HungarianCard card : cards) {
                if (card.getSzam() == rank && !top.contains(card)) {
                    top.add(card);
                    break;
                }
            }
        }
        cards.removeAll(top);
        for (int i = top.size() - 1; i >= 0; i--) {
            cards.add(top.get(i));
        }
    }

    protected String state() {
        return ((TextView) activity.findViewById(R.id.stateView)).getText().toString();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks the MyButton whose label is text, as the common dialogs build them. */
    protected void clickButton(String text) {
        for (View v : GameDriver.findAll(activity.findViewById(R.id.main_layout), MyButton.class)) {
            TextView label = v.findViewById(R.id.buttonTextView);
            if (label.getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("No button " + text);
    }
}
