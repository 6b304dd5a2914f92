/*
 * Keys and names shared by the save format: field keys for the JSON that DataConverter writes and
 * reads, and two enums whose constant names serve as player keys.
 */
package miridex.huszonegy.data;

public class JsonConstants {

	/**
	 * SaveTask appends this to the mode name to form the preference key, so each mode has its own
	 * save slot.
	 */
	public static final String PREF_NAME = "saved_game";

	public static final String STEP = "step";

	public static final String CARDS = "cards";

	public static final String RANDOM_BEHAVIOR = "random_behavior";
	public static final String DRAWABLE = "drawable";
	public static final String POINTS = "points";
	public static final String NAME = "name";
	public static final String CARD_NUMBER = "card_number";
	public static final String CARD_COLOR = "card_color";
	public static final String CARD_PACK = "card_pack";
	public static final String BET = "player_bet";
	public static final String ACTIVE_PLAYERS = "active_players";
	public static final String PLAYERS_IN_GAME = "players_in_game";
	public static final String GAME_COUNT = "game_count";
	public static final String MAX_BET = "max_bet";
	public static final String DEALER_PLAYER_NUMBER = "dealer_player";
	public static final String CHOSEN_GIFT = "chosen_gift";
	public static final String GIFTS = "gifts_array";
	public static final String MODE = "mode";
	/**
	 * Written in place of the user's real name so the loader can tell the user apart from other
	 * players.
	 */
	public static final String USER_NAME_CONSTANT = "93f:gk5_xe.wt";
	public static final String POINTS_BEFORE_ROUND = "user_points";
	public static final String USER_WON_LAST = "won_last_game";
	public static final String CHALLENGE_TYPE = "challenge_type";


	public static enum TwoPlayerTypes {
		USER, COMPUTER;
	}

	/**
	 * Order matters: a player's position in the game's list selects the constant, with USER first.
	 */
	public static enum PlayerType {
		USER, LEFT, TOP, RIGHT
	}
}
