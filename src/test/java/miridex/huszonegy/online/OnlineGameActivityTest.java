package miridex.huszonegy.online;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesServer;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import miridex.huszonegy.R;
import miridex.huszonegy.online.connection.UserPointsHandler;
import miridex.huszonegy.online.custom_views.OnlineGiftLayout;
import miridex.huszonegy.online.data_logic.GiftDataPack;
import miridex.huszonegy.start.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online jobs, each between two screens of one process.
 */
public class OnlineGameActivityTest extends OnlineTestBase {

    private static GoogleApiClient client(OnlineGameActivity activity) {
        return activity.getConnectionHandler().getGoogleApiClient();
    }

    private static UserPointsHandler points(OnlineGameActivity activity) {
        return activity.getConnectionHandler().getUserPointsHandler();
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private static long rank(OnlineGameActivity activity, String leaderboardId) {
        return Games.Leaderboards.loadCurrentPlayerLeaderboardScore(client(activity), leaderboardId,
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).await().getScore().getRank();
    }

    /** The inviter picks the invitee in the select-opponents screen. */
    private static void invite(OnlineGameActivity inviter, OnlineGameActivity invitee) {
        click(inviter, R.id.onlineInviteButton);
        Intent chosen = new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS,
                new ArrayList<>(Collections.singletonList(Games.Players.getCurrentPlayerId(client(invitee)))));
        shadowOf(inviter).receiveResult(started(inviter, OnlineGameActivity.RC_SELECT_PLAYER), Activity.RESULT_OK, chosen);
        idle(3000);
    }

    /** Both hold their cards: the non-dealer stops first, then the dealer. */
    private static void bothStop(OnlineGameActivity dealer, OnlineGameActivity other) {
        click(other, R.id.onlineStopButton);
        click(dealer, R.id.onlineStopButton);
    }

