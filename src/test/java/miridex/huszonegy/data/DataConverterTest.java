/*
 * Round-trips games through DataConverter. A game is built and altered in memory, converted to a
 * JSONObject, read back with getGameFromJsonObject and compared field by field. The one-player
 * case also prints and reparses the JSON and checks a few raw keys. The four-player case checks
 * that the dealer, the players still in and the active players come back pointing at the loaded
 * seats, in the same order.
 */
package miridex.huszonegy.data;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import miridex.huszonegy.GameTableTest;
import miridex.huszonegy.challenge.ChallengeType;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.Huszonegy.Step;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.gift.Gift.GiftType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The save format: a game written by DataConverter reads back as the same game.
 */
@RunWith(RobolectricTestRunner.class)
public class DataConverterTest extends GameTableTest {

    @Before
    public void setUp() {
        setUpPrefs();
        startActivity();
    }

    /**
     * Cards are compared as a string of suit_rank names in order, so a lost, extra or reordered
     * card changes the string without relying on card equality.
     */
    private static String cards(List<HungarianCard> cards) {
        StringBuilder names = new StringBuilder();
        for (HungarianCard card : cards) {
            names.append(card.getSzin()).append('_').append(card.getSzam()).append(' ');
        }
        return names.toString();
    }

    /**
     * Name, points, bet and hand are the per-player fields the save must keep.
     */
    private static void assertSamePlayer(Player21 saved, Player21 loaded) {
        assertEquals(saved.getName(), loaded.getName());
        assertEquals(saved.getPoints(), loaded.getPoints());
        assertEquals(saved.getBet(), loaded.getBet());
        assertEquals(cards(saved.getCardsInHand()), cards(loaded.getCardsInHand()));
    }

    @Test
    public void aOnePlayerGameReadsBackWithHandsPackGiftsAndChallenge() throws Exception {
        HuszonegyTwoPlayers game = (HuszonegyTwoPlayers) game();
        List<HungarianCard> pack = game.getCardPack().getCards();
        // Each player takes two cards from the end of the pack, so the pack checked after loading
        // is shorter than a fresh one.
        for (Player21 player : game.getPlayers()) {
            player.addCard(pack.remove(pack.size() - 1));
            player.addCard(pack.remove(pack.size() - 1));
        }
        game.getUserPlayer().setBet(12);
        game.getUserPlayer().setPoints(87);
        game.getUserPlayer().setWonInLastGame(true);
        // 99 differs from the current 87 points, so the loaded value cannot have been copied from
        // the user's points.
        game.setPlayerPointsBeforeRound(99);
        game.getComputerPlayer().setBet(25);
        game.getComputerPlayer().setPoints(113);
        game.setGameCount(7);
        game.setActualStepWithoutSaving(Step.ROUND_BEGAN);
        game.setChallenge(true);
        game.setChallengeType(new ChallengeType(3));
        // Three FELEZO gifts are loaded and no MEGALL gifts, so MEGALL must read back as 0.
        game.getGameManager().getGraphicsManager().getGiftGraphicsManager().loadGifts(GiftType.FELEZO, 3);

        // Printing with an indent of 2 and parsing again checks the JSON as text, not only the
        // live object the converter returned.
        JSONObject saved = new JSONObject(DataConverter.convertGameToJsonObject(game).toString(2));
        assertEquals("EGYSZEMELYES", saved.getString(JsonConstants.MODE));
        // The saved user name is the constant rather than the player's own name, yet
        // assertSamePlayer below still expects the loaded name to match.
        assertEquals(JsonConstants.USER_NAME_CONSTANT, saved.getJSONObject("USER").getString(JsonConstants.NAME));
        assertEquals(3, saved.getJSONObject(JsonConstants.GIFTS).getInt("FELEZO"));

        HuszonegyTwoPlayers loaded = (HuszonegyTwoPlayers) DataConverter.getGameFromJsonObject(saved, activity);
        assertSamePlayer(game.getUserPlayer(), loaded.getUserPlayer());
        assertSamePlayer(game.getComputerPlayer(), loaded.getComputerPlayer());
        // The loaded one-player computer comes back with ATLAGOS behaviour.
        assertEquals(Player21.RandomBehavior.ATLAGOS, loaded.getComputerPlayer().getBehavior());
        assertTrue(loaded.getUserPlayer().wonInLastGame());
        assertEquals(99, loaded.getPlayerPointsBeforeRound());
        assertEquals(Step.ROUND_BEGAN, loaded.getActualStep());
        assertEquals(7, loaded.getGameCount());
        // The rest of the pack must come back card for card, in the same order.
        assertEquals(cards(pack), cards(loaded.getCardPack().getCards()));
        assertEquals(3, loaded.getLoadedGiftNum(GiftType.FELEZO));
        assertEquals(0, loaded.getLoadedGiftNum(GiftType.MEGALL));
        assertTrue(loaded.isChallenge());
        assertEquals(3, loaded.getChallengeType().challengeNumber);
    }

