/*
 * Robolectric test that builds the rules screen and checks its action bar title, that the rule
 * layout sits inside a ScrollView, the heading, the ordered subtitles and the source line. It then
 * checks that both the layout's last child and the home menu item start MainActivity.
 */
package miridex.huszonegy;

import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesActivityTest {

    @Test
    public void rulesPageAndBothWaysBackToTheGame() {
        // setup() takes the activity through create, start and resume, so the views exist before
        // the lookups below.
        RulesActivity activity = Robolectric.buildActivity(RulesActivity.class).setup().get();
        assertEquals("Tudnivalók", activity.getSupportActionBar().getTitle().toString());
        ViewGroup rules = (ViewGroup) activity.findViewById(R.id.rule_layout);
        assertTrue(rules.getParent() instanceof ScrollView);
        assertEquals("Játékszabályok: huszonegy", ((TextView) rules.findViewById(R.id.ruleTitleTv)).getText().toString());
        List<String> subtitles = new ArrayList<>();
        // Only direct children with the subtitleTv id are collected, in layout order, so the
        // joined string also checks their order; a subtitle nested deeper would be missed.
        for (int i = 0; i < rules.getChildCount(); i++) {
            if (rules.getChildAt(i).getId() == R.id.subtitleTv) {
                subtitles.add(((TextView) rules.getChildAt(i)).getText().toString());
            }
        }
        assertEquals("[A lapok pontértéke, A játék menete - négyszemélyes mód, A játék menete - osztó ellen, "
                + "A lapkérés szabályai]", subtitles.toString());
        // The last child is used as the back control and the one before it as the source line, so
        // a view added at the end of the layout breaks both checks.
        int last = rules.getChildCount() - 1;
        assertEquals("Forrás: http://www.kartya-jatek.hu/huszonegy/", ((TextView) rules.getChildAt(last - 1)).getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        rules.getChildAt(last).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the home click
        // sees only the intent from that click.
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
