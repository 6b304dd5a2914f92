/*
 * Plays the game table through MainActivity with the helpers of GameTableTest. Each test sets
 * preferences and starts the activity. It then stacks the pack so the deal is known in advance,
 * clicks through the windows and waits with waitFor until the next button is armed. Finally it
 * checks points, state-line texts, coins, counters and what was saved. The prefs, controller and
 * activity fields of the base class are shared by all steps. setUp must run before anything else,
 * because it pauses the choreographer and clears the preferences. Tests that reopen the screen
 * destroy the controller and then call startActivity again, which loads the round that was saved.
 */
package miridex.huszonegy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import miridex.huszonegy.Stat.StatsPreferenceHandler;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.Huszonegy.Mode;
import miridex.huszonegy.game_logic.Huszonegy.Step;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.game_basic.Card;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM;
import miridex.huszonegy.game_logic.game_basic.MyButton;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.game_graphics.Coin;
import miridex.huszonegy.game_logic.game_graphics.GiftGraphicsManager;
import miridex.huszonegy.gift.Gift;
import miridex.huszonegy.gift.Gift.GiftType;
import miridex.huszonegy.dialog.RestartDialog;
import miridex.huszonegy.settings.MySettingsActivity;
import miridex.huszonegy.Stat.StatActivity;
import miridex.tools.Speed;
import miridex.tools.counter.Counter;
import miridex.tools.sound_and_vibe.SoundAndVibeManager.SoundType;

