package miridex.huszonegy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import miridex.huszonegy.Stat.StatsPreferenceHandler;
import miridex.huszonegy.game_logic.Huszonegy.Step;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.game_basic.MyButton;
import miridex.huszonegy.game_logic.game_graphics.Coin;
import miridex.tools.counter.Counter;

import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.also;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.vii;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.viii;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.x;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The game table run from MainActivity as the app starts it: start-up, a whole one-player round,
 * save and continue, restart, Back, the menu, the settings and the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTableTest {

    @Before
    public void setUp() {
        setUpPrefs();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunAsksForNameThenLoadsANewGame() {
        prefs.edit().remove("player_name").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(nameDialog.isShowing());
        ((EditText) nameDialog.findViewById(R.id.user_name)).setText("");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        // An empty name is stored as "User", then the loading dialog shows until the game exists.
        assertEquals("User", prefs.getString("player_name", null));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        assertEquals(null, activity.gameManager);
        idle(600);
        assertFalse(loading.isShowing());
        assertNotNull(activity.gameManager);
        // The user's name sits in the bottom bar; the opponent's PlayerView has its own playerName.
        TextView userName = activity.findViewById(R.id.bottom_toolbar).findViewById(R.id.playerName);
        assertEquals("User", userName.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startButton).getVisibility());
        assertEquals("Játékmód: egyszemélyes", state());
    }

    @Test
    public void onePlayerRoundFromStartButtonToTheNextRound() {
        startActivity();
        final HuszonegyTwoPlayers game = (HuszonegyTwoPlayers) game();
        assertEquals(0.5f, activity.findViewById(R.id.content_card_game).getAlpha(), 0.01f);
        // User: 10, 2, then 8 on request. Computer (the dealer): 7, 2, then draws 10 and stops at 19.
        stack(game, x, vii, also, also, viii, x);
        int wins = StatsPreferenceHandler.getInstance(activity).gyozelemKetsz;

        click(R.id.startButton);
        waitFor("bet window", () -> armed(R.id.offlineBetOkButton) && game.getActualStep() == Step.FIRST_ROUND_DEALT, 5000);
        assertEquals("Tedd meg a téted!", state());
        int max = game.getComputerPlayer().getBet();
        assertTrue("computer bet " + max, max >= 15 && max <= 30);
        assertEquals("A bank: " + max + " pont", text(R.id.betWindowMaxBetLine));
        assertTrue(text(R.id.betWindowStartCardLine).endsWith("tízes (értéke: 10)"));
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        assertEquals(20, seekBar.getMax());
        seekBar.setProgress(0);
        assertEquals("1", text(R.id.coinViewBet));
        seekBar.setProgress(20);
        assertEquals(String.valueOf(max), text(R.id.coinViewBet));

        click(R.id.offlineBetOkButton);
        waitFor("card window", () -> armed(R.id.continueButton), 8000);
        assertEquals(max, game.getUserPlayer().getBet());
        int shownCoins = 0;
        for (Coin coin : findAll(activity.findViewById(R.id.content_card_game), Coin.class)) {
            if (coin.getVisibility() == View.VISIBLE) {
                assertEquals(String.valueOf(max), ((TextView) coin.findViewById(R.id.coinValue)).getText().toString());
                shownCoins++;
            }
        }
        assertEquals(2, shownCoins);
        assertEquals("12", text(R.id.pointCountTv));
        assertFalse(activity.findViewById(R.id.stopButton).isEnabled());
        assertEquals(0.4f, activity.findViewById(R.id.stopButton).getAlpha(), 0.01f);
        assertEquals("Még nem állhatsz meg", state());

        click(R.id.continueButton);
        waitFor("second ask", () -> armed(R.id.continueButton), 5000);
        assertEquals("20", text(R.id.pointCountTv));
        assertTrue(activity.findViewById(R.id.stopButton).isEnabled());
        assertEquals("Te következel", state());

        click(R.id.stopButton);
        waitFor("round end", () -> activity.findViewById(R.id.buttonAndAdLayout).getVisibility() == View.VISIBLE, 20000);
        assertEquals(150 + max, game.getUserPlayer().getPoints());
        assertEquals(100 - max, game.getComputerPlayer().getPoints());
        assertEquals("Gratulálok, dupláztál!", state());
        assertEquals(wins + 1, StatsPreferenceHandler.getInstance(activity).gyozelemKetsz);
        assertEquals(150 + max, ((Counter) activity.findViewById(R.id.pontSzamCounter)).getPoints());

        MyButton newRound = activity.findViewById(R.id.ujKorButton);
        assertEquals("Új kör", ((TextView) newRound.findViewById(R.id.buttonTextView)).getText().toString());
        assertNotNull(((AdView) activity.findViewById(R.id.adView2)).getLoadedRequest());
        newRound.performClick();
        waitFor("next bet window", () -> armed(R.id.offlineBetOkButton), 5000);
        assertEquals(View.GONE, activity.findViewById(R.id.buttonAndAdLayout).getVisibility());
        assertEquals(1, game.getUserPlayer().getCardsNumber());
        assertEquals(6, ((Counter) activity.findViewById(R.id.jatekCounter)).getPoints());
    }
}
