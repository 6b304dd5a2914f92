/*
 * Robolectric tests of the statistics screen, once with no stored games and once after four
 * results are recorded through the singleton StatsPreferenceHandler. The handler's static instance
 * is cleared before each test. Each page is compared as one string: shownTexts walks the view tree
 * and lists the text of every visible TextView in order. Clicking the mode switch expands a
 * breakdown by game mode, and a second click collapses it.
 */
package miridex.huszonegy.Stat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.Huszonegy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatActivityTest {

    /** The handler keeps the context of its first caller; each test starts with a new one. */
    @Before
    public void newHandler() {
        // The field name must match the handler's static field exactly, or ReflectionHelpers
        // throws and every test fails in setup.
        ReflectionHelpers.setStaticField(StatsPreferenceHandler.class, "ourInstance", null);
    }

    private static StatActivity openStats() {
        StatActivity activity = Robolectric.buildActivity(StatActivity.class).setup().get();
        // Idling the main looper for ten seconds runs posted and delayed tasks, such as chart
        // animations, so the texts are final before they are read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return activity;
    }

    /**
     * Pre-order depth-first walk: a view's own text is added before its children's. isShown is
     * false when the view or any ancestor is hidden, so hidden branches are still walked but add
     * nothing. The list accumulates across calls, so each call needs a fresh list; the result has
     * the form "[a, b]".
     */
    private static String shownTexts(View view, List<String> texts) {
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts.toString();
    }

    @Test
    public void noGamesYetAndBothWaysBackToTheGame() {
        StatActivity activity = openStats();
        assertEquals("Statisztika", activity.getSupportActionBar().getTitle().toString());
        // With no recorded games the page shows the placeholder line, 0 as the highest score and
        // 100 as the lowest, and no percentage labels.
        assertEquals("[Győzelmek és vereségek, Még nem játszottál., Játékmódok szerint, Szerzett pontok, "
                        + "Legmagasabb pontszám, 0, Legalacsonyabb pontszám, 100, Vissza]",
                shownTexts(activity.findViewById(R.id.content_stat), new ArrayList<String>()));
        // The calculator's result-page button is not part of the statistics list.
        assertNull(activity.findViewById(R.id.resultBackButton));

        ShadowActivity shadow = shadowOf(activity);
        ViewGroup page = (ViewGroup) activity.findViewById(R.id.result_layout);
        // The last child of the result layout serves as the back control.
        page.getChildAt(page.getChildCount() - 1).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameOverRecordsEachModeAndTheScoreExtremes() {
        StatsPreferenceHandler stats = StatsPreferenceHandler.getInstance(RuntimeEnvironment.getApplication());
        // Stored data is loaded before the results are recorded, so they add to what the handler
        // holds.
        stats.loadStoredData();
        // The sign of the first argument decides the outcome (30 is a win, 0 a draw, -50 and -10
        // are losses), giving 1, 1 and 2, or 25%, 25% and 50% of four. The second argument feeds
        // the extremes, 130 and 80.
        stats.gameOver(30, 130, Huszonegy.Mode.EGYSZEMELYES);
        stats.gameOver(-50, 80, Huszonegy.Mode.EGYSZEMELYES);
        stats.gameOver(0, 80, Huszonegy.Mode.NEGYSZEMELYES);
        stats.gameOver(-10, 90, Huszonegy.Mode.NEGYSZEMELYES);

        StatActivity activity = openStats();
        View page = activity.findViewById(R.id.content_stat);
        // The legend lists wins, draws, losses; the labels follow the slices: losses, draws, wins.
        assertEquals("[Győzelmek és vereségek, Győzelmek: 1, Döntetlenek: 1, Vereségek: 2, 50%, 25%, 25%, "
                        + "Játékmódok szerint, Szerzett pontok, "
                        + "Legmagasabb pontszám, 130, Legalacsonyabb pontszám, 80, Vissza]",
                shownTexts(page, new ArrayList<String>()));

        // The click goes to the parent of the switch text, the view that holds the click handler.
        View modeSwitch = (View) activity.findViewById(R.id.statSwitchText).getParent();
        modeSwitch.performClick();
        // Two seconds let the expand animation finish so that the per-mode rows are shown.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // By mode: the dealer mode has the win and the loss (1/0/1, 50%, 0%, 50%), and the
        // four-player mode has the draw and the other loss (0/1/1).
        assertEquals("[Győzelmek és vereségek, Győzelmek: 1, Döntetlenek: 1, Vereségek: 2, 50%, 25%, 25%, "
                        + "Játékmódok szerint, "
                        + "Osztó elleni játék, Győzelmek: 1, Döntetlenek: 0, Vereségek: 1, 50%, 0%, 50%, "
                        + "Négyszemélyes játék, " + activity.getString(R.string.ha_te_vagy_a_bankar)
                        + ", Győzelmek: 0, Döntetlenek: 1, Vereségek: 1, 50%, 50%, 0%, "
                        + "Szerzett pontok, Legmagasabb pontszám, 130, Legalacsonyabb pontszám, 80, Vissza]",
                shownTexts(page, new ArrayList<String>()));
        modeSwitch.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The second child of the switch's parent is the per-mode section; after the second click
        // it is GONE again.
        assertEquals(View.GONE, ((ViewGroup) modeSwitch.getParent()).getChildAt(1).getVisibility());
    }
}