import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.also;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.asz;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.felso;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.ix;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.kiraly;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.vii;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.viii;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.x;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game table run from MainActivity as the app starts it: start-up, a whole round in each mode,
 * the new deal, save and continue, restart and Back, the menu, the settings and the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTableTest {

    /**
     * Runs before each test. It gives each test cleared preferences with the name Teszt, gifts
     * turned off and paused frames.
     */
    @Before
    public void setUp() {
        setUpPrefs();
    }

    /**
     * Reads the text of the view with this id. It throws ClassCastException if that view is not a
     * TextView.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunAsksForNameThenLoadsANewGame() {
        // With no stored name, the activity opens the name dialog as soon as it is set up.
        prefs.edit().remove("player_name").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(nameDialog.isShowing());
        ((EditText) nameDialog.findViewById(R.id.user_name)).setText("");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clicking the positive button with an empty field stores the name User, as the next
        // assertion checks.
        idle(100);

        // An empty name is stored as "User", then the loading dialog shows until the game exists.
        assertEquals("User", prefs.getString("player_name", null));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        // While the loading dialog is open there is no game manager. The 600 ms idle that follows
        // outlasts the dialog's 500 ms delay.
        assertEquals(null, activity.gameManager);
        idle(600);
        assertFalse(loading.isShowing());
        assertNotNull(activity.gameManager);
        // The user's name sits in the bottom bar; the opponent's PlayerView has its own playerName.
        TextView userName = activity.findViewById(R.id.bottom_toolbar).findViewById(R.id.playerName);
        assertEquals("User", userName.getText().toString());
        View startButton = activity.findViewById(R.id.startButton);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        assertEquals("Játékmód: egyszemélyes", state());
        // The start button pulses until it is tapped.
        float largest = 1f;
        // Takes the scale every 100 ms for 3 s. At least one sample above 1.05 shows the pulse is
        // running.
        for (int i = 0; i < 30; i++) {
            idle(100);
            largest = Math.max(largest, startButton.getScaleX());
        }
        assertTrue(largest > 1.05f);
    }

    @Test
    public void onePlayerRoundFromStartButtonToTheNextRound() {
        startActivity();
        final HuszonegyTwoPlayers game = (HuszonegyTwoPlayers) game();
        // Before a round starts, the table is at half opacity.
        assertEquals(0.5f, activity.findViewById(R.id.content_card_game).getAlpha(), 0.01f);
        // User: 10, 2, then 8 on request. Computer (the dealer): 7, 2, then draws 10 and stops at 19.
        stack(game, x, vii, also, also, viii, x);
        int wins = StatsPreferenceHandler.getInstance(activity).gyozelemKetsz;

        click(R.id.startButton);
        // Waiting for the FIRST_ROUND_DEALT step as well as the armed button makes sure both first
        // cards have been dealt before the hands are read.
        waitFor("bet window", () -> armed(R.id.offlineBetOkButton) && game.getActualStep() == Step.FIRST_ROUND_DEALT, 5000);
        assertEquals("Tedd meg a téted!", state());
        HungarianCard computerCard = game.getComputerPlayer().getCardsInHand().get(0);
        assertEquals(Card.SIDE.back, computerCard.getSide());
        assertEquals(activity.findViewById(R.id.content_card_game), computerCard.getParent());
        // The computer deals, so its bet is the bank, and that bank must lie between 15 and 30.
        int max = game.getComputerPlayer().getBet();
        assertTrue("computer bet " + max, max >= 15 && max <= 30);
        assertEquals("A bank: " + max + " pont", text(R.id.betWindowMaxBetLine));
        assertTrue(text(R.id.betWindowStartCardLine).endsWith("tízes (értéke: 10)"));
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // The seek bar runs from 0 to 20, and its ends map to a bet of 1 and to the bank. For
        // example, progress 0 shows 1 and progress 20 shows max.
        assertEquals(20, seekBar.getMax());
        seekBar.setProgress(0);
        assertEquals("1", text(R.id.coinViewBet));
        seekBar.setProgress(20);
        assertEquals(String.valueOf(max), text(R.id.coinViewBet));

        click(R.id.offlineBetOkButton);
        waitFor("card window", () -> armed(R.id.continueButton), 8000);
        assertEquals(max, game.getUserPlayer().getBet());
        int shownCoins = 0;
        for (Coin coin : GameDriver.findAll(activity.findViewById(R.id.content_card_game), Coin.class)) {
            if (coin.getVisibility() == View.VISIBLE) {
                assertEquals(String.valueOf(max), ((TextView) coin.findViewById(R.id.coinValue)).getText().toString());
                shownCoins++;
            }
        }
        // Two visible coins carry the bet value, one for the user's stake and one for the
        // computer's.
        assertEquals(2, shownCoins);
        // The user's first two cards are 10 and 2.
        assertEquals("12", text(R.id.pointCountTv));
        for (HungarianCard card : game.getUserPlayer().getCardsInHand()) {
            // The user's cards lie face up and opaque on the table.
            assertEquals(activity.findViewById(R.id.content_card_game), card.getParent());
            assertEquals(Card.SIDE.front, card.getSide());
            assertEquals(255, card.getImageAlpha());
        }
        // At 12 points the stop button is disabled and shown at 0.4 alpha.
        assertFalse(activity.findViewById(R.id.stopButton).isEnabled());
        assertEquals(0.4f, activity.findViewById(R.id.stopButton).getAlpha(), 0.01f);
        assertEquals("Még nem állhatsz meg", state());

        click(R.id.continueButton);
        waitFor("second ask", () -> armed(R.id.continueButton), 5000);
        // The requested 8 brings the 12 up to 20, and from there stopping is allowed.
        assertEquals("20", text(R.id.pointCountTv));
        assertTrue(activity.findViewById(R.id.stopButton).isEnabled());
        assertEquals("Te következel", state());

        click(R.id.stopButton);
        waitFor("round end", () -> activity.findViewById(R.id.buttonAndAdLayout).getVisibility() == View.VISIBLE, 20000);
        // stack set the user's points to 150. The user's 20 beats the computer's 19, so the user
        // gains the full bet of max and the computer, starting from 100, loses the same amount.
        assertEquals(150 + max, game.getUserPlayer().getPoints());
        assertEquals(100 - max, game.getComputerPlayer().getPoints());
        assertEquals("Gratulálok, dupláztál!", state());
        // A win in the two-player game raises the stored win count by exactly one.
        assertEquals(wins + 1, StatsPreferenceHandler.getInstance(activity).gyozelemKetsz);
        assertEquals(150 + max, ((Counter) activity.findViewById(R.id.pontSzamCounter)).getPoints());

        MyButton newRound = activity.findViewById(R.id.ujKorButton);
        assertEquals("Új kör", ((TextView) newRound.findViewById(R.id.buttonTextView)).getText().toString());
        // The end-of-round panel has loaded its ad by the time it is shown.
        assertNotNull(((AdView) activity.findViewById(R.id.adView2)).getLoadedRequest());
        newRound.performClick();
        waitFor("next bet window", () -> armed(R.id.offlineBetOkButton), 5000);
        assertEquals(View.GONE, activity.findViewById(R.id.buttonAndAdLayout).getVisibility());
        // The next round deals the user one card before the bet window opens.
        assertEquals(1, game.getUserPlayer().getCardsNumber());
        // stack set the game count to 5, so the next round shows 6.
        assertEquals(6, ((Counter) activity.findViewById(R.id.jatekCounter)).getPoints());
    }

    @Test
    public void fourPlayerRoundEndsInTheShowdownAgainstTheDealer() {
        // Mode list value 2 selects the four-player mode, which the next assertion confirms.
        prefs.edit().putString("mode_list", "2").commit();
        startActivity();
        final Huszonegy game = game();
        assertEquals(Mode.NEGYSZEMELYES, game.getMode());
        List<String> names = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.female_names)));
        names.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.male_names)));
        List<Player21> players = game.getPlayers();
        int[] seats = {R.id.player_left, R.id.player_top, R.id.player_right};
        // Each computer seat takes a name from the female or male name arrays, has an avatar
        // resource and shows both in its left, top or right seat view.
        for (int i = 1; i <= 3; i++) {
            Player21 computer = players.get(i);
            assertTrue(computer.getName(), names.contains(computer.getName()));
            assertNotEquals(0, computer.getResId());
            View seat = activity.findViewById(seats[i - 1]);
            assertEquals(computer.getName(), ((TextView) seat.findViewById(R.id.playerName)).getText().toString());
            assertEquals(View.VISIBLE, seat.findViewById(R.id.playerAvatar).getVisibility());
        }
        // The three computer names are all different.
        assertEquals(3, new HashSet<>(Arrays.asList(players.get(1).getName(), players.get(2).getName(), players.get(3).getName())).size());

        // The right seat deals, so play runs user, left, top, right. User 10+9, left ace+10 (21,
        // no instant win with win_at_21 off), top 10+10, dealer ace+9: all computers stop at once.
        game.setUtolsoBankar(players.get(3));
        stack(game, x, asz, x, asz, ix, x, x, ix);
        int[] before = new int[4];
        for (int i = 0; i < 4; i++) {
            before[i] = players.get(i).getPoints();
        }
        click(R.id.startButton);
        waitFor("bet window", () -> armed(R.id.offlineBetOkButton), 8000);
        assertEquals("Tegyék meg tétjeiket!", state());
        int dealerBet = players.get(3).getBet();
        int[] bets = {dealerBet, players.get(1).getBet(), players.get(2).getBet()};
        assertTrue(dealerBet >= 1 && dealerBet <= 30);
        // Neither of the other computers may bet more than the dealer.
        assertTrue(bets[1] <= dealerBet && bets[2] <= dealerBet);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(20);
        click(R.id.offlineBetOkButton);
        waitFor("card window", () -> armed(R.id.stopButton), 15000);
        // The user holds 10 and 9.
        assertEquals("19", text(R.id.pointCountTv));
        click(R.id.stopButton);
        waitFor("round end", () -> activity.findViewById(R.id.buttonAndAdLayout).getVisibility() == View.VISIBLE, 30000);

        // Only the left player beats the dealer's 20; the top player's tie goes to the dealer.
        assertEquals(before[0] - bets[0], players.get(0).getPoints());
        assertEquals(before[1] + bets[1], players.get(1).getPoints());
        assertEquals(before[2] - bets[2], players.get(2).getPoints());
        // The seek bar at 20 sets the user's bet equal to the dealer's bet, bets[0]. The dealer
        // therefore wins bets[0] from the user and bets[2] from the top player, and pays bets[1]
        // to the left player.
        assertEquals(before[3] + bets[0] - bets[1] + bets[2], players.get(3).getPoints());
        assertEquals("Sajnos most vesztettél", state());
        // The deal moves on to the next seat.
        assertEquals(players.get(0), game.getUtolsoBankar());
    }

    /** Plays a one-player game up to the card window, with the user's bet at the maximum. */
    private HuszonegyTwoPlayers playToTheCardWindow(SZAM... ranks) {
        // Progress 20 on the seek bar sets the bet to its maximum. The method returns once the
        // continue button is armed, with the user holding the first two stacked cards for the
        // user.
        final HuszonegyTwoPlayers game = (HuszonegyTwoPlayers) game();
        stack(game, ranks);
        click(R.id.startButton);
        waitFor("bet window", () -> armed(R.id.offlineBetOkButton), 5000);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(20);
        click(R.id.offlineBetOkButton);
        waitFor("card window", () -> armed(R.id.continueButton), 8000);
        return game;
    }

    @Test
    public void fiveCardsUnder21OfferANewDeal() {
        startActivity();
        // User 2, 3, 2, 3, 4 (14 in five cards), then a new deal of 7 and 8. Computer 10 and 9.
        HuszonegyTwoPlayers game = playToTheCardWindow(also, x, felso, ix, also, felso, kiraly, vii, viii);
        // The three continues take the user from two cards to five. The new-deal button stays
        // hidden while the user holds fewer than five.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, activity.findViewById(R.id.ujOsztasButton).getVisibility());
            click(R.id.continueButton);
            waitFor("next ask", () -> armed(R.id.continueButton), 5000);
        }
        assertEquals(5, game.getUserPlayer().getCardsNumber());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ujOsztasButton).getVisibility());
        assertEquals("Új osztást kérhetsz", state());
        click(R.id.ujOsztasButton);
        // The wait also requires exactly two cards, because the 7 and 8 of the new deal must both
        // be in hand before the points, 15, are read.
        waitFor("new deal", () -> armed(R.id.continueButton) && game.getUserPlayer().getCardsNumber() == 2, 8000);
        assertEquals("15", text(R.id.pointCountTv));
        assertEquals(View.GONE, activity.findViewById(R.id.ujOsztasButton).getVisibility());
    }

    @Test
    public void theComputersPointsAppearInTheMiddleOfTheTable() {
        startActivity();
        // User 10 and 9 stops; the computer's 10 and 10 are shown between the hands.
        playToTheCardWindow(x, x, ix, x);
        click(R.id.stopButton);
        View table = activity.findViewById(R.id.content_card_game);
        Supplier<PointTextView> shown = () -> GameDriver.findAll(table, PointTextView.class).stream()
                .filter(view -> "20".contentEquals(view.getText())).findFirst().orElse(null);
        // The search runs over PointTextView instances under the table whose text is 20, the
        // computer's 10 and 10.
        waitFor("the computer's points", () -> shown.get() != null, 8000);
        // Two more 20 ms steps pass before the position is read.
        idle(40);
        PointTextView points = shown.get();
        // The label is positioned by translation, and its centre must lie within 1 px of the
        // table's centre on each axis.
        assertEquals(table.getWidth() / 2f, points.getTranslationX() + points.getWidth() / 2f, 1f);
        assertEquals(table.getHeight() / 2f, points.getTranslationY() + points.getHeight() / 2f, 1f);
    }

    /**
     * Builds a string of colour and rank for each card, in order. Equal strings mean the same
     * cards in the same order.
     */
    private static String names(List<HungarianCard> cards) {
        StringBuilder names = new StringBuilder();
        for (HungarianCard card : cards) {
            names.append(card.getSzin()).append(card.getSzam()).append(' ');
        }
        return names.toString();
    }

    @Test
    public void aNewScreenContinuesTheSavedRoundWithItsCardsPointsBetsAndGifts() {
        startActivity();
        HuszonegyTwoPlayers game = playToTheCardWindow(x, vii, also, also, viii, x);
        GiftGraphicsManager gifts = activity.gameManager.getGraphicsManager().getGiftGraphicsManager();
        // Two DUPLA_PONT gifts are put on the shelf and a TRIPLA_PONT gift is shown as active. All
        // three must come back after the reload.
        gifts.loadGifts(GiftType.DUPLA_PONT, 2);
        gifts.showGift(new Gift(activity, GiftType.TRIPLA_PONT), null);
        idle(500);
        String userCards = names(game.getUserPlayer().getCardsInHand());
        String computerCards = names(game.getComputerPlayer().getCardsInHand());
        String pack = names(game.getCardPack().getCards());
        int bet = game.getUserPlayer().getBet();
        int computerBet = game.getComputerPlayer().getBet();
        // Destroying the controller ends the first screen, and the round must be saved by this
        // point for the next screen to continue it.
        controller.pause().stop().destroy();

        // Gifts were off for the first screen, so no surprise box fell; the shelf loads only with
        // gifts allowed.
        prefs.edit().putBoolean("gifts_allowed", true).commit();
        startActivity();
        final HuszonegyTwoPlayers loaded = (HuszonegyTwoPlayers) game();
        // The reloaded game is a new object whose cards, pack order, bets, names and counts match
        // the old one.
        assertNotSame(game, loaded);
        waitFor("card window", () -> armed(R.id.continueButton), 5000);
        assertEquals(Step.SECOND_ROUND_DEALT, loaded.getActualStep());
        assertEquals(userCards, names(loaded.getUserPlayer().getCardsInHand()));
        assertEquals(computerCards, names(loaded.getComputerPlayer().getCardsInHand()));
        assertEquals(pack, names(loaded.getCardPack().getCards()));
        // The 150 points, like the game count of 5, were set by stack and survive the reload.
        assertEquals(150, loaded.getUserPlayer().getPoints());
        assertEquals(bet, loaded.getUserPlayer().getBet());
        assertEquals(computerBet, loaded.getComputerPlayer().getBet());
        assertEquals("Teszt", loaded.getUserPlayer().getName());
        assertEquals(game.getComputerPlayer().getName(), loaded.getComputerPlayer().getName());
        assertEquals(5, loaded.getGameCount());
        assertEquals(2, loaded.getNumOfGifts(GiftType.DUPLA_PONT));
        assertEquals(GiftType.TRIPLA_PONT, loaded.getActualGiftType());
        assertEquals("12", text(R.id.pointCountTv));

        // Play goes on from the saved pack: the next card is the 8.
        click(R.id.continueButton);
        waitFor("next ask", () -> armed(R.id.continueButton), 5000);
        assertEquals("20", text(R.id.pointCountTv));
    }

    /**
     * Counts the visible Coin views under the table.
     */
    private long shownCoins() {
        return GameDriver.findAll(activity.findViewById(R.id.content_card_game), Coin.class).stream()
                .filter(coin -> coin.getVisibility() == View.VISIBLE).count();
    }

    @Test
    public void aReopenedFourPlayerTableShowsNoCoinForALostBet() {
        prefs.edit().putString("mode_list", "2").commit();
        startActivity();
        final Huszonegy game = game();
        // The right seat deals, so the user plays first: 10 and 9, then a 4 on request is 23.
        game.setUtolsoBankar(game.getPlayers().get(3));
        // Besides the deal in the comment above, the extra king is the user's third card: 10 + 9 +
        // 4 = 23.
        stack(game, x, asz, x, asz, ix, x, x, ix, kiraly);
        click(R.id.startButton);
        waitFor("bet window", () -> armed(R.id.offlineBetOkButton), 8000);
        click(R.id.offlineBetOkButton);
        waitFor("card window", () -> armed(R.id.continueButton), 15000);
        // Each of the four players has a bet coin showing.
        assertEquals(4, shownCoins());
        click(R.id.continueButton);
        // The user's coin goes to the dealer, and the game is saved as play moves on.
        waitFor("the user's coin at the dealer", () -> shownCoins() == 3, 10000);
        controller.pause().stop().destroy();

        startActivity();
        // The user's 23 is restored, and the lost coin stays gone.
        assertEquals(23, game().getUserPlayer().getValueSum());
        assertEquals(3, shownCoins());
    }

    @Test
    public void restartDialogOkStartsANewGameMegseAndBackCloseIt() {
        startActivity();
        View restart = activity.findViewById(R.id.restartButton);
        restart.performClick();
        idle(1500);
        // Mégse closes the restart dialog without touching the game.
        clickButton("Mégse");
        idle(800);
        assertTrue(GameDriver.findAll(activity.findViewById(R.id.main_layout), RestartDialog.class).isEmpty());

        // Back closes an open dialog first, and leaves the screen only when nothing is open.
        restart.performClick();
        idle(1500);
        activity.onBackPressed();
        idle(800);
        // Back closed only the dialog, so the activity keeps running.
        assertFalse(activity.isFinishing());
        assertTrue(GameDriver.findAll(activity.findViewById(R.id.main_layout), RestartDialog.class).isEmpty());

        // OK in the middle of a round throws the saved game away and builds the screen again.
        final Huszonegy old = game();
        click(R.id.startButton);
        waitFor("bet window", () -> armed(R.id.offlineBetOkButton), 5000);
        restart.performClick();
        idle(1500);
        // The round in progress has been saved under this key before OK is pressed.
        assertTrue(prefs.contains("EGYSZEMELYESsaved_game"));
        // Robolectric's recreate needs the new window laid out at once, which only an unpaused
        // choreographer does; nothing runs endlessly while the bet window waits.
        ShadowChoreographer.setPaused(false);
        clickButton("OK");
        // A plain idle runs every task that is due, including the recreate started by OK.
        ShadowLooper.idleMainLooper();
        ShadowChoreographer.setPaused(true);
        // The controller now holds a new activity, so the field is pointed at it before any
        // further lookups.
        assertNotSame(activity, controller.get());
        activity = controller.get();
        idle(700);
        assertNotSame(old, game());
        // No step means that no round has started in the new game.
        assertEquals(null, game().getActualStep());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startButton).getVisibility());
        activity.onBackPressed();
        // With no dialog open, Back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItemsFinishTheGameAndOpenTheirScreens() {
        int[] items = {R.id.action_settings, R.id.action_stat, R.id.action_rules};
        Class<?>[] screens = {MySettingsActivity.class, StatActivity.class, RulesActivity.class};
        // Each pass starts a fresh activity, because the menu item finishes the previous one.
        for (int i = 0; i < items.length; i++) {
            startActivity();
            shadowOf(activity).clickMenuItem(items[i]);
            assertTrue(activity.isFinishing());
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private SoundPool soundPool() {
        // Reaches the private sound manager and its pool through reflection. It then marks each
        // SoundType's resource as loaded in the shadow, so that later plays are recorded.
        SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "soundAndVibeManager"), "mySoundPool");
        for (SoundType type : SoundType.values()) {
            shadowOf(pool).notifyResourceLoaded(type.getWavResourceId(), true);
        }
        return pool;
    }

    @Test
    public void settingsForSoundVibeSpeedOpenCardsAndBetsTakeEffect() {
        prefs.edit().putBoolean("sound", true).putBoolean("vibe", true).putString("speed", "3")
                .putBoolean("show_cards", true).putBoolean("user_defined_licit", true).commit();
        startActivity();
        // Speed 3 sets the card-deal, window and winner durations to 50, 250 and 750 ms.
        assertEquals(50, Speed.cardDealDuration);
        assertEquals(250, Speed.windowShowingDuration);
        assertEquals(750, Speed.showWinnerDuration);
        assertEquals("Játékmód: egyszemélyes, nyílt lapokkal", state());

        // Sounds play again after the screen has been in the background.
        SoundPool firstPool = soundPool();
        controller.pause().resume();
        SoundPool pool = soundPool();
        // After the pause and resume the activity holds a new pool, which is marked as loaded
        // again before sounds are checked.
        assertNotSame(firstPool, pool);
        final HuszonegyTwoPlayers game = (HuszonegyTwoPlayers) game();
        // User 7 and 4, then an ace makes 22: a new deal of 8 and 7. Computer 10 and 9.
        stack(game, vii, x, kiraly, ix, asz, viii, vii);
        click(R.id.startButton);
        waitFor("bet window", () -> armed(R.id.offlineBetOkButton), 5000);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.start));
        // With these settings the computer bets 30.
        assertEquals(30, game.getComputerPlayer().getBet());
        // Open cards: the computer's card leaves the table like the user's, to be shown face up
        // on its turn.
        final HungarianCard computerCard = game.getComputerPlayer().getCardsInHand().get(0);
        // The computer's first card has no parent, because it has been taken off the table.
        assertEquals(null, computerCard.getParent());

        click(R.id.offlineBetOkButton);
        waitFor("card window", () -> armed(R.id.continueButton), 8000);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.make_bet));
        click(R.id.continueButton);
        waitFor("new deal", () -> armed(R.id.continueButton), 8000);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.one_asz));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator's last recorded run is 250 ms.
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
        // The new deal gives 8 + 7 = 15, after the 7, 4 and ace reached 22.
        assertEquals("15", text(R.id.pointCountTv));
        assertEquals(2, game.getUserPlayer().getCardsNumber());
        click(R.id.stopButton);
        // After the user stops, the computer's first card is back on the table and face up.
        waitFor("computer's open cards", () -> computerCard.getParent() != null && computerCard.getSide() == Card.SIDE.front, 8000);
    }

    @Test
    public void adViewsLoadThroughTheAdStandIn() {
        startActivity();
        // Right after start-up, both ad views already have a loaded request.
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getLoadedRequest());
        assertNotNull(((AdView) activity.findViewById(R.id.adView2)).getLoadedRequest());
    }
}