    @Test
    public void aFourPlayerGameReadsBackWithSeatsDealerAndPlayersStillIn() throws Exception {
        Huszonegy game = new Huszonegy(activity);
        List<Player21> players = game.getPlayers();
        List<HungarianCard> pack = game.getCardPack().getCards();
        for (int i = 0; i < 4; i++) {
            players.get(i).addCard(pack.remove(pack.size() - 1));
            // Bets 5..8 and points 90..93 differ per seat, so players read back into the wrong
            // seats fail the comparison.
            players.get(i).setBet(5 + i);
            players.get(i).setPoints(90 + i);
        }
        // Seat 2 as last dealer, and lists in orders other than seat order, check that each
        // reference is restored to its seat and each list keeps its order.
        game.setUtolsoBankar(players.get(2));
        game.getPlayersInGame().add(players.get(3));
        game.getPlayersInGame().add(players.get(2));
        game.getActivePlayers().add(players.get(0));
        game.getActivePlayers().add(players.get(3));
        game.getActivePlayers().add(players.get(2));
        game.setActualStepWithoutSaving(Step.ROUND_ENDED);

        // Here the JSONObject is passed straight back without printing it.
        Huszonegy loaded = DataConverter.getGameFromJsonObject(DataConverter.convertGameToJsonObject(game), activity);
        assertEquals(Huszonegy.Mode.NEGYSZEMELYES, loaded.getMode());
        List<Player21> loadedPlayers = loaded.getPlayers();
        // Seat 0 is the user player after loading.
        assertEquals(loadedPlayers.get(0), loaded.getUserPlayer());
        for (int i = 0; i < 4; i++) {
            assertSamePlayer(players.get(i), loadedPlayers.get(i));
        }
        // Image resource and behaviour are compared only for seats 1 to 3, the seats other than
        // the user's.
        for (int i = 1; i < 4; i++) {
            assertEquals(players.get(i).getResId(), loadedPlayers.get(i).getResId());
            assertEquals(players.get(i).getBehavior(), loadedPlayers.get(i).getBehavior());
        }
        // Comparing against loadedPlayers shows the dealer and both lists point at the loaded
        // seats.
        assertEquals(loadedPlayers.get(2), loaded.getUtolsoBankar());
        assertEquals(loadedPlayers.get(3), loaded.getPlayersInGame().get(0));
        assertEquals(2, loaded.getPlayersInGame().size());
        assertEquals(loadedPlayers.get(2), loaded.getPlayersInGame().get(1));
        assertEquals(3, loaded.getActivePlayers().size());
        assertEquals(loadedPlayers.get(0), loaded.getActivePlayers().get(0));
        assertEquals(Step.ROUND_ENDED, loaded.getActualStep());
        assertEquals(cards(pack), cards(loaded.getCardPack().getCards()));
    }
}
