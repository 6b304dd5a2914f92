package miridex.huszonegy.online;

import android.os.Looper;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import miridex.huszonegy.R;
import miridex.huszonegy.online.connection.UserPointsHandler;
import miridex.huszonegy.online.online_game_logic.graphics.OnlineCard;
import miridex.huszonegy.online.online_game_logic.graphics.OnlineCardPack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the online jobs rest on: the shared pack, the messages and the saved points.
 */
public class OnlineRulesTest extends OnlineTestBase {

    /** The next cards of the pack, e.g. "ix makk, asz tok, ...". */
    private static String deal(OnlineCardPack pack, int cards) {
        StringBuilder dealt = new StringBuilder();
        for (int i = 0; i < cards; i++) {
            OnlineCard card = pack.popNextCard();
            dealt.append(card.getSzam()).append(' ').append(card.getSzin()).append(", ");
        }
        return dealt.toString();
    }

    @Test
    public void theDealersSeedGivesBothSidesTheSamePack() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        quickMatch(a, b);
        OnlineCardPack dealers = a.getGameManager().getGame().getCardPack();
        OnlineCardPack others = b.getGameManager().getGame().getCardPack();
        assertEquals(dealers.getSeed(), others.getSeed());
        String deck = deal(dealers, 32);
        assertEquals(deck, deal(others, 32));
        // Each of the 32 cards once; a new deck for an empty pack is shuffled alike on both sides.
        assertEquals(32, new HashSet<>(Arrays.asList(deck.split(", "))).size());
        dealers.reset();
        others.reset();
        assertEquals(deal(dealers, 32), deal(others, 32));
    }

    @Test
    public void messagesReachTheGame() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        quickMatch(a, b);
        // INFO: only the points are read; unreadable data gives 0.
        b.getGameManager().onInformationArrived("{\"points\":250,\"gifts\":{}}");
        assertEquals("250", text(b, R.id.onlineOpponentPointsCounter));
        b.getGameManager().onInformationArrived("points");
        assertEquals("000", text(b, R.id.onlineOpponentPointsCounter));
        // GAME: a state change names the opponent in the state line; broken JSON and a tag this
        // version does not know are dropped.
        b.getGameManager().onMessageArrived("{\"tag\":\"IS_READY\"}");
        assertEquals("Játékos készen áll", text(b, R.id.stateView));
        b.getGameManager().onMessageArrived("{\"tag\":");
        b.getGameManager().onMessageArrived("{\"tag\":\"NEW_TAG\"}");
        assertEquals("Játékos készen áll", text(b, R.id.stateView));
        // Once the first cards are dealt, the dealer's bet is the other player's maximum.
        ready(a, b);
        b.getGameManager().onMessageArrived("{\"tag\":\"MADE_BET\",\"bet\":12}");
        idle(1500);
        assertEquals("Játékos meghatározta a maximális tétet.", text(b, R.id.stateView));
        assertEquals("12", text(b, R.id.onlineMaxBetTv));
    }

    @Test
    public void savedPointsAreReadBackAtTheNextSignIn() {
        ActivityController<OnlineGameActivity> first = Robolectric.buildActivity(OnlineGameActivity.class).setup();
        idle(1500);
        UserPointsHandler points = first.get().getConnectionHandler().getUserPointsHandler();
        points.setCollectedPoints(42);
        points.incrementPlayedGames();
        points.saveData();
        idle(1500);
        first.pause().stop().destroy();

        OnlineGameActivity again = open();
        assertEquals("Játékos", text(again, R.id.onlinePlayerNameTv));
        assertEquals("Pontjaid: 42", text(again, R.id.onlinePlayerPointsTv));
        assertEquals("Lejátszott játékok: 1", text(again, R.id.onlinePlayedGamesTv));
        assertTrue(again.getConnectionHandler().getGoogleApiClient().isConnected());
    }

    @Test
    public void aSaveThatCannotBeOpenedIsGivenUp() {
        OnlineGameActivity a = open();
        // From now on the player's saved game can be neither written nor read.
        File save = new File(a.getFilesDir(), "snapshots/"
                + Games.Players.getCurrentPlayerId(a.getConnectionHandler().getGoogleApiClient()) + "/mySnapshot");
        assertTrue(save.delete() && save.mkdir());
        UserPointsHandler points = a.getConnectionHandler().getUserPointsHandler();
        // The commit fails, and so does the reload after it; the next save has to open the save.
        points.saveData();
        idle(100);
        points.saveData();
        runUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
