/*
 * Checks the settings screen end to end. Opening it stores ten default values. Choosing the second
 * game mode in the mode list stores "2", and the main screen then started reads that as the
 * four-player mode and lays out left and right player views. The home button and Back each start
 * the main screen, and the intent from Back is the one used to build it.
 */
package miridex.huszonegy.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.game_logic.Huszonegy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySettingsActivityTest {

    @Test
    public void fourPlayerModeChosenHereIsTheNextGameTable() {
        MySettingsActivity activity = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        assertEquals("Beállítások", activity.getSupportActionBar().getTitle().toString());
        // Showing the screen stores the defaults: the ten keys the game reads, as it reads them.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("sound", false);
        defaults.put("vibe", false);
        defaults.put("mode_list", "1");
        defaults.put("player_name", "User");
        defaults.put("show_cards", false);
        defaults.put("win_at_21", "0");
        defaults.put("user_defined_licit", false);
        defaults.put("gifts_allowed", true);
        defaults.put("speed", "1");
        defaults.put("special_font", true);
        // getAll returns every stored key, so an eleventh key or a value stored with another type
        // (e.g. "1" as a number instead of a string) fails the equality.
        assertEquals(defaults, PreferenceManager.getDefaultSharedPreferences(activity).getAll());

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The row is found by its preference key rather than a fixed index, so reordering the
        // preference screen does not break the test; performItemClick on that row opens the list
        // preference's dialog.
        for (int i = 0; i < list.getCount(); i++) {
            if ("mode_list".equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        // The list dialog is on screen before the choice is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item index 1 is the second choice in the dialog; the assertion below shows that its
        // stored value is "2".
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity).getString("mode_list", null));

        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Back finishes the screen and starts the main screen again; that second intent, not the
        // one from the home button, is used to build the game below.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent next = shadow.getNextStartedActivity();
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(Huszonegy.Mode.NEGYSZEMELYES, CurrentPreferences.getInstance().getGameMode());
        assertNotNull(game.findViewById(R.id.player_left));
        assertNotNull(game.findViewById(R.id.player_right));
    }
}
