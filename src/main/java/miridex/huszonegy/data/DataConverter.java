/*
 * Converts a running game to a JSON object and back for saving and restoring. Both directions
 * branch on the game mode. The four-player mode records each player under a seat name, plus list
 * indexes for the dealer, the players in the game and the active players. The two-player mode
 * records the user, the computer, gift counts, the chosen gift and the challenge. Both modes share
 * the step, the remaining card pack and the game count. Players are written and rebuilt by two
 * methods whose branches mirror each other, and cards go through a pair of converters that keep
 * empty slots as null.
 */
package miridex.huszonegy.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.challenge.ChallengeType;
import miridex.huszonegy.data.JsonConstants.PlayerType;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.Huszonegy.Mode;
import miridex.huszonegy.game_logic.Huszonegy.Step;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.HungarianCard.SZAM;
import miridex.huszonegy.game_logic.game_basic.HungarianCard.SZIN;
import miridex.huszonegy.game_logic.game_basic.HungarianCardPack;
import miridex.huszonegy.game_logic.game_basic.Player;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.game_basic.Player21.RandomBehavior;
import miridex.huszonegy.gift.Gift.GiftType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataConverter {


	/**
	 * Preference key marking that the one-time points bonus has already been granted.
	 */
	private static final String ALREADY_RESET_POINTS = "already_reset_points_";

	public static JSONObject convertGameToJsonObject(Huszonegy game) throws JSONException {
		JSONObject retObject = new JSONObject();
		retObject.put(JsonConstants.MODE, game.getMode().name());
		if (game.getMode() == Mode.NEGYSZEMELYES) {
			ArrayList<Player21> players = game.getPlayers();
			// Seats are positional: player 0 is saved as USER, 1 as LEFT, 2 as TOP and 3 as RIGHT,
			// so the player list may hold at most four entries.
			for (int index = 0; index < players.size(); index++) {

				retObject.put(JsonConstants.PlayerType.values()[index].name(), makeJsonObjectFromPlayer(game,
						players.get(index)));
			}
			// Players are stored as indexes into getPlayers(), so the loader must rebuild that
			// list in the same order for these indexes to point at the same players.
			retObject.put(JsonConstants.DEALER_PLAYER_NUMBER, game.getPlayers().indexOf(game.getUtolsoBankar()));

			JSONArray inGamePlayers = new JSONArray();
			@SuppressWarnings("unchecked")
			ArrayList<Player21> playersInGame = (ArrayList<Player21>) game.getPlayersInGame().clone();
			for (Player21 player21 : playersInGame) {
				Log.d("Player in game", player21.getName());
				inGamePlayers.put(players.indexOf(player21));
			}
			retObject.put(JsonConstants.PLAYERS_IN_GAME, inGamePlayers);

			JSONArray activePlayers = new JSONArray();
			@SuppressWarnings("unchecked")
			ArrayList<Player21> activePlayersArray = (ArrayList<Player21>) game.getActivePlayers().clone();
			for (Player21 player21 : activePlayersArray) {
				activePlayers.put(players.indexOf(player21));
				Log.d("Active player", player21.getName());
			}
			retObject.put(JsonConstants.ACTIVE_PLAYERS, activePlayers);

		} else {
			HuszonegyTwoPlayers castedGame = (HuszonegyTwoPlayers) game;
			retObject.put(JsonConstants.TwoPlayerTypes.USER.name(),
					makeJsonObjectFromPlayer(game, castedGame.getUserPlayer()));
			retObject.put(JsonConstants.TwoPlayerTypes.COMPUTER.name(),
					makeJsonObjectFromPlayer(game, castedGame.getComputerPlayer()));

			// gifts

			retObject.put(JsonConstants.GIFTS, convertGiftTypesToJsonObject((HuszonegyTwoPlayers) game));
			GiftType actualGiftType = ((HuszonegyTwoPlayers) game).getActualGiftType();
			if (actualGiftType != null)
				retObject.put(JsonConstants.CHOSEN_GIFT, actualGiftType.name());


			//challenge
			if (castedGame.isChallenge())
				retObject.put(JsonConstants.CHALLENGE_TYPE, castedGame.getChallengeType().challengeNumber);

		}

		// Step, card pack and game count are written for both modes and read back by
		// setCommonInfos.
		retObject.put(JsonConstants.STEP, game.getActualStep().name());
		retObject.put(JsonConstants.CARD_PACK,
				makeJsonArrayFromCardList((ArrayList<HungarianCard>) game.getCardPack().getCards().clone()));
		retObject.put(JsonConstants.GAME_COUNT, game.getGameCount());

		return retObject;
	}



	public static Huszonegy getGameFromJsonObject(JSONObject object, MainActivity activity) throws JSONException {
		Huszonegy retGame;

		// Mode.valueOf throws IllegalArgumentException for an unknown name, and the get methods
		// throw JSONException when a key is missing, so a save without a required key fails the
		// whole load.
		Mode gameMode = Mode.valueOf(object.getString(JsonConstants.MODE));
		if (gameMode == Mode.NEGYSZEMELYES) {
			retGame = new Huszonegy(activity, false);

			// Players are read back in seat order USER, LEFT, TOP, RIGHT, the order they were
			// written in, which the dealer and list indexes below rely on.
			for (PlayerType type : PlayerType.values()) {
				JSONObject playerInfo = object.getJSONObject(type.name());
				makePlayerFromJsonObject(retGame, playerInfo, activity);
			}

			ArrayList<Player21> players = retGame.getPlayers();
			retGame.setUtolsoBankar(players.get(object.getInt(JsonConstants.DEALER_PLAYER_NUMBER)));

			JSONArray inGamePlayers = object.getJSONArray(JsonConstants.PLAYERS_IN_GAME);
			for (int index = 0; index < inGamePlayers.length(); index++) {
				retGame.getPlayersInGame().add(players.get(inGamePlayers.getInt(index)));
			}
			JSONArray activePlayers = object.getJSONArray(JsonConstants.ACTIVE_PLAYERS);
			for (int index = 0; index < activePlayers.length(); index++) {
				retGame.getActivePlayers().add(players.get(activePlayers.getInt(index)));
			}
			setCommonInfos(retGame, object, activity);

		} else {
			HuszonegyTwoPlayers containerGame = new HuszonegyTwoPlayers(activity, false);
			retGame = containerGame;
			JSONObject userPlayer = object.getJSONObject(JsonConstants.TwoPlayerTypes.USER.name());
			makePlayerFromJsonObject(retGame, userPlayer, activity);

			JSONObject computerPlayer = object.getJSONObject(JsonConstants.TwoPlayerTypes.COMPUTER.name());
			makePlayerFromJsonObject(retGame, computerPlayer, activity);

			// Runs before the gifts are loaded. The gifts in turn load before the chosen gift,
			// which is restored only while canUseGift allows it; otherwise the saved choice is
			// dropped.
			setCommonInfos(retGame, object, activity);

			// Saves without a gifts object skip gift loading.
			if (object.has(JsonConstants.GIFTS))
				loadGiftsFromJsonObject(object.getJSONObject(JsonConstants.GIFTS), containerGame);
			if (object.has(JsonConstants.CHOSEN_GIFT) && containerGame.canUseGift()) {
				containerGame.setBehavior(GiftType.valueOf(object.getString(JsonConstants.CHOSEN_GIFT)));
			}

			// challenge
			if (object.has(JsonConstants.CHALLENGE_TYPE)) {
				containerGame.setChallenge(true);
				int challengeNum = object.getInt(JsonConstants.CHALLENGE_TYPE);
				// -1 marks a random challenge, so new random targets are rolled instead of the
				// saved ones being restored; any other number indexes the fixed tables.
				if (challengeNum == -1)
					containerGame.setChallengeType(new ChallengeType());
				else
					containerGame.setChallengeType(new ChallengeType(challengeNum));
			}
		}

		return retGame;
	}

	/**
	 * Writes one entry per GiftType, including zero counts.
	 */
	private static JSONObject convertGiftTypesToJsonObject(HuszonegyTwoPlayers huszonegy) throws JSONException {
		JSONObject retObject = new JSONObject();
		for (GiftType type : GiftType.values()) {
			retObject.put(type.name(), huszonegy.getNumOfGifts(type));
		}
		return retObject;
	}

	private static void loadGiftsFromJsonObject(JSONObject object, HuszonegyTwoPlayers huszonegy) throws JSONException {
		for (GiftType type : GiftType.values()) {
			// Missing keys read as 0 and zero counts are skipped, so only gifts actually held
			// reach loadGift.
			int numOfGifts = object.optInt(type.name(), 0);
			if (numOfGifts != 0)
				huszonegy.loadGift(type, numOfGifts);
		}
	}

	private static void setCommonInfos(Huszonegy retGame, JSONObject object, MainActivity activity)
			throws JSONException {
		retGame.setActualStepWithoutSaving(Step.valueOf(object.getString(JsonConstants.STEP)));

		// The card pack is rebuilt from the saved list, keeping its order and any null slots.
		HungarianCardPack cardPack = new HungarianCardPack(activity, makeCardListFromJsonArray(
				object.getJSONArray(JsonConstants.CARD_PACK), activity));
		retGame.setCardPack(cardPack);
		retGame.setGameCount(object.getInt(JsonConstants.GAME_COUNT));
	}

	private static JSONObject makeJsonObjectFromCard(HungarianCard card) throws JSONException {
		JSONObject retObject = new JSONObject();
		// A null card becomes an empty object, which makeCardFromJsonObject turns back into null.
		if (card != null) {
			retObject.put(JsonConstants.CARD_COLOR, card.getSzin().name());
			retObject.put(JsonConstants.CARD_NUMBER, card.getSzam().name());
		}

		return retObject;
	}

	private static HungarianCard makeCardFromJsonObject(JSONObject object, MainActivity activity) throws JSONException {
		HungarianCard card = null;

		// Only the color key is checked, so an object with a color must also have a number or
		// getString throws.
		if (object.has(JsonConstants.CARD_COLOR)) {
			SZIN szin = SZIN.valueOf(object.getString(JsonConstants.CARD_COLOR));
			SZAM szam = SZAM.valueOf(object.getString(JsonConstants.CARD_NUMBER));
			card = new HungarianCard(activity, szin, szam);
		}

		return card;
	}

	private static JSONArray makeJsonArrayFromCardList(ArrayList<HungarianCard> pack) throws JSONException {
		JSONArray cardArray = new JSONArray();
		for (HungarianCard card : pack) {
			cardArray.put(makeJsonObjectFromCard(card));
		}
		return cardArray;
	}

	private static ArrayList<HungarianCard> makeCardListFromJsonArray(JSONArray array, MainActivity activity)
			throws JSONException {
		ArrayList<HungarianCard> list = new ArrayList<HungarianCard>();

		for (int index = 0; index < array.length(); index++) {
			HungarianCard card = makeCardFromJsonObject(array.getJSONObject(index), activity);
			list.add(card);
		}

		return list;
	}

	private static void addCardsToPlayerFromJsonArray(Player player, JSONArray array, MainActivity activity)
			throws JSONException {
		for (int index = 0; index < array.length(); index++) {
			HungarianCard card = makeCardFromJsonObject((array.getJSONObject(index)), activity);
			player.addCard(card);
		}
	}

	private static void makePlayerFromJsonObject(Huszonegy huszonegy, JSONObject object, MainActivity activity)
			throws JSONException {
		Player21 player;
		// The name doubles as a marker: USER_NAME_CONSTANT identifies the user, whose displayed
		// name is then taken from the current preferences instead of the save.
		String name = object.getString(JsonConstants.NAME);

		int points = object.getInt(JsonConstants.POINTS);

		if (name.equals(JsonConstants.USER_NAME_CONSTANT)) {

			String userString = CurrentPreferences.getInstance().getUsername();
			// Names longer than 12 characters are cut to their first 12.
			if (userString.length() > 12) userString = userString.substring(0, 12);

			// one-time points bonus for a specific user name
			if (userString.equals("Mazsola")) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
				// contains checks only that the key exists, so the bonus is added at most once per
				// preference store; commit writes the flag before continuing.
				if (!preferences.contains(ALREADY_RESET_POINTS)) {
					points += 8700;
					preferences.edit().putBoolean(ALREADY_RESET_POINTS, true).commit();
				}

			}
			player = new Player21(userString, activity, 0);
			huszonegy.addPlayer(player);

			player.setWonInLastGame(object.getBoolean(JsonConstants.USER_WON_LAST));

			huszonegy.setUserPlayer(player);
			// Points before the round are read only for the user.
			huszonegy.setPlayerPointsBeforeRound(object.getInt(JsonConstants.POINTS_BEFORE_ROUND));
		} else if (huszonegy.getMode() == Mode.EGYSZEMELYES) {

			// In two-player mode the other player is the computer, which gets average behavior and
			// no picture resource.
			player = new Player21(name, activity, 0);
			player.setBehavior(RandomBehavior.ATLAGOS);
			huszonegy.addPlayer(player);
			((HuszonegyTwoPlayers) huszonegy).setComputerPlayer(player);
		} else {
			String drawableName = object.getString(JsonConstants.DRAWABLE);
			// getIdentifier returns 0 when no drawable with that name exists in the package.
			int resId = activity.getResources().getIdentifier(drawableName, "drawable", activity.getPackageName());
			player = new Player21(name, activity, resId);
			player.setBehavior(RandomBehavior.valueOf(object.getString(JsonConstants.RANDOM_BEHAVIOR)));
			huszonegy.addPlayer(player);
		}

		// Bet and points are set after the branch so every kind of player gets them; points
		// already include any bonus.
		player.setBet(object.getInt(JsonConstants.BET));
		player.setPoints(points);

		JSONArray cardObjectArray = object.getJSONArray(JsonConstants.CARDS);
		// Cards are added in saved order, and null slots are passed on as null.
		DataConverter.addCardsToPlayerFromJsonArray(player, cardObjectArray, activity);
	}

	private static JSONObject makeJsonObjectFromPlayer(Huszonegy huszonegy, Player21 player) throws JSONException {
		JSONObject retObject = new JSONObject();
		// There are three cases. The user saves the marker name, the last-game result and the
		// points before the round. The two-player computer saves its name only. Four-player
		// opponents also save their drawable entry name and behavior. These match the branches of
		// makePlayerFromJsonObject.
		if (huszonegy.getUserPlayer() == player || huszonegy.getMode() == Mode.EGYSZEMELYES) {
			if (player == huszonegy.getUserPlayer()) {
				retObject.put(JsonConstants.NAME, JsonConstants.USER_NAME_CONSTANT);
				retObject.put(JsonConstants.USER_WON_LAST, player.wonInLastGame());
				retObject.put(JsonConstants.POINTS_BEFORE_ROUND, huszonegy.getPlayerPointsBeforeRound());
			} else {
				retObject.put(JsonConstants.NAME, player.getName());
			}
		} else {
			// The resource is stored by entry name rather than numeric id, and the loader resolves
			// it back by name.
			String drawableName = huszonegy.getActivity().getResources().getResourceEntryName(player.getResId());
			retObject.put(JsonConstants.DRAWABLE, drawableName);
			retObject.put(JsonConstants.NAME, player.getName());
			retObject.put(JsonConstants.RANDOM_BEHAVIOR, player.getBehavior().name());
		}
		retObject.put(JsonConstants.BET, player.getBet());

		retObject.put(JsonConstants.POINTS, player.getPoints());

		ArrayList<HungarianCard> cardsInHand = (ArrayList<HungarianCard>) player.getCardsInHand().clone();
		JSONArray cardArray = makeJsonArrayFromCardList(cardsInHand);

		retObject.put(JsonConstants.CARDS, cardArray);
		return retObject;
	}

}
