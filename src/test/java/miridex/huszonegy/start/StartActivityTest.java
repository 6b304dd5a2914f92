/*
 * Walks through the start screen's buttons. The new-app dialog shows on start, its store button
 * starts a market view intent, and its already-downloaded button hides it. The online and ad-free
 * buttons show the dialog again, and Back hides an open dialog instead of leaving. The single-game
 * button starts the main screen, and Back with no dialog open finishes the screen.
 */
package miridex.huszonegy.start;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Runs the main-looper tasks due within one second, so posted clicks and visibility changes
     * take effect before each assertion.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void buttonsAndNewAppDialogWork() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        idle();
        View dialogLayout = activity.findViewById(R.id.dialogLayoutMain);
        // The dialog is visible straight after setup, yet the single-game button behind it still
        // counts as shown.
        assertEquals(View.VISIBLE, dialogLayout.getVisibility());
        assertTrue(activity.findViewById(R.id.singleGameButton).isShown());

        // The store button opens the successor app's market page.
        activity.findViewById(R.id.downloadNewAppButton).performClick();
        idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=miridex.huszonegy_magyar", market.getDataString());

        activity.findViewById(R.id.alreadyDownloadedButton).performClick();
        idle();
        assertEquals(View.GONE, dialogLayout.getVisibility());

        // The online and ad-free buttons bring the dialog back; Back hides it first.
        activity.findViewById(R.id.onlineGameButton).performClick();
        idle();
        assertEquals(View.VISIBLE, dialogLayout.getVisibility());
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, dialogLayout.getVisibility());
        activity.findViewById(R.id.adfreeButton).performClick();
        idle();
        assertEquals(View.VISIBLE, dialogLayout.getVisibility());
        // Closes the dialog again, so the final Back below meets no open dialog and finishes the
        // screen.
        activity.onBackPressed();
        idle();

        activity.findViewById(R.id.singleGameButton).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no dialog open Back leaves the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
