/*
 * Runs the calculator activity under Robolectric and follows one count from start to finish. The
 * count button hides the soft keyboard, moves the pager to the result page and fills the result
 * layout with a total, a diagram header and two round diagrams. The second diagram starts only
 * after a scroll report, a second count rebuilds the layout instead of adding to it, and the back
 * button returns the pager to the data page. The test calls idle after each step so that
 * animations and the pager's page change take effect before the assertions read the views.
 */
package miridex.calculatortools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miridex.calculatortools.Output.Diagram.RoundDiagramView;
import miridex.calculatortools.Output.OutputLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCalculatorActivityTest {

    /**
     * Lets the animations run, then draws the window once: Robolectric draws no frames, and the
     * pager moves to its new page in its draw pass.
     */
    private static void idle(Activity activity) {
        // Ten seconds of looper time is enough for the animations a click starts. The bitmap is
        // the size of the window, so the whole tree is drawn once.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        View window = activity.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Walks the tree depth first and adds the text of each shown TextView to texts, then returns
     * the same list. isShown also checks ancestors, so the text of anything under a hidden parent
     * is left out.
     */
    private static List<String> shownTexts(View view, List<String> texts) {
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    @Test
    public void countShowsResultsAndTwoEqualDiagrams() {
        MyCalculatorActivity activity = Robolectric.buildActivity(MyCalculatorActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.calculator_pager);
        assertEquals(5, ((Spinner) activity.findViewById(R.id.choose_data_item_spinner)).getCount());
        EditText field = (EditText) activity.findViewById(R.id.inputText);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        field.requestFocus();
        imm.showSoftInput(field, 0);
        // The keyboard is shown first so that the check after the count proves the count button
        // hides it.
        assertTrue(shadowOf(imm).isSoftInputVisible());

        activity.findViewById(R.id.countButton).performClick();
        idle(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(CalculatorFragment.RESULT, pager.getCurrentItem());
        OutputLayout result = (OutputLayout) activity.findViewById(R.id.result_layout);
        // The same count of four is checked again after the second count, which shows the layout
        // is rebuilt and not appended to.
        assertEquals(4, result.getChildCount());
        assertTrue(shownTexts(result.getChildAt(0), new ArrayList<String>()).contains("293 888 Ft"));
        assertEquals("[Diagramok]", shownTexts(result.getChildAt(1), new ArrayList<String>()).toString());
        RoundDiagramView first = result.getDiagramViews().get(0);
        RoundDiagramView second = result.getDiagramViews().get(1);
        // The amounts sum to 1025. The labels are listed from the fifth to the first, and the
        // percentages run from the first to the fifth: 200/1025 rounds to 20, 300 to 29, 100 to
        // 10, 250 to 24 and 175 to 17, which sum to 100.
        assertEquals("[Ötödik: 175 Ft, Negyedik tétel: 250 Ft, Harmadik: 100 Ft, Második: 300 Ft, Első: 200 Ft, "
                + "20%, 29%, 10%, 24%, 17%]", shownTexts(first, new ArrayList<String>()).toString());
        // Until the page scrolls, the second diagram has not started.
        assertFalse(second.isReady());

        // The second diagram starts once the page scrolls. Android reports scrolls to the tree
        // observer on its next frame, which Robolectric does not draw, so the report is sent here.
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.resultScrollView);
        scroll.scrollTo(0, result.getHeight());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        idle(activity);
        // After the scroll, the second diagram shows exactly the labels and percentages of the
        // first.
        assertEquals(shownTexts(first, new ArrayList<String>()), shownTexts(second, new ArrayList<String>()));

        activity.findViewById(R.id.countButton).performClick();
        idle(activity);
        assertEquals(4, result.getChildCount());
        assertEquals(2, result.getDiagramViews().size());

        // The result page's back button moves the pager back to the data page.
        activity.findViewById(R.id.resultBackButton).performClick();
        idle(activity);
        assertEquals(CalculatorFragment.DATA, pager.getCurrentItem());
    }
}
