/*
 * Robolectric tests that drive the offline game's gift feature through MainActivity and the
 * GameDriver helpers. One scenario follows a single gift from catch to payout: it is used,
 * cancelled, refused between rounds, and finally spent in a later round, where the doubled bet is
 * checked in the user's points. The test also checks that the introduction's dismissal is saved in
 * the default preferences. A second test checks how many gifts of one type the shelf holds.
 */
package miridex.huszonegy.gift;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.game_graphics.GiftGraphicsManager;

import static miridex.huszonegy.GameDriver.*;
import static miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    /** Taps the falling surprise box, which hides a gift of the given type. */
    private static void catchBox(MainActivity activity, Gift.GiftType type) {
        // The hidden gift is replaced before the click, so the caught gift's type is always the
        // one the test asks for; the idle lets the catch finish.
        RandomGift box = find(activity, RandomGift.class);
        box.hiddenGift = new Gift(activity, type);
        box.performClick();
        idle(1000);
    }

    @Test
    public void giftIsCaughtRefusedUsedCancelledAndPaysOut() {
        MainActivity activity = start().get();
        HuszonegyTwoPlayers game = game(activity);
        GiftLayout shelf = find(activity, GiftLayout.class);
        GiftGraphicsManager giftGraphics = game.getGameManager().getGraphicsManager().getGiftGraphicsManager();
        RelativeLayout doubleRow = shelf.giftLayouts.get(Gift.GiftType.DUPLA_PONT);

        // Every tenth game drops a surprise box once the second round is dealt.
        game.setGameCount(10);
        playUntilUsersTurn(activity, asz, x, x, x);
        catchBox(activity, Gift.GiftType.DUPLA_PONT);
        // After the catch, the box is removed and the gift waits on the DUPLA_PONT row.
        assertEquals(1, doubleRow.getChildCount());
        assertNull(find(activity, RandomGift.class));

        // The first catch brings the introduction; closing it is remembered.
        click(activity, "OK, értem");
        idle(1500);
        assertNull(find(activity, GiftIntroduceLayout.class));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("has_user_seen_gift_introduce", false));

        // Used on the user's turn, then tapped again: back to the shelf, no effect.
        Gift gift = (Gift) doubleRow.getChildAt(0);
        // The first tap puts the gift in use and makes it the shown gift; the second tap clears
        // both but keeps it on the shelf.
        gift.performClick();
        idle(400);
        assertNotNull(text(activity, "Tét duplázva"));
        assertSame(gift, giftGraphics.getShownGift());
        assertEquals(Gift.GiftType.DUPLA_PONT, game.getActualGiftType());
        gift.performClick();
        idle(400);
        assertNotNull(text(activity, "Bónusz törölve"));
        assertNull(giftGraphics.getShownGift());
        assertNull(game.getActualGiftType());
        assertSame(gift, doubleRow.getChildAt(0));

        int points = game.getUserPlayer().getPoints(), bet = game.getUserPlayer().getBet();
        click(activity, "Megállok");
        idleUntil(() -> text(activity, "Új kör") != null);
        // With the gift cancelled, the win pays only the plain bet. For example, 100 points with a
        // bet of 5 gives 105.
        assertEquals(points + bet, game.getUserPlayer().getPoints());

        // Between rounds the gift is refused and goes back to the shelf.
        idle(500);
        gift.performClick();
        idle(800);
        assertEquals("A bónuszt csak játék közben tudod felhasználni.",
                ((TextView) activity.findViewById(R.id.stateView)).getText().toString());
        assertEquals(1, doubleRow.getChildCount());
        // Full alpha shows the refused gift is back in its resting look, not left faded.
        assertEquals(1f, gift.getAlpha(), 0f);

        // Next round a second box; the older gift is tapped and is the one used.
        game.setGameCount(20);
        playUntilUsersTurn(activity, asz, asz, x, ix);
        catchBox(activity, Gift.GiftType.DUPLA_PONT);
        Gift newer = (Gift) doubleRow.getChildAt(1);
        gift.performClick();
        idle(600);
        assertSame(gift, giftGraphics.getShownGift());
        // The tapped older gift leaves the row, and the newer one shifts to index 0.
        assertEquals(1, doubleRow.getChildCount());
        assertSame(newer, doubleRow.getChildAt(0));
        assertEquals(1f, newer.getAlpha(), 0f);

        points = game.getUserPlayer().getPoints();
        bet = game.getUserPlayer().getBet();
        click(activity, "Megállok");
        idleUntil(() -> text(activity, "Új kör") != null);
        // The active DUPLA_PONT doubles the payout, so a bet of 5 adds 10.
        assertEquals(points + 2 * bet, game.getUserPlayer().getPoints());
        assertNull(game.getActualGiftType());
    }

    @Test
    public void shelfHoldsAtMostFiveGiftsOfAType() {
        GiftLayout shelf = find(start().get(), GiftLayout.class);
        // Six loads against a limit of five: the sixth is dropped, and other types stay empty.
        for (int i = 0; i < 6; i++) {
            shelf.manager.loadGift(Gift.GiftType.MEGALL);
        }
        assertEquals(5, shelf.getNumOfGifts(Gift.GiftType.MEGALL));
        assertEquals(0, shelf.getNumOfGifts(Gift.GiftType.FELEZO));
    }
}