    @Test
    public void signInShowsThePointsSavedOnTheFirstRun() throws Exception {
        ActivityController<OnlineGameActivity> controller = Robolectric.buildActivity(OnlineGameActivity.class).create();
        OnlineGameActivity a = controller.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.onlineSignedOutLayout).getVisibility());
        controller.start().resume().visible();
        idle(3000);
        assertTrue(shown(a, R.id.onlineSignedInLayout));
        assertFalse(shown(a, R.id.onlineSignedOutLayout));
        assertEquals("Játékos", text(a, R.id.onlinePlayerNameTv));
        assertEquals("Pontjaid: 100", text(a, R.id.onlinePlayerPointsTv));
        byte[] saved = Games.Snapshots.open(client(a), "mySnapshot", false).await().getSnapshot().getSnapshotContents().readFully();
        assertTrue(new String(saved, StandardCharsets.UTF_8).contains("\"points\":100"));

        OnlineGameActivity b = open();
        assertEquals("Játékos 2", text(b, R.id.onlinePlayerNameTv));
        assertEquals("Pontjaid: 100", text(b, R.id.onlinePlayerPointsTv));
    }

    @Test
    public void quickMatchRoundsMovePointsAndTheWinnerDeals() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        quickMatch(a, b);
        assertTrue(shown(a, R.id.onlineGameScreen) && shown(b, R.id.onlineGameScreen));
        assertEquals("Játékos 2", text(a, R.id.onlineOpponentName));
        assertEquals("Játékos", text(b, R.id.onlineOpponentName));
        assertEquals("100", text(b, R.id.onlineOpponentPointsCounter));
        // The first in the room deals first.
        assertTrue(a.getGameManager().isUserDealer());
        assertFalse(b.getGameManager().isUserDealer());
        usePack(SEED_LONG_ROUNDS, a, b);

        // Round 1: the dealer sets the maximum bet (15 of 30), the other bets within it (7).
        ready(a, b);
        assertEquals("Add meg a maximális tétet!", text(a, R.id.stateView));
        assertEquals("Játékos adja meg a max. tétet...", text(b, R.id.onlineWaitingForOpponentText));
        bet(a, null);
        assertEquals("15", text(b, R.id.onlineMaxBetTv));
        bet(b, null);
        assertEquals("A kártyák értéke 15-nél kevesebb, így még nem állhatsz meg.", text(b, R.id.stateView));
        // The dealt cards can be seen: the pack fades in by the view's alpha, not the image's.
        assertEquals(255, user(b).getCard(0).getImageAlpha());
        // Three cards drawn, five in hand without a bust: a new deal may be asked for.
        click(b, R.id.onlineContinueButton);
        click(b, R.id.onlineContinueButton);
        click(b, R.id.onlineContinueButton);
        assertEquals(5, opponent(a).getNumberOfCards());
        View newDeal = b.findViewById(R.id.onlineAskForCardLayout).findViewById(R.id.onlineNewRoundButton);
        tap(newDeal);
        assertEquals(2, user(b).getNumberOfCards());
        assertEquals(2, opponent(a).getNumberOfCards());
        // The next card busts: the dealer wins the smaller bet, 7.
        click(b, R.id.onlineContinueButton);
        assertEquals("107", text(a, R.id.onlineUserPointsCounter));
        assertEquals("093", text(a, R.id.onlineOpponentPointsCounter));
        assertEquals("093", text(b, R.id.onlineUserPointsCounter));
        assertEquals("107", text(b, R.id.onlineOpponentPointsCounter));
        // Saved and read back, and submitted to the leaderboards.
        assertEquals("Pontjaid: 107", text(a, R.id.onlinePlayerPointsTv));
        assertEquals("Pontjaid: 93", text(b, R.id.onlinePlayerPointsTv));
        assertEquals(1, rank(a, UserPointsHandler.MOST_POINTS_LEADERBOARD_ID));
        assertEquals(2, rank(b, UserPointsHandler.MOST_POINTS_LEADERBOARD_ID));
        assertEquals(1, rank(a, UserPointsHandler.MOST_WINS_LEADERBOARD_ID));
        assertTrue(a.getGameManager().isUserDealer());

        // Round 2: the other player bets all the dealer allows, draws one card, then both stop;
        // its higher hand wins the bet, and it deals next.
        ready(a, b);
        bet(a, null);
        bet(b, 20);
        click(b, R.id.onlineContinueButton);
        bothStop(a, b);
        assertEquals("092", text(a, R.id.onlineUserPointsCounter));
        assertEquals("108", text(b, R.id.onlineUserPointsCounter));
        assertEquals("Lejátszott játékok: 2", text(b, R.id.onlinePlayedGamesTv));
        assertTrue(b.getGameManager().isUserDealer());
        assertFalse(a.getGameManager().isUserDealer());
        ready(a, b);
        assertEquals("Add meg a maximális tétet!", text(b, R.id.stateView));
        assertEquals("Játékos 2 adja meg a max. tétet...", text(a, R.id.onlineWaitingForOpponentText));
    }

    @Test
    public void playersOfTheSameNameMeetAsTwo() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        // B's player has A's name, as two players of the service may.
        Map<GoogleApiClient, Player> players = ReflectionHelpers.getField(GamesServer.of(client(b)), "players");
        players.put(client(b), new Player(players.get(client(b)).getPlayerId(), "Játékos"));
        quickMatch(a, b);
        assertTrue(a.getGameManager().isUserDealer());
        assertFalse(b.getGameManager().isUserDealer());
        usePack(SEED_LONG_ROUNDS, a, b);
        ready(a, b);
        bet(a, null);
        assertEquals("15", text(b, R.id.onlineMaxBetTv));
    }

    @Test
    public void invitationAcceptedAndPlayed() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        invite(a, b);
        assertTrue(shown(a, R.id.onlineWaitingScreen));
        assertNotNull(find(b.getWindow().getDecorView(), "Új meghívás"));
        clickText(b, "Elfogad");
        assertNull(find(b.getWindow().getDecorView(), "Új meghívás"));
        // The invitee starts first, so the dealer's seed reaches a running game.
        waitingRoomOk(b);
        waitingRoomOk(a);
        assertEquals("Játékos", text(b, R.id.onlineOpponentName));
        usePack(SEED_DEALER_WINS, a, b);
        ready(a, b);
        bet(a, null);
        bet(b, null);
        bothStop(a, b);
        assertEquals("107", text(a, R.id.onlineUserPointsCounter));
        assertEquals("093", text(b, R.id.onlineUserPointsCounter));
    }

    @Test
    public void invitationDeclinedOrRefusedWithoutPoints() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        invite(a, b);
        clickText(b, "Elutasít");
        assertNull(find(b.getWindow().getDecorView(), "Új meghívás"));
        assertTrue(shown(b, R.id.onlineButtonScreen));
        assertFalse(b.getConnectionHandler().isInRoom());
        // The inviter stops waiting, and invites again a player who has no points left.
        shadowOf(a).receiveResult(started(a, OnlineGameActivity.RC_WAITING_ROOM), Activity.RESULT_CANCELED, null);
        idle(1500);
        assertTrue(shown(a, R.id.onlineButtonScreen));
        points(b).setCollectedPoints(0);
        invite(a, b);
        assertNotNull(find(b.getWindow().getDecorView(), "Meghívásod érkezett, de sajnos most nem tudsz játszani."));
        assertNull(find(b.getWindow().getDecorView(), "Új meghívás"));
    }

    @Test
    public void leaderboardsShowTheRanksAndABoardButtonAsksForIt() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        points(a).setCollectedPoints(150);
        points(a).incrementPlayedGames();
        points(a).incrementWonGames();
        points(b).setCollectedPoints(120);
        points(b).incrementPlayedGames();
        points(b).incrementPlayedGames();
        click(a, R.id.onlineLeaderboardsButton);
        assertEquals("1.", text(a, R.id.mostPointsRank));
        assertEquals("2.", text(a, R.id.mostPlayedGamesRank));
        assertEquals("1.", text(a, R.id.mostWinsRank));
        click(a, R.id.mostWinsLbButton);
        assertEquals(UserPointsHandler.MOST_WINS_LEADERBOARD_ID,
                started(a, OnlineGameActivity.REQUEST_LEADERBOARD).getStringExtra("leaderboard_id"));
        // Back closes the overlay first, then leaves.
        a.onBackPressed();
        idle(1500);
        assertFalse(shown(a, R.id.mostWinsLbButton));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOnTheGameScreenLeavesTheRoomAndThePeerIsTold() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        quickMatch(a, b);
        b.onBackPressed();
        idle(1500);
        assertFalse(b.getConnectionHandler().isInRoom());
        assertTrue(shown(b, R.id.onlineButtonScreen));
        assertFalse(shown(b, R.id.onlinePeerExitedBackButton));
        assertFalse(a.getConnectionHandler().isInRoom());
        assertTrue(shown(a, R.id.onlineButtonScreen));
        click(a, R.id.onlinePeerExitedBackButton);
        assertFalse(shown(a, R.id.onlinePeerExitedBackButton));

        // Told again, B's Back twice in a row closes the dialog once.
        quickMatch(a, b);
        a.onBackPressed();
        idle(1500);
        assertTrue(shown(b, R.id.onlinePeerExitedBackButton));
        b.onBackPressed();
        b.onBackPressed();
        idle(1500);
        assertFalse(shown(b, R.id.onlinePeerExitedBackButton));
        assertTrue(shown(b, R.id.onlineButtonScreen));
    }

    @Test
    public void overlaysLeftOpenOnTheStartScreenAreGoneFromTheNextTable() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        ViewGroup mainLayout = (ViewGroup) b.findViewById(R.id.onlineGameMainLayout);
        int screens = mainLayout.getChildCount();
        quickMatch(a, b);
        a.onBackPressed();
        idle(1500);
        // B leaves the opponent-left dialog open, opens the leaderboards and takes A's invitation.
        click(b, R.id.onlineLeaderboardsButton);
        assertTrue(shown(b, R.id.onlinePeerExitedBackButton));
        invite(a, b);
        clickText(b, "Elfogad");
        waitingRoomOk(b);
        waitingRoomOk(a);
        // No dialog, menu or backdrop is left over the table.
        assertEquals(screens, mainLayout.getChildCount());
        // Back on the start screen no old dialog returns; the one left behind is told anew.
        b.onBackPressed();
        idle(1500);
        assertTrue(shown(b, R.id.onlineButtonScreen));
        assertFalse(shown(b, R.id.onlinePeerExitedBackButton));
        assertTrue(shown(a, R.id.onlinePeerExitedBackButton));
    }

    @Test
    public void leavingWhileTheResultIsShownLeavesThePeerTold() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        quickMatch(a, b);
        usePack(SEED_DEALER_WINS, a, b);
        ready(a, b);
        bet(a, null);
        bet(b, null);
        click(b, R.id.onlineStopButton);
        a.findViewById(R.id.onlineStopButton).performClick();
        // The other player leaves while the result is shown, before this side finishes the round.
        runUntil(() -> text(b, R.id.stateView).endsWith("nyert."));
        b.onBackPressed();
        idle(3000);
        assertTrue(shown(a, R.id.onlinePeerExitedBackButton));
    }

    /**
     * A new match with the given pack; both tap ready, the dealer first, and the first deal has
     * just begun.
     */
    private static void startDealing(OnlineGameActivity dealer, OnlineGameActivity other, long seed) {
        quickMatch(dealer, other);
        usePack(seed, dealer, other);
        idle(3000);
        tap(dealer.findViewById(R.id.onlineGameScreen).findViewById(R.id.onlineNewRoundButton));
        other.findViewById(R.id.onlineGameScreen).findViewById(R.id.onlineNewRoundButton).performClick();
    }

    /**
     * Back while cards still move: once they have stopped, both screens show the buttons and no
     * window of the left round, and the one left behind is told.
     */
    private static void leave(OnlineGameActivity leaver, OnlineGameActivity other) {
        leaver.onBackPressed();
        idle(3000);
        for (OnlineGameActivity side : new OnlineGameActivity[]{leaver, other}) {
            assertTrue(shown(side, R.id.onlineButtonScreen));
            for (int id : new int[]{R.id.onlineBetLayout, R.id.onlineAskForCardLayout, R.id.onlineWaitingForOpponentLayout}) {
                assertEquals(View.GONE, side.findViewById(id).getVisibility());
            }
        }
        click(other, R.id.onlinePeerExitedBackButton);
    }

    @Test
    public void leavingWhileCardsAreDealtEndsTheRoundOnBothScreens() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        // The first deal, left by the other player, then by the dealer.
        startDealing(a, b, SEED_LONG_ROUNDS);
        leave(b, a);
        startDealing(a, b, SEED_LONG_ROUNDS);
        leave(a, b);
        // The second deal, after both bets.
        startDealing(a, b, SEED_LONG_ROUNDS);
        idle(2000);
        bet(a, null);
        b.findViewById(R.id.onlineBetOkButton).performClick();
        leave(b, a);
        // The other player's cards turn face up for its turn.
        startDealing(a, b, SEED_LONG_ROUNDS);
        idle(2000);
        bet(a, null);
        b.findViewById(R.id.onlineBetOkButton).performClick();
        runUntil(() -> text(b, R.id.stateView).equals("Te következel!"));
        leave(a, b);
    }

    @Test
    public void leavingWhileTheOpponentsCardsAreRevealedKeepsThePoints() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        // The other player busts after a new deal; the dealer is turning its cards over.
        startDealing(a, b, SEED_LONG_ROUNDS);
        idle(2000);
        bet(a, null);
        bet(b, null);
        click(b, R.id.onlineContinueButton);
        click(b, R.id.onlineContinueButton);
        click(b, R.id.onlineContinueButton);
        tap(b.findViewById(R.id.onlineAskForCardLayout).findViewById(R.id.onlineNewRoundButton));
        b.findViewById(R.id.onlineContinueButton).performClick();
        runUntil(() -> ((ViewGroup) a.findViewById(R.id.temporaryMiddleLayout)).getChildCount() > 0);
        leave(a, b);
        // Both stop; each side is turning the other's cards over.
        startDealing(a, b, SEED_DEALER_WINS);
        idle(2000);
        bet(a, null);
        bet(b, null);
        click(b, R.id.onlineStopButton);
        a.findViewById(R.id.onlineStopButton).performClick();
        runUntil(() -> text(b, R.id.stateView).equals("Játékos megállt"));
        leave(a, b);
        // Neither round had ended on either screen when the dealer left.
        assertEquals("Pontjaid: 100", text(a, R.id.onlinePlayerPointsTv));
        assertEquals("Pontjaid: 100", text(b, R.id.onlinePlayerPointsTv));
    }

    @Test
    public void runningOutOfPointsShowsItsDialog() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        points(b).setCollectedPoints(5);
        quickMatch(a, b);
        usePack(SEED_DEALER_WINS, a, b);
        ready(a, b);
        bet(a, null);
        assertEquals("5", text(b, R.id.onlineMaxBetTv));
        bet(b, 20);
        bothStop(a, b);
        // The smaller bet, all 5 points, went to the dealer.
        assertEquals("Pontjaid: 105", text(a, R.id.onlinePlayerPointsTv));
        assertEquals("Pontjaid: 0", text(b, R.id.onlinePlayerPointsTv));
        assertTrue(shown(b, R.id.onlineButtonScreen));
        assertTrue(shown(a, R.id.onlinePeerExitedBackButton));
        click(b, R.id.onlineOutOfPointsOKButton);
        assertFalse(shown(b, R.id.onlineOutOfPointsOKButton));
    }

    @Test
    public void helpOpensFromTheMenuBackClosesItAndUpLeadsToTheStart() {
        OnlineGameActivity a = open();
        shadowOf(a).clickMenuItem(R.id.menu_help_icon);
        idle(1500);
        assertTrue(shown(a, R.id.onlineHelpCloseButton));
        a.onBackPressed();
        idle(1500);
        assertFalse(shown(a, R.id.onlineHelpCloseButton));
        assertFalse(a.isFinishing());
        // The toolbar's up arrow leads up to the start screen, the activity's parent.
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        assertEquals(StartActivity.class.getName(), NavUtils.getParentActivityName(a));
    }

    @Test
    public void aSecondGameShowsTheSavedGiftsOnce() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        points(a).setGiftDataPack(GiftDataPack.createGiftDataPack(new int[]{1, 2, 0, 0, 0}));
        quickMatch(a, b);
        b.onBackPressed();
        idle(1500);
        quickMatch(a, b);
        View gifts = a.findViewById(R.id.userGiftLayout);
        assertEquals(1, ((OnlineGiftLayout) gifts.findViewById(R.id.felezoGiftLayout)).getGiftsNumber());
        assertEquals(2, ((OnlineGiftLayout) gifts.findViewById(R.id.duplaPontGiftLayout)).getGiftsNumber());
    }

    @Test
    public void leavingBeforeTheDealersSeedArrivesReturnsToTheButtons() {
        OnlineGameActivity a = open();
        OnlineGameActivity b = open();
        click(a, R.id.onlineQuickGameButton);
        click(b, R.id.onlineQuickGameButton);
        waitingRoomOk(b);
        assertNull(b.getGameManager().getGame().getCardPack());
        b.onBackPressed();
        idle(1500);
        assertTrue(shown(b, R.id.onlineButtonScreen));
        assertFalse(b.getConnectionHandler().isInRoom());
    }
}
